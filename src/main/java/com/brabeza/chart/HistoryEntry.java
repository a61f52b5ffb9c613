package com.brabeza.chart;

/**
 * A filter state recorded with a snapshot of the project's accounts it was applied to.
 */
public class HistoryEntry {
    private final Object snapshot;
    private final FilterState state;

    public HistoryEntry(Object snapshot, FilterState state) {
        this.snapshot = snapshot;
        this.state = state;
    }

    public FilterState getState() {
        return state;
    }
}
