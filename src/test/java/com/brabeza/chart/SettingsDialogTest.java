/*
 * Checks the settings dialog and the stores behind it. Before each test, six settings reached
 * through LicenseManager are reset and Ui.messages is cleared. open shows the dialog at a page
 * through Ui.run, hands it to a check and then closes it, and checks read only the components that
 * are showing. The later tests cover ConfigItem values kept in Java preferences, the DateFormats
 * helpers and SettingsStore.
 */
package com.brabeza.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The settings dialog, the settings it keeps, and SettingsStore.
 */
class SettingsDialogTest {
    @BeforeEach
    void defaults() {
        AppSupport.initLookAndFeel();
        for (ConfigItem<?> setting : List.of(LicenseManager.getCountSetting(), LicenseManager.getUserNameSetting(),
                LicenseManager.getSeparatorSetting(), LicenseManager.getDateFormatSetting(),
                LicenseManager.getPasswordSetting(), LicenseManager.getAutoSetting())) {
            // Values are kept in the user preferences node, so without a reset a value set by one
            // test would still be there in the next.
            setting.reset();
        }
        Ui.messages.clear();
    }

    private static <T extends Component> List<T> showing(SettingsDialog dialog, Class<T> type) {
        // Components of the pages that are not shown are dropped by isShowing, so counts and lists
        // cover only the open page.
        return Ui.all(dialog, type).stream().filter(Component::isShowing).collect(Collectors.toList());
    }

    /**
     * Opens the dialog at a page and looks at it before it is closed.
     */
    private static void open(int page, Consumer<SettingsDialog> look) {
        // Any window that opens is closed, but only a SettingsDialog is handed to the check.
        Ui.run(() -> SettingsDialog.openAtPage(null, page), dialog -> {
            if (dialog instanceof SettingsDialog) {
                look.accept((SettingsDialog) dialog);
            }
            Ui.close(dialog);
        });
    }

    @Test
    void opensOnEachPageShowingTheStoredSettings() {
        LicenseManager.getCountSetting().setValue(42);
        LicenseManager.getUserNameSetting().setValue("tester");
        LicenseManager.getSeparatorSetting().setValue("/");
        List<String> pages = new ArrayList<String>();
        for (int page = 0; page < 4; page++) {
            // Each page is summed up as the radio button count, the texts of the text components
            // and the selected combo items.
            open(page, dialog -> pages.add(showing(dialog, JRadioButton.class).size() + " "
                    + showing(dialog, JTextComponent.class).stream().map(JTextComponent::getText)
                    .collect(Collectors.toList()) + " " + showing(dialog, JComboBox.class).stream()
                    .map(combo -> String.valueOf(combo.getSelectedItem())).collect(Collectors.toList())));
        }
        String today = DateFormats.listFormats(new Date(), "").get(0);
        // Page 0 shows the count 42, page 2 the separator "/" and today's date in the first
        // format, and page 3 the user name.
        assertEquals(List.of("2 [42, 1] [, ]", "4 [] []", "3 [] [/, " + today + "]", "0 [tester, , 8080] []"), pages);
        assertTrue(today.contains("/"));
        // After the dialog has been closed, result holds 2.
        assertEquals(2, SettingsDialog.result);
    }

    @Test
    void closedByItsWindowButtonTheDialogOpensAgain() {
        int[] shown = new int[1];
        for (int i = 0; i < 2; i++) {
            Ui.run(() -> SettingsDialog.open(null), dialog -> {
                shown[0]++;
                // Closing by the window button still lets the dialog open again, so the callback
                // runs twice.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            });
        }
        assertEquals(2, shown[0]);
        assertEquals(2, SettingsDialog.result);
    }

    @Test
    void autoDateFormatShowsTheSeparatorOfTheProject() {
        SPVFrame window = Ui.openSample();
        // With the auto setting on, page 2 shows the separator of the opened project, "/".
        LicenseManager.getAutoSetting().setValue(true);
        List<Object> separators = new ArrayList<Object>();
        open(2, dialog -> separators.add(showing(dialog, JComboBox.class).get(0).getSelectedItem()));
        window.dispose();
        assertEquals(List.of("/"), separators);
    }

    @Test
    void passwordRowFollowsItsCheckBox() {
        List<Boolean> rows = new ArrayList<Boolean>();
        open(3, dialog -> {
            JCheckBox save = showing(dialog, JCheckBox.class).get(0);
            for (int i = 0; i < 2; i++) {
                // The first click shows the password editor and the second removes it.
                save.doClick();
                rows.add(!Ui.all(dialog, PasswordEditor.class).isEmpty());
            }
        });
        assertEquals(List.of(true, false), rows);
    }

    @Test
    void dateFormatChoicesFollowTheSeparatorAndTheOrder() {
        List<String> choices = new ArrayList<String>();
        open(2, dialog -> {
            JComboBox separators = showing(dialog, JComboBox.class).get(0);
            JComboBox formats = showing(dialog, JComboBox.class).get(1);
            // Choosing "." rebuilds the format list with that separator; clicking the first radio
            // button puts the year first and selects index 0.
            separators.setSelectedItem(".");
            choices.add(formats.getItemAt(0) + " " + formats.getItemAt(1));
            showing(dialog, JRadioButton.class).get(0).doClick();
            choices.add(formats.getItemAt(0) + " " + formats.getSelectedIndex());
        });
        Date now = new Date();
        assertEquals(List.of(new java.text.SimpleDateFormat("yyyy.MM.dd yy.MM.dd").format(now),
                new java.text.SimpleDateFormat("yyyy.MM.dd").format(now) + " 0"), choices);
    }

    @Test
    void settingSurvivesAndResetBringsBackItsDefault() throws Exception {
        ConfigItem<Integer> count = LicenseManager.getCountSetting();
        assertTrue(count.isDefault());
        count.setValue(55);
        // sync writes the stored value out; a new ConfigItem with the key "count" then reads 55,
        // so items with the same key share one value.
        java.util.prefs.Preferences.userNodeForPackage(ConfigItem.class).sync();
        assertEquals(55, new ConfigItem<Integer>("count", 10).getValue());
        assertEquals("55", count.getStoredValue());
        count.reset();
        assertEquals(10, count.getValue());
        // After reset, getValue gives the default 10 and getStoredValue gives the empty string.
        assertEquals("", count.getStoredValue());
        LicenseManager.getSettings().setLastDirectory("/tmp/x");
        assertEquals("/tmp/x", LicenseManager.getInstance().getLastDirectory());
    }

    @Test
    void dateFormatsReadTheStoredFormat() {
        assertEquals(0, DateFormats.getStoredIndex());
        assertEquals("yy-MM-dd", DateFormats.formatFor(1, "YEAR_MONTH_DAY"));
        assertEquals("dd-MM-yyyy", DateFormats.formatFor(7, "DAY_MONTH_YEAR"));
        // A format that is not in the list makes getStoredIndex return -1.
        LicenseManager.getDateFormatSetting().setValue("MM/dd/yyyy");
        assertEquals(-1, DateFormats.getStoredIndex());
        // 86400000 × 1 + 43200000 ms is a day and a half after the epoch, noon on 2 January 1970
        // UTC, so any time zone within twelve hours still gives 01/02/1970.
        assertEquals("01/02/1970", DateFormats.format(new Date(86400000L * 1 + 43200000L)));
    }

    @Test
    void settingsStoreAnswersAsItsCodeSays() {
        // An empty key answers the empty string without a message; an unknown key, asked on the
        // event thread, also answers the empty string and adds one message that is not empty.
        assertEquals("", SettingsStore.getSetting(""));
        String[] answer = new String[1];
        Ui.run(() -> answer[0] = SettingsStore.getSetting("unknown"));
        assertEquals("", answer[0]);
        assertEquals(1, Ui.messages.size());
        assertFalse(Ui.messages.get(0).isEmpty());
    }
}
