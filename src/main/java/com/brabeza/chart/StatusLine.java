package com.brabeza.chart;

import javax.swing.JLabel;

/**
 * The status text of the entry panel's current operation, shown in the main window's status bar.
 */
public class StatusLine {
    static final JLabel label = new JLabel();

    public static void setText(String text) {
        label.setText(text);
    }

    public static String getText() {
        return label.getText();
    }
}
