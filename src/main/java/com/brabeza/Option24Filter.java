package com.brabeza;

import java.util.LinkedList;

/**
 * Accounts that have no start date.
 */
public class Option24Filter {
    public static LinkedList<FilterCondition> create() {
        return FilterCondition.listOf(new FilterCondition(Account.START, Comparison.IS_EMPTY, null, null, true));
    }
}
