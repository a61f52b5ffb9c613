package com.brabeza.chart;

/**
 * What the date dialog asks for.
 */
public enum DateInputMode {
    DATE
}
