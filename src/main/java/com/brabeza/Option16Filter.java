/*
 * Lists accounts whose start is at or before now and whose finish is not.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Accounts in progress now: started and not finished.
 */
public class Option16Filter {
    public static LinkedList<FilterCondition> create() {
        Date now = new Date();
        // The negated condition also passes accounts with no finish date.
        return FilterCondition.listOf(new FilterCondition(Account.START, Comparison.BEFORE, now, null, true),
                new FilterCondition(Account.FINISH, Comparison.BEFORE, now, null, false));
    }
}
