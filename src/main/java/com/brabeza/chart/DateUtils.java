package com.brabeza.chart;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers for the tool bar's periods.
 */
public class DateUtils {
    /**
     * Sets the calendar to the start of its day, or of its month.
     */
    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (toMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * @param month a Calendar month, 0 for January
     * @return its quarter, 1 to 4
     */
    public static int getQuarter(int month) {
        return month / 3 + 1;
    }
}
