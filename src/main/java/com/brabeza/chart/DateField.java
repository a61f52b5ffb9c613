package com.brabeza.chart;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTextField;

/**
 * A text field for a date, written in the stored date format.
 */
public class DateField extends JTextField {
    /**
     * @param owner the part that holds the field
     * @param date  the date it shows first, or null for none
     */
    public DateField(Component owner, Date date) {
        super((null == date) ? "" : DateFormats.format(date), 10);
        setToolTipText(DateFormats.getDateFormat().toPattern().toLowerCase());
        setMaximumSize(getPreferredSize());
    }
}
