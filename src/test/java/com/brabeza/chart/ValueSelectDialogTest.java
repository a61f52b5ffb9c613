/*
 * Opens the value dialog from the third item of the first menu, for columns 1 and 3 of the sample,
 * and records the items of its first combo. Seven rows give six values in column 1 and five dates
 * in column 3, so each repeat is offered once. The expected values also come after two empty items
 * and in ascending order. Closing with the empty command leaves result 2 and the status line
 * untouched.
 */
package com.brabeza.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/**
 * The Select value item of the window opens the value dialog on the selected column.
 */
class ValueSelectDialogTest {
    @Test
    void offersEachDistinctValueOfTheSelectedColumnOnce() {
        AppSupport.initLookAndFeel();
        SPVFrame window = Ui.openSample();
        // The marker text shows that closing the dialog writes nothing to the status line.
        SPVFrame.statusBar.setText("before");
        List<List<Object>> offered = new ArrayList<List<Object>>();
        for (int column : new int[] {1, 3}) {
            window.table.setColumnSelectionInterval(column, column);
            Ui.run(window.getJMenuBar().getMenu(0).getItem(2)::doClick, dialog -> {
                if (dialog instanceof ValueSelectDialog) {
                    JComboBox values = Ui.all(dialog, JComboBox.class).get(0);
                    List<Object> items = new ArrayList<Object>();
                    for (int i = 0; i < values.getItemCount(); i++) {
                        items.add(values.getItemAt(i));
                    }
                    offered.add(items);
                }
                Ui.close(dialog);
            });
        }
        assertEquals(List.of(List.of("", "", "1", "2", "3", "4", "5", "7"),
                List.of("", "", "2026-02-27", "2026-04-30", "2026-06-30", "2026-07-15", "2026-12-18")), offered);
        assertEquals(2, ValueSelectDialog.result);
        assertEquals("before", SPVFrame.statusBar.getText());
        window.dispose();
    }
}
