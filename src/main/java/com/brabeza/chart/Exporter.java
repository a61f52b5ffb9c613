/*
 * Writes a header of the visible column names, then one line for each stored account, with each
 * field quoted; setRows fixes which accounts exportTo writes.
 */
package com.brabeza.chart;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.ExportException;

/**
 * Writes the rows the view shows, with its visible columns, as comma separated values.
 */
public class Exporter {
    private List<Account> rows = new ArrayList<Account>();

    void setRows(List<Account> rows) {
        // Copies the list, so later changes to the caller's list do not change what is written.
        this.rows = new ArrayList<Account>(rows);
    }

    public void exportTo(String path) throws ExportException {
        try (PrintWriter out = new PrintWriter(path, StandardCharsets.UTF_8)) {
            out.println(line(null));
            for (Account account : rows) {
                out.println(line(account));
            }
            // PrintWriter keeps write errors to itself, so they are checked here and raised to
            // come out as an ExportException with the path.
            if (out.checkError()) {
                throw new IOException(path);
            }
        } catch (IOException e) {
            throw new ExportException(path, e);
        }
    }

    /**
     * @return the visible columns' names when account is null, else the account's values
     */
    private static String line(Account account) {
        StringBuilder line = new StringBuilder();
        for (int column = 0; column < Account.FIELD_COUNT; column++) {
            if (AppSupport.isIndexVisible(column)) {
                Object value = (null == account) ? AccountTableModel.columnName(column)
                        : AccountTableModel.display(account.get(column));
                String text = (null == value) ? "" : value.toString();
                // Every field is quoted and inner quotes are doubled, so a"b is written as "a""b".
                // The comma goes only before a field that follows the first visible one.
                line.append(line.length() > 0 ? "," : "").append('"').append(text.replace("\"", "\"\"")).append('"');
            }
        }
        return line.toString();
    }
}
