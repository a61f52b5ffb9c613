/*
 * Drives the window's Export item and answers its dialogs: when a file chooser appears, export
 * records its folder and approves the given file, otherwise it records the option pane's message
 * type and text and closes it. seen collects these steps in order, so seen indexes count the steps
 * of successive exports.
 */
package com.brabeza.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export of the window's view, through the Export item.
 */
class AppSupportTest {
    @TempDir
    Path dir;
    private SPVFrame window;
    private final List<String> seen = new ArrayList<String>();

    @BeforeEach
    void open() {
        AppSupport.initLookAndFeel();
        // Reset before each window opens so every test starts from the same date format setting.
        LicenseManager.getDateFormatSetting().reset();
        window = Ui.openSample();
    }

    @AfterEach
    void close() {
        window.dispose();
    }

    /**
     * Exports through the window's item, saving as the file name typed.
     */
    private void export(File file) {
        // Item 1 of the first menu is Export, since the frame adds Settings first.
        Ui.run(window.getJMenuBar().getMenu(0).getItem(1)::doClick, dialog -> {
            List<JFileChooser> choosers = Ui.all(dialog, JFileChooser.class);
            List<JOptionPane> panes = Ui.all(dialog, JOptionPane.class);
            if (!choosers.isEmpty()) {
                seen.add(choosers.get(0).getCurrentDirectory().getPath());
                choosers.get(0).setSelectedFile(file);
                choosers.get(0).approveSelection();
            } else {
                seen.add(panes.get(0).getMessageType() + " " + panes.get(0).getMessage());
                dialog.setVisible(false);
            }
        });
    }

    @Test
    void exportWritesTheRowsShownWithTheExtensionAddedOnce() throws IOException {
        // Starts from an empty last directory; the second export then checks the chooser opens in
        // the first file's folder.
        LicenseManager.getSettings().setLastDirectory("");
        // Choosing Bob filters the view to his three accounts, which are the rows written.
        Ui.run(() -> window.toolBar.getResourceCombo().setSelectedItem("Bob"));
        export(dir.resolve("rows").toFile());
        Path rows = dir.resolve("rows.csv");
        assertEquals(List.of("\"Name\",\"Status\",\"Start\",\"Finish\",\"Type\",\"Level\",\"Resources\"",
                "\"Prototype\",\"2\",\"2026-02-02\",\"2026-04-30\",\"2\",\"2\",\"Alice, Bob\"",
                "\"Release\",\"4\",\"2026-07-01\",\"2026-07-15\",\"3\",\"1\",\"Bob\"",
                "\"Audit\",\"7\",\"2026-11-02\",\"2026-12-18\",\"1\",\"3\",\"Bob\""), Files.readAllLines(rows));
        // Step 1 is the information message naming the written file with .csv added.
        assertEquals(JOptionPane.INFORMATION_MESSAGE + " " + rows, seen.get(1));

        // An upper-case .CSV extension is kept, with no second extension added.
        export(dir.resolve("again.CSV").toFile());
        assertEquals(dir.toString(), seen.get(2));
        assertTrue(Files.exists(dir.resolve("again.CSV")));
        assertFalse(Files.exists(dir.resolve("again.CSV.csv")));
    }

    @Test
    void pathThatCannotBeWrittenShowsTheError() {
        // A file in a missing folder cannot be written: an error message follows and the folder is
        // not created.
        export(dir.resolve("missing").resolve("rows.csv").toFile());
        assertEquals(JOptionPane.ERROR_MESSAGE + " ", seen.get(1));
        assertFalse(Files.exists(dir.resolve("missing")));
    }
}
