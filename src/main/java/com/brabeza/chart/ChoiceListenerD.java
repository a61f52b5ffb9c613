package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When its choice is made, the settings dialog's icon label shows the third option.
 */
public class ChoiceListenerD implements ActionListener {
    public ChoiceListenerD(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getOptionValueC());
    }
}
