package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import com.brabeza.Account;
import com.brabeza.Comparison;
import com.brabeza.FilterCondition;

/**
 * Filters by the status chosen in the tool bar. The combo's labels are hidden, so the choice is told by its
 * position: 0 is "any", and an account's status is the position of its item. As a combo tells its items apart by
 * their equality alone, and the hidden labels are all equal, each position gets an item of its own, shown under
 * its label.
 */
public class StatusFilterListener implements ActionListener {
    final FilterToolBar toolBar;
    private final FilterField filter;
    private final int accountField;

    /**
     * @param toolBar the tool bar
     * @param anyItem the combo's "any" item, at position 0
     */
    public StatusFilterListener(FilterToolBar toolBar, String anyItem) {
        this(toolBar, FilterField.STATUS, Account.STATUS);
    }

    StatusFilterListener(FilterToolBar toolBar, FilterField filter, int accountField) {
        this.toolBar = toolBar;
        this.filter = filter;
        this.accountField = accountField;
        JComboBox combo = getCombo();
        DefaultComboBoxModel positions = new DefaultComboBoxModel();
        for (int i = 0; i < combo.getItemCount(); i++) {
            String label = (String) combo.getItemAt(i);
            positions.addElement(new Object() {
                @Override
                public String toString() {
                    return label;
                }
            });
        }
        combo.setModel(positions);
    }

    JComboBox getCombo() {
        return FilterToolBar.peekStatusCombo(toolBar);
    }

    public void actionPerformed(ActionEvent event) {
        if (FilterToolBar.isSuppressed(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        int index = getCombo().getSelectedIndex();
        FilterToolBar.setFilterFor(toolBar, filter, (index <= 0) ? null
                : FilterCondition.listOf(new FilterCondition(accountField, Comparison.EQUALS, index, null, true)));
    }
}
