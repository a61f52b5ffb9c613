package com.brabeza.chart;

/**
 * Whether the tool bar's filters are locked against a restored state; nothing locks them.
 */
public class FilterLock {
    public static boolean isLocked() {
        return false;
    }
}
