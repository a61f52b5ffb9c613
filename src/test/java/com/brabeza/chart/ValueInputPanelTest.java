/*
 * Tests the window's ValueInputPanel on the sample project, where the first account is selected.
 * The panel starts on a mode choice; OK with a mode chosen moves to an entry view, recognised by
 * its DateField, and OK there validates the entry and reports it. Each test opens a fresh window
 * with the date format reset, so DateFormats.format produces text the date field accepts. Messages
 * left by startup are cleared first.
 */
package com.brabeza.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/**
 * The entry panel of the window on the sample project, whose first account is selected.
 */
class ValueInputPanelTest {
    private SPVFrame window;
    private ValueInputPanel panel;

    @BeforeEach
    void open() {
        AppSupport.initLookAndFeel();
        LicenseManager.getDateFormatSetting().reset();
        window = Ui.openSample();
        panel = Ui.all(window.getContentPane(), ValueInputPanel.class).get(0);
        Ui.messages.clear();
    }

    @AfterEach
    void close() {
        window.dispose();
    }

    private void pressOk() {
        // The last JButton in tree order serves as OK.
        List<JButton> buttons = Ui.all(panel, JButton.class);
        Ui.run(buttons.get(buttons.size() - 1)::doClick);
    }

    private boolean showsEntryView() {
        return !Ui.all(panel, DateField.class).isEmpty();
    }

    /**
     * Chooses the first mode, and fills in the first entry view.
     */
    private void fill(String date, String count) {
        // Moving to the entry view first, and only then filling it, matters because the entry
        // fields do not exist on the mode choice.
        Ui.run(() -> Ui.all(panel, JRadioButton.class).get(0).setSelected(true));
        pressOk();
        Ui.run(() -> {
            Ui.all(panel, DateField.class).get(0).setText(date);
            Ui.all(panel, JRadioButton.class).get(0).setSelected(true);
            Ui.all(panel, IntegerField.class).get(0).setText(count);
        });
    }

    @Test
    void okOnTheModeChoiceShowsTheFirstEntryView() {
        // OK with no mode chosen stays on the mode choice.
        pressOk();
        assertFalse(showsEntryView());
        Ui.run(() -> Ui.all(panel, JRadioButton.class).get(0).setSelected(true));
        pressOk();
        assertTrue(showsEntryView());
    }

    @Test
    void wholeEntryGoesToTheStatusLineAndTheFormIsCleared() {
        String today = DateFormats.format(new Date());
        fill(today, "3");
        pressOk();
        // The status line holds a leading space, the account name, the date and "every N days".
        // The form then returns to the mode choice, and reopening it shows an empty date.
        assertEquals(" Design, " + today + ", every 3 days", SPVFrame.statusBar.getText());
        assertEquals(List.of(), Ui.messages);
        assertFalse(showsEntryView());
        Ui.run(() -> Ui.all(panel, JRadioButton.class).get(0).setSelected(true));
        pressOk();
        assertEquals("", Ui.all(panel, DateField.class).get(0).getText());
    }

    @Test
    void emptyOrWrongDateOrEmptyCountWarnsAndKeepsTheForm() {
        // Three bad entries: an empty date, a date in another format, and an empty count. Each
        // gives one message and keeps the entry view with the typed date.
        for (String[] entry : new String[][] {{"", "3"}, {"16.12.2026", "3"}, {"2026-12-16", ""}}) {
            Ui.messages.clear();
            fill(entry[0], entry[1]);
            pressOk();
            assertEquals(1, Ui.messages.size());
            assertTrue(showsEntryView());
            assertEquals(entry[0], Ui.all(panel, DateField.class).get(0).getText());
            // resetForm returns to the mode choice so that the next fill starts where it expects.
            Ui.run(ValueInputPanel::resetForm);
        }
    }

    @Test
    void entryWithoutAccountOrEndingBeforeItsStartIsRefused() {
        EntryBatch entry = new EntryBatch();
        entry.setStartDate(new Date(1000));
        entry.setEndDate(new Date(0));
        // validate collects every problem in order, not just the first.
        assertEquals(List.of("No account is selected.", "The end is before the start."), entry.validate(null));
        Account account = window.model.getShown().get(0);
        entry.setEndDate(new Date(1000));
        // An end equal to the start is accepted once an account is given.
        assertEquals(List.of(), entry.validate(account));
    }
}
