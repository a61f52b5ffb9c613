package com.brabeza.chart;

/**
 * Told when a filter of the tool bar changes.
 */
public interface FilterHandler {
    void onFilterChanged(boolean restored, FilterToolBar toolBar);
}
