package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password row of the settings dialog as its check box is set.
 */
public class CheckBoxListener implements ActionListener {
    public CheckBoxListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.refreshPasswordRow();
    }
}
