package com.brabeza.chart;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;

/**
 * The view's table: the project's accounts that the filters let through, one column for each account field.
 */
public class AccountTableModel extends AbstractTableModel implements ValueSource, DayCountSource {
    private static final String[] columns = {"Name", "Status", "Start", "Finish", "Type", "Level", "Resources"};

    private final List<Account> accounts;
    private List<Account> shown;

    AccountTableModel(List<Account> accounts) {
        this.accounts = accounts;
        this.shown = accounts;
    }

    static String columnName(int column) {
        return AppConstants.getString(columns[column]);
    }

    /**
     * @return the value as the view shows it: a date in the stored date format
     */
    static Object display(Object value) {
        return (value instanceof Date) ? DateFormats.format((Date) value) : value;
    }

    List<Account> getAccounts() {
        return accounts;
    }

    List<Account> getShown() {
        return shown;
    }

    void setShown(List<Account> shown) {
        this.shown = shown;
        fireTableDataChanged();
    }

    public int getRowCount() {
        return shown.size();
    }

    public int getColumnCount() {
        return Account.FIELD_COUNT;
    }

    @Override
    public String getColumnName(int column) {
        return columnName(column);
    }

    public Object getValueAt(int row, int column) {
        return display(valueAt(row, column));
    }

    public int size() {
        return getRowCount();
    }

    public Object valueAt(int row, int column) {
        return shown.get(row).get(column);
    }

    /**
     * @return the deepest level of the project's accounts
     */
    public int getDayCount() {
        return accounts.stream().mapToInt(Account::getLevel).max().orElse(0);
    }
}
