package com.brabeza.chart;

/**
 * The tool bar's filters, in the order of its values.
 */
public enum FilterField {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
