/*
 * Checks the filter tool bar against the sample project. Each test opens a fresh window through
 * Ui.openSample, changes a combo box through Ui.run and reads the names of the accounts the model
 * shows; the window is disposed afterwards. The expected names come from the sample project's
 * data.
 */
package com.brabeza.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/**
 * The tool bar filters the window's view of the sample project.
 */
class FilterToolBarTest {
    private SPVFrame window;

    @BeforeEach
    void open() {
        AppSupport.initLookAndFeel();
        window = Ui.openSample();
    }

    @AfterEach
    void close() {
        window.dispose();
    }

    private List<String> shown() {
        return window.model.getShown().stream().map(Account::getName).collect(Collectors.toList());
    }

    /**
     * An Integer selects by index and anything else by item; the shown names are read after Ui.run
     * has returned.
     */
    private List<String> choose(JComboBox combo, Object item) {
        Ui.run(() -> {
            if (item instanceof Integer) {
                combo.setSelectedIndex((Integer) item);
            } else {
                combo.setSelectedItem(item);
            }
        });
        return shown();
    }

    @Test
    void statusShowsTheMatchingAccountsAndAnyShowsThemAll() {
        assertEquals(List.of("Prototype", "Training"), choose(window.toolBar.getStatusCombo(), 2));
        // Index 0 of the status box brings back all seven accounts.
        assertEquals(7, choose(window.toolBar.getStatusCombo(), 0).size());
    }

    @Test
    void filtersOfSeveralFieldsMustAllMatch() {
        assertEquals(List.of("Prototype", "Testing"), choose(window.toolBar.getTypeCombo(), 2));
        // Each choice narrows the view further, because the conditions of every field must all
        // match.
        assertEquals(List.of("Testing"), choose(window.toolBar.getResourceCombo(), "Carol"));
        assertEquals(List.of(), choose(window.toolBar.getLevelCombo(), "3"));
        // Type goes back to index 0 while Carol and level 3 stay chosen, so the one account that
        // failed only the type condition returns.
        assertEquals(List.of("Support"), choose(window.toolBar.getTypeCombo(), 0));
    }

    @Test
    void refreshKeepsTheChosenFilters() {
        choose(window.toolBar.getStatusCombo(), 2);
        choose(window.toolBar.getResourceCombo(), "Carol");
        // A copy, so the comparison uses the values from before the refresh.
        List<String> chosen = List.copyOf(window.toolBar.getValues());
        window.toolBar.refreshValues();
        assertEquals(chosen, window.toolBar.getValues());
    }

    @Test
    void savedFilterOfTheProjectApplies() {
        JComboBox resources = window.toolBar.getResourceCombo();
        assertEquals(" Alice at level 2", resources.getItemAt(4));
        // A saved filter of the project is chosen like any other item and goes through the same
        // parsing as the other fields.
        assertEquals(List.of("Prototype", "Training"), choose(resources, 4));
        assertEquals(List.of("Design"), choose(resources, 5));
    }

    @Test
    void backRestoresTheLastRecordedState() {
        choose(window.toolBar.getStatusCombo(), 3);
        // Item 3 is Back, by the order in which the window adds its menu items.
        JMenuItem back = window.getJMenuBar().getMenu(0).getItem(3);
        Ui.run(back::doClick);
        assertEquals(0, window.toolBar.getStatusCombo().getSelectedIndex());
        assertEquals(7, shown().size());
        Ui.run(back::doClick);
        // A second Back leaves the view at all seven accounts.
        assertEquals(7, shown().size());
    }
}
