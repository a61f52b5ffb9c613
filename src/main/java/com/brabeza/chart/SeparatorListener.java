/*
 * Keeps the last separator seen and, when a different one is selected, stores it and has the
 * settings dialog list its date formats again.
 */
package com.brabeza.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Lists the date format choices again when another date separator is chosen.
 */
public class SeparatorListener implements ItemListener {
    private String separator;

    public SeparatorListener(SettingsDialog dialog, String separator) {
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent event) {
        Object chosen = SettingsDialog.getSeparatorCombo().getSelectedItem();
        // Reselecting the current separator does nothing.
        if (event.getStateChange() == ItemEvent.SELECTED && !chosen.equals(separator)) {
            separator = (String) chosen;
            SettingsDialog.refreshDateFormatsStatic();
        }
    }
}
