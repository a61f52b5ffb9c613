package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Account;
import com.brabeza.Comparison;
import com.brabeza.FilterCondition;

/**
 * Filters by the item chosen in the tool bar's resource combo: the accounts of a resource, or a filter saved in
 * the project, whose item the tool bar reads by its prefix.
 */
public class ResourceFilterAction extends AbstractAction {
    private final FilterToolBar toolBar;

    public ResourceFilterAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        if (FilterToolBar.isSuppressed(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        JComboBox combo = FilterToolBar.peekResourceCombo(toolBar);
        String item = (String) combo.getSelectedItem();
        LinkedList<FilterCondition> list = null;
        if (combo.getSelectedIndex() > 0) {
            boolean isResource = SPVFrame.getProfile().getResources().stream().anyMatch(r -> r.getName().equals(item));
            list = isResource
                    ? FilterCondition.listOf(new FilterCondition(Account.RESOURCES, Comparison.CONTAINS, item, null, true))
                    : FilterToolBar.parseFilterFor(toolBar, item);
        }
        FilterToolBar.setFilterFor(toolBar, FilterField.RESOURCE, list);
    }
}
