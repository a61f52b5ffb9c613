package com.brabeza;

/**
 * How a filter condition compares an account's field with its values.
 */
public enum Comparison {
    IS_ANY_VALUE, EQUALS, CONTAINS, BETWEEN, BEFORE, AFTER, IS_EMPTY
}
