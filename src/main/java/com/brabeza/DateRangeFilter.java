package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Accounts that run at some time in a range: they start before its end and finish after its start.
 */
public class DateRangeFilter {
    public static LinkedList<FilterCondition> create(Date from, Date to) {
        return FilterCondition.listOf(new FilterCondition(Account.START, Comparison.BEFORE, to, null, true),
                new FilterCondition(Account.FINISH, Comparison.AFTER, from, null, true));
    }
}
