package com.brabeza.chart;

import javax.swing.JComboBox;

import com.brabeza.Account;

/**
 * Filters by the type chosen in the tool bar, told by its position as the status is.
 */
public class TypeFilterListener extends StatusFilterListener {
    public TypeFilterListener(FilterToolBar toolBar, String anyItem) {
        super(toolBar, FilterField.TYPE, Account.TYPE);
    }

    @Override
    JComboBox getCombo() {
        return toolBar.getTypeCombo();
    }
}
