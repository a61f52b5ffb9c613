package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When its choice is made, the settings dialog's icon label shows no option.
 */
public class ChoiceListenerA implements ActionListener {
    public ChoiceListenerA(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setText("");
    }
}
