package com.brabeza;

/**
 * The order of day, month and year in a project's dates.
 */
public enum DateOrder {
    MONTH_DAY_YEAR, DAY_MONTH_YEAR, YEAR_MONTH_DAY
}
