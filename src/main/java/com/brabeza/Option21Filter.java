package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Accounts that have not started by now.
 */
public class Option21Filter {
    public static LinkedList<FilterCondition> create() {
        return FilterCondition.listOf(new FilterCondition(Account.START, Comparison.BEFORE, new Date(), null, false));
    }
}
