package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Filters by the period chosen in the tool bar's date combo, as of now.
 */
public class DateFilterListener implements ActionListener {
    private final FilterToolBar toolBar;

    /**
     * @param toolBar the tool bar
     * @param anyItem the combo's "any" item, which applyPeriod tells itself
     */
    public DateFilterListener(FilterToolBar toolBar, String anyItem) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        if (FilterToolBar.isSuppressed(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        toolBar.applyPeriod("", null);
    }
}
