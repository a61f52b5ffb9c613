package com.brabeza.chart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;

import com.brabeza.DateOrder;

/**
 * The date formats the settings offer, and the one they keep.
 */
public class DateFormats {
    // the choices of each date order, in the order of DateOrder; '/' stands for the separator
    private static final String[][] patterns = {
            {"MM/dd/yyyy", "MM/dd/yy"},
            {"dd/MM/yyyy", "dd/MM/yy"},
            {"yyyy/MM/dd", "yy/MM/dd"}
    };

    /**
     * @param order the name of a DateOrder; any other text stands for year, month, day
     */
    private static String[] patternsFor(String order) {
        for (DateOrder o : DateOrder.values()) {
            if (o.name().equals(order)) {
                return patterns[o.ordinal()];
            }
        }
        return patterns[DateOrder.YEAR_MONTH_DAY.ordinal()];
    }

    /**
     * @return the separator chosen in the settings dialog, or the stored one while the dialog has none
     */
    private static String separator() {
        JComboBox combo = SettingsDialog.getSeparatorCombo();
        Object chosen = (null == combo) ? null : combo.getSelectedItem();
        return (null == chosen) ? LicenseManager.getSeparatorSetting().getValue() : chosen.toString();
    }

    /**
     * @return the pattern at that position of the order's choices (the first when there is none)
     */
    public static String formatFor(int index, String order) {
        String[] list = patternsFor(order);
        return list[(index >= 0 && index < list.length) ? index : 0].replace("/", separator());
    }

    /**
     * @return the date written in each of the order's choices
     */
    public static Vector<String> listFormats(Date date, String order) {
        Vector<String> formats = new Vector<String>();
        for (int i = 0; i < patternsFor(order).length; i++) {
            formats.add(new SimpleDateFormat(formatFor(i, order)).format(date));
        }
        return formats;
    }

    /**
     * @return today written in the order's first choice
     */
    public static String defaultFormat(String order) {
        return listFormats(new Date(), order).get(0);
    }

    /**
     * @return the stored format's position among the stored order's choices, -1 if it is none of them
     */
    public static int getStoredIndex() {
        String order = LicenseManager.getFormatKeySetting().getValue();
        for (int i = 0; i < patternsFor(order).length; i++) {
            if (formatFor(i, order).equals(LicenseManager.getDateFormatSetting().getValue())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the stored date format
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(LicenseManager.getDateFormatSetting().getValue());
    }

    public static String format(Date date) {
        return getDateFormat().format(date);
    }
}
