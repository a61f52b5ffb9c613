package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Accounts whose date field (start or finish) lies in a range.
 */
public class DateFieldRangeFilter {
    public static LinkedList<FilterCondition> create(int field, Date from, Date to) {
        return FilterCondition.listOf(new FilterCondition(field, Comparison.BETWEEN, from, to, true));
    }
}
