package com.brabeza.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.Account;
import com.brabeza.Comparison;
import com.brabeza.FilterCondition;

/**
 * Filters by the level chosen in the tool bar; an item that is not a number stands for any level.
 */
public class LevelFilterAction extends AbstractAction {
    private final FilterToolBar toolBar;

    public LevelFilterAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        if (FilterToolBar.isSuppressed(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        Object item = FilterToolBar.peekLevelCombo(toolBar).getSelectedItem();
        FilterToolBar.setFilterFor(toolBar, FilterField.LEVEL, (null == item || !item.toString().matches("\\d+")) ? null
                : FilterCondition.listOf(new FilterCondition(Account.LEVEL, Comparison.EQUALS,
                        Integer.valueOf(item.toString()), null, true)));
    }
}
