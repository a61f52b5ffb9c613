package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Accounts that lie wholly within a range chosen by the user.
 */
public class CustomRangeFilter {
    public static LinkedList<FilterCondition> create(Date from, Date to) {
        return FilterCondition.listOf(new FilterCondition(Account.START, Comparison.AFTER, from, null, true),
                new FilterCondition(Account.FINISH, Comparison.BEFORE, to, null, true));
    }
}
