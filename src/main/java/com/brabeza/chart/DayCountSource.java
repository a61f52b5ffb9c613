package com.brabeza.chart;

/**
 * Tells the tool bar how many levels its level combo lists.
 */
public interface DayCountSource {
    int getDayCount();
}
