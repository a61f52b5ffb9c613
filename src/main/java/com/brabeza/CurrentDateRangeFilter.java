package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Accounts that are current through the whole of a range: they start by its start and finish after its end.
 */
public class CurrentDateRangeFilter {
    public static LinkedList<FilterCondition> create(Date from, Date to) {
        return FilterCondition.listOf(new FilterCondition(Account.START, Comparison.BEFORE, from, null, true),
                new FilterCondition(Account.FINISH, Comparison.AFTER, to, null, true));
    }
}
