/*
 * Matches accounts whose start is at or before the moment create runs.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Accounts that have started by now.
 */
public class Option20Filter {
    public static LinkedList<FilterCondition> create() {
        // Accounts without a start date never match.
        return FilterCondition.listOf(new FilterCondition(Account.START, Comparison.BEFORE, new Date(), null, true));
    }
}
