package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Accounts that have not finished by now.
 */
public class Option23Filter {
    public static LinkedList<FilterCondition> create() {
        return FilterCondition.listOf(new FilterCondition(Account.FINISH, Comparison.BEFORE, new Date(), null, false));
    }
}
