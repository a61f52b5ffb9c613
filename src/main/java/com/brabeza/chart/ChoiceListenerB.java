package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When its choice is made, the settings dialog's icon label shows the first option.
 */
public class ChoiceListenerB implements ActionListener {
    public ChoiceListenerB(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getOptionValueA());
    }
}
