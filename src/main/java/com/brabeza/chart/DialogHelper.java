package com.brabeza.chart;

import javax.swing.JDialog;

/**
 * Holds a dialog for those who work with it.
 */
public class DialogHelper {
    private final JDialog dialog;

    public DialogHelper(JDialog dialog) {
        this.dialog = dialog;
    }
}
