package com.brabeza.chart;

/**
 * A selection of the tool bar's filters; the tool bar keeps none.
 */
public class FilterSelection {
}
