/*
 * Covers startup: the licence check and its validators, licence-file fields, the registration
 * reminder, and the main window on the sample or on small project files. Calls that may open a
 * modal dialog go through Ui.run, whose watcher closes each dialog and records option-pane
 * messages in Ui.messages. clearMessages empties that list before each test so every count starts
 * at zero. open writes one project line per argument, starts the window and then drops the
 * messages that startup left.
 */
package com.brabeza.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start: the licence check, the registration reminder and the window behind them.
 */
class SPVFrameTest {
    /**
     * JUnit gives each test its own empty directory, so project files never clash.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void lookAndFeel() {
        AppSupport.initLookAndFeel();
    }

    @BeforeEach
    void clearMessages() {
        Ui.messages.clear();
    }

    private SPVFrame open(String... lines) throws IOException {
        Path file = dir.resolve("test.project");
        Files.write(file, List.of(lines));
        // The one-element array lets the lambda hand back its result, since a captured local must
        // stay effectively final.
        SPVFrame[] window = new SPVFrame[1];
        Ui.run(() -> window[0] = SPVFrame.start(file.toString()));
        // Startup may report messages; clearing them here means later counts see only what the
        // test itself caused.
        Ui.messages.clear();
        return window[0];
    }

    @Test
    void startEndsAtTheLicenceCheckWithItsReason() {
        boolean[] accepted = new boolean[2];
        Ui.run(() -> accepted[0] = AppSupport.checkLicenseState(false, AppSupport.getPlatformFlag(), true));
        Ui.run(() -> accepted[1] = AppSupport.checkLicenseState(true, AppSupport.getPlatformFlag(), true));
        // Both calls refuse. The first argument picks the reason, false the missing-file message
        // and true the download-build one, recorded in call order.
        assertFalse(accepted[0] || accepted[1]);
        assertEquals(List.of("No licence file was found.", "This download build has no licence."), Ui.messages);
        assertFalse(AppSupport.checkLicenseState(false, 0, false));
    }

    @Test
    void everyValidatorRefusesAndValidateCodeAlerts() {
        boolean[] valid = new boolean[1];
        // "KEY" is refused with exactly one message.
        Ui.run(() -> valid[0] = AppSupport.validateCode("KEY"));
        assertFalse(valid[0]);
        assertEquals(1, Ui.messages.size());
        // All three validators refuse both inputs tried here, and the manager afterwards still
        // reports trial mode with an empty key.
        assertFalse(new KeyValidator().validate("KEY", "") || new TrialValidator().validate("KEY")
                || new OfflineValidator().validate("KEY") || new OfflineValidator().validate(""));
        assertTrue(LicenseManager.getInstance().isTrial());
        assertEquals("", LicenseManager.getInstance().getLicenseKey());
    }

    @Test
    void licenceFieldsThatRefuse() {
        // Text that is not in licence form matches no platform and counts as expired, yet is not
        // disabled.
        String garbage = "not a licence code";
        assertFalse(LicenseFile.matchesPlatform(garbage, 0));
        assertTrue(LicenseFile.isExpired(garbage));
        assertFalse(LicenseFile.isDisabled(garbage));
        // Base64 of key=value lines: platform 1 does not match 0, the expiry date has passed, and
        // disabled=true is read as disabled.
        String refused = Base64.getEncoder().encodeToString(
                "platform=1\nexpires=2000-01-31\ndisabled=true\n".getBytes(StandardCharsets.UTF_8));
        assertFalse(LicenseFile.matchesPlatform(refused, 0));
        assertTrue(LicenseFile.isExpired(refused));
        assertTrue(LicenseFile.isDisabled(refused));
        assertFalse(LicenseFile.isReadable(dir.toString()));
    }

    @Test
    void registrationReminderOpensTheSettingsAtTheFourthPage() {
        List<String> seen = new ArrayList<String>();
        // Each dialog is recorded as its class name plus its count of showing TextFieldEditor
        // fields: first a plain JDialog with none, then SettingsDialog with three on its fourth
        // page.
        Ui.run(ValueInputPanel::checkRegistration, dialog -> {
            seen.add(dialog.getClass().getSimpleName() + Ui.all(dialog, TextFieldEditor.class).stream()
                    .filter(field -> field.isShowing()).count());
            Ui.close(dialog);
        });
        assertEquals(List.of("JDialog0", "SettingsDialog3"), seen);
    }

    @Test
    void windowShowsTheSampleProjectAndReachesItsParts() {
        SPVFrame window = Ui.openSample();
        assertEquals("Sample project", window.getTitle());
        assertSame(window, SPVFrame.mainFrame);
        assertEquals(7, window.table.getRowCount());
        assertEquals(7, window.table.getColumnCount());
        assertEquals("Design", window.table.getValueAt(0, 0));
        // Table dates appear in year-month-day form.
        assertEquals("2026-01-05", window.table.getValueAt(0, 2));
        assertEquals(1, Ui.all(window.getContentPane(), ValueInputPanel.class).size());
        List<String> opened = new ArrayList<String>();
        Ui.run(window.getJMenuBar().getMenu(0).getItem(0)::doClick, dialog -> {
            opened.add(dialog.getClass().getSimpleName());
            Ui.close(dialog);
        });
        assertEquals(List.of("SettingsDialog"), opened);
        assertEquals(5, window.toolBar.getLevelCombo().getItemCount());
        assertEquals(6, window.toolBar.getResourceCombo().getItemCount());
        window.dispose();
    }

    @Test
    void hiddenColumnsAreLeftOutOfTheView() throws IOException {
        // Two hide lines drop columns 5 and 1, so five of the seven columns remain, and "Start"
        // moves into position 1.
        SPVFrame window = open("project|P", "hide|5", "hide|1", "account|A|1|1|||2|");
        assertEquals(5, window.table.getColumnCount());
        assertEquals("Start", window.table.getColumnName(1));
        assertEquals(2, window.model.getDayCount());
        window.dispose();
    }

    @Test
    void malformedProjectIsReportedWithItsLineAndNotOpened() throws IOException {
        Path file = dir.resolve("bad.project");
        Files.write(file, List.of("project|P", "", "account|A|9|1|||1|"));
        Ui.run(() -> assertNull(SPVFrame.start(file.toString())));
        assertEquals(1, Ui.messages.size());
        assertTrue(Ui.messages.get(0).contains("Line 3"), Ui.messages.get(0));
    }

    @Test
    void projectThatForbidsFilteringKeepsItsView() throws IOException {
        SPVFrame window = open("project|P", "filtering|off", "account|A|1|1|||1|", "account|B|2|1|||1|");
        // With filtering off, choosing a status keeps both rows and shows one message.
        Ui.run(() -> window.toolBar.getStatusCombo().setSelectedIndex(2));
        assertEquals(2, window.table.getRowCount());
        assertEquals(1, Ui.messages.size());
        window.dispose();
    }
}
