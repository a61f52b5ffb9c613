package com.brabeza.chart;

import java.awt.Frame;
import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A modal dialog that asks for a date in the stored date format. Its result is 1 on OK, 2 otherwise.
 */
public class DateDialog {
    private static int result = 2;
    private static Date date = null;

    public static void show(Frame frame, DateInputMode mode) {
        Date[] dates = ask(frame, "Date", "Date");
        result = (null == dates) ? 2 : 1;
        date = (null == dates) ? null : dates[0];
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }

    /**
     * Asks for dates, a field for each label.
     *
     * @return the dates, or null when the dialog is cancelled or a field holds no date
     */
    static Date[] ask(Frame frame, String title, String... labels) {
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        DateField[] fields = new DateField[labels.length];
        for (int i = 0; i < labels.length; i++) {
            panel.add(new JLabel(AppConstants.getString(labels[i])));
            fields[i] = new DateField(panel, null);
            panel.add(fields[i]);
        }
        if (JOptionPane.showConfirmDialog(frame, panel, AppConstants.getString(title), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return null;
        }
        SimpleDateFormat format = DateFormats.getDateFormat();
        format.setLenient(false);
        Date[] dates = new Date[labels.length];
        try {
            for (int i = 0; i < labels.length; i++) {
                dates[i] = format.parse(fields[i].getText());
            }
        } catch (ParseException e) {
            MessageBox.showWarning(AppConstants.getString("Not a date:") + " " + e.getMessage());
            return null;
        }
        return dates;
    }
}
