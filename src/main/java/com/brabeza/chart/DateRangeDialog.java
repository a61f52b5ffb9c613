package com.brabeza.chart;

import java.awt.Frame;
import java.util.Date;

/**
 * A modal dialog that asks for the first and the last date of a range. Its result is 1 on OK, 2 otherwise.
 */
public class DateRangeDialog {
    private static int result = 2;
    private static Date startDate = null;
    private static Date endDate = null;

    public static void show(Frame frame) {
        Date[] dates = DateDialog.ask(frame, "Date range", "From", "To");
        result = (null == dates) ? 2 : 1;
        startDate = (null == dates) ? null : dates[0];
        endDate = (null == dates) ? null : dates[1];
    }

    public static int getResult() {
        return result;
    }

    public static Date getStartDate() {
        return startDate;
    }

    public static Date getEndDate() {
        return endDate;
    }
}
