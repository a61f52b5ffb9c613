/*
 * Builds a range from the truncated time to a day later less one millisecond, for DateRangeFilter.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.chart.DateUtils;

/**
 * Accounts that run on a given day.
 */
public class SingleDateFilter {
    public static LinkedList<FilterCondition> create(Date date) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(date);
        DateUtils.truncate(day, false);
        Date from = day.getTime();
        day.add(Calendar.DAY_OF_YEAR, 1);
        // Range ends are inclusive, so this keeps the following day's start out.
        day.add(Calendar.MILLISECOND, -1);
        return DateRangeFilter.create(from, day.getTime());
    }
}
