package com.brabeza.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Shows in the size field the size kept for the unit just chosen: the first unit's or the second's.
 */
public class ComboItemListener implements ItemListener {
    public ComboItemListener(SettingsDialog dialog) {
    }

    public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            int unit = ((JComboBox) event.getSource()).getSelectedIndex();
            SettingsDialog.getSizeField().setText(
                    Integer.toString((0 == unit) ? SettingsDialog.getSizeOne() : SettingsDialog.getSizeTwo()));
        }
    }
}
