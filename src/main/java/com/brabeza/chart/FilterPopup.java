package com.brabeza.chart;

/**
 * The tool bar's popup, kept for its tool bar.
 */
public class FilterPopup {
    private final FilterToolBar toolBar;

    public FilterPopup(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
