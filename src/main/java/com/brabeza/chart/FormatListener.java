package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the date format choices of the date order just chosen.
 */
public class FormatListener implements ActionListener {
    public FormatListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.refreshDateFormatsStatic();
    }
}
