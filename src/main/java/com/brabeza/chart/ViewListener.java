package com.brabeza.chart;

import java.util.List;

import com.brabeza.Account;

/**
 * Told when the view's selection changes.
 */
public interface ViewListener {
    void onSelectionChanged(Account prevSelected, List<Account> newSelected);
}
