package com.brabeza.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The entry panel's toggle button: each press switches it between its idle and its active label.
 */
public class ToggleAction extends AbstractAction {
    private boolean active = false;

    public ToggleAction(ValueInputPanel panel, String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent event) {
        active = !active;
        ValueInputPanel.setActiveState(active);
    }
}
