package com.brabeza.chart;

import javax.swing.JOptionPane;

/**
 * The program's messages. A level is 10 for information, 20 for a warning and 30 for an error.
 */
public class MessageBox {
    private static final String[] titles = {"Information", "Warning", "Error"};
    private static final int[] types = {JOptionPane.INFORMATION_MESSAGE, JOptionPane.WARNING_MESSAGE,
            JOptionPane.ERROR_MESSAGE};

    /**
     * Writes the message to standard error and shows it in a dialog on the main window.
     */
    public static void show(int level, String text) {
        int kind = Math.max(0, Math.min(2, level / 10 - 1));
        log(text);
        JOptionPane.showMessageDialog(SPVFrame.instance, text, AppConstants.getString(titles[kind]), types[kind]);
    }

    public static void showMessage(int level, String text) {
        show(level, text);
    }

    public static void alert(int level, String text) {
        show(level, text);
    }

    public static void report(int level, String text) {
        show(level, text);
    }

    public static void showInfo(String text) {
        show(10, text);
    }

    public static void showWarning(String text) {
        show(20, text);
    }

    public static void showError(String text) {
        show(30, text);
    }

    /**
     * Writes the message to the main window's status line.
     */
    public static void showStatus(int level, String text) {
        SPVFrame.statusBar.setText(text);
    }

    public static void log(String text) {
        System.err.println(text);
    }

    public static void logError(String text) {
        log(AppConstants.getString("Error") + ": " + text);
    }
}
