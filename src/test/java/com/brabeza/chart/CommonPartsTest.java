/*
 * Checks shared helpers: that several classes load and some constants hold the expected values,
 * how IntegerField filters typed text within its range, how DateUtils truncates calendars and maps
 * months to quarters, and that MessageBox levels choose the dialog's message type.
 */
package com.brabeza.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/**
 * The hidden strings and the parts that every class uses.
 */
class CommonPartsTest {
    @Test
    void classesLoadAndTheirHiddenStringsAreEmpty() throws Exception {
        for (String name : List.of("AppSupport", "SettingsStore", "ValueInputPanel", "SettingsDialog",
                "ValueSelectDialog", "FilterToolBar")) {
            // Loading runs each class's static initialisers, so a failure in one shows up here.
            Class.forName("com.brabeza.chart." + name);
        }
        assertEquals("", FilterToolBar.STATUS_ANY);
        assertEquals("", SettingsStore.primaryDefault);
        assertEquals("", SettingsStore.fileSeparator);
        assertEquals(0, AppSupport.getPlatformFlag());
    }

    @Test
    void integerFieldTakesWholeNumbersInItsRange() {
        IntegerField field = new IntegerField("", 3);
        field.setRange(1, 100);
        List<String> texts = new ArrayList<String>();
        Ui.run(() -> {
            // With the range 1 to 100, '0' alone is refused, '5' is kept, 'x' and '-' are refused,
            // the next '0' makes 50, and '7' would make 507, above 100, so it is refused.
            for (String typed : List.of("0", "5", "x", "-", "0", "7")) {
                field.replaceSelection(typed);
                texts.add(field.getText());
            }
        });
        assertEquals(List.of("", "5", "5", "5", "50", "50"), texts);
        assertTrue(field.accepts(""));
        // Empty text is accepted, and a value far above the range is refused.
        assertFalse(field.accepts("99999999999"));
    }

    @Test
    void calendarsTruncateToTheirDayOrMonth() {
        // Month 11 is December, since Calendar months start at 0.
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 13, 45, 10);
        GregorianCalendar month = (GregorianCalendar) day.clone();
        DateUtils.truncate(day, false);
        DateUtils.truncate(month, true);
        assertEquals(new GregorianCalendar(2026, 11, 16).getTime(), day.getTime());
        assertEquals(new GregorianCalendar(2026, 11, 1).getTime(), month.getTime());
        // Months are zero-based: 0 and 2 fall in quarter 1, 3 in quarter 2 and 11 in quarter 4.
        assertEquals(List.of(1, 1, 2, 4), List.of(DateUtils.getQuarter(0), DateUtils.getQuarter(2),
                DateUtils.getQuarter(3), DateUtils.getQuarter(11)));
    }

    @Test
    void messagesShowTheirLevel() {
        List<Integer> types = new ArrayList<Integer>();
        Ui.run(() -> {
            // Each call blocks on its modal dialog; the handler records the type and hides the
            // dialog so the next call can run.
            MessageBox.show(10, "a");
            MessageBox.showWarning("b");
            MessageBox.report(30, "c");
        }, dialog -> {
            types.add(Ui.all(dialog, JOptionPane.class).get(0).getMessageType());
            dialog.setVisible(false);
        });
        assertEquals(List.of(JOptionPane.INFORMATION_MESSAGE, JOptionPane.WARNING_MESSAGE, JOptionPane.ERROR_MESSAGE),
                types);
    }
}
