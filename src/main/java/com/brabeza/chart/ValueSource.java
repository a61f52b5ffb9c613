package com.brabeza.chart;

/**
 * Rows of values, by row and column, that the value dialog offers.
 */
public interface ValueSource {
    int size();

    Object valueAt(int row, int column);
}
