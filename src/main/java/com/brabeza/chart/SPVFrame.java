/*
 * Runs the project viewer window. main prepares the look and feel, exits when the licence state or
 * the argument count is wrong, and schedules start on the Swing event thread. start loads the
 * project into the static project field, clears the static filter history and builds the window.
 * The constructor publishes the window through the static instance fields and lays out a table
 * over the project's accounts, the filter tool bar, the entry panel and the status line. The tool
 * bar calls back onFilterChanged, and back replays states that addHistoryEntry recorded.
 */
package com.brabeza.chart;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.Account;
import com.brabeza.FilterCondition;
import com.brabeza.FilterParser;
import com.brabeza.ProfileHolder;

/**
 * The main window: a project's accounts under the filter tool bar, with the entry panel and the status line below.
 * Its start checks the licence, then opens the project file named on the command line.
 */
public class SPVFrame extends JFrame implements FilterHandler {
    /**
     * Set by the constructor to the newest window and null until one is built; the static helpers
     * below test instance before touching it.
     */
    public static SPVFrame instance = null;
    public static Frame mainFrame = null;
    public static Frame frame = null;
    public static int mode = 0;
    public static int counter = 0;

    static final JLabel statusBar = new JLabel(" ");

    /**
     * Assigned by start before the constructor runs, and the constructor reads it for the title,
     * the accounts and the resources, so a window can only be built after a successful load.
     */
    private static ProfileHolder project = null;
    private static final Exporter exporter = new Exporter();
    private static boolean exported = false;
    /**
     * Used as a stack: entries go on the end through addHistoryEntry and back takes them off the
     * end with removeLast.
     */
    private static final LinkedList<HistoryEntry> history = new LinkedList<HistoryEntry>();

    final AccountTableModel model;
    final JTable table;
    final FilterToolBar toolBar;
    /**
     * The first selected account, or null when no row is selected.
     */
    private Account selected = null;

    public static void main(String[] args) {
        AppSupport.initLookAndFeel();
        // The licence check comes before the argument check, so a failing check exits with status
        // 1 even when the arguments are also wrong.
        if (!AppSupport.checkLicenseState(false, AppSupport.getPlatformFlag(), true)) {
            System.exit(1);
        }
        if (args.length != 1) {
            MessageBox.log(AppConstants.getString("Usage: java -jar chart.jar PROJECT_FILE"));
            System.exit(2);
        }
        // The window is built on the event dispatch thread rather than on the main thread.
        SwingUtilities.invokeLater(() -> start(args[0]));
    }

    /**
     * Opens the window on a project file, as main does once the licence check has passed.
     *
     * @return the window, or null when the file cannot be opened
     */
    static SPVFrame start(String path) {
        try {
            // When loading throws, project keeps its earlier value and no window is built.
            project = ProfileHolder.load(new File(path));
        } catch (IOException | ParseException e) {
            MessageBox.showError(AppConstants.getString("The project cannot be opened:") + " " + e.getMessage());
            return null;
        }
        // Cleared only after a successful load, so Back cannot bring back filter states of an
        // earlier project.
        history.clear();
        new AppSupport().loadSettings(project);
        SPVFrame window = new SPVFrame();
        window.setVisible(true);
        ValueInputPanel.checkRegistration();
        return window;
    }

    private SPVFrame() {
        super(project.getName());
        instance = this;
        mainFrame = this;
        frame = this;
        AppSupport.initFonts(this);
        setIconImage(AppSupport.getIconImage());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        model = new AccountTableModel(project.getAccounts());
        table = new JTable(model);
        // Counts down because removing a column shifts the view indices of the columns after it.
        // With columns 1 and 3 hidden, removing 3 first leaves 1 where it was; counting up would
        // remove 1 and then index 3 would name the column that was at 4.
        for (int column = Account.FIELD_COUNT - 1; column >= 0; column--) {
            if (!AppSupport.isIndexVisible(column)) {
                table.removeColumn(table.getColumnModel().getColumn(column));
            }
        }
        // Dragging a selection fires many adjusting events; only the final one runs
        // selectionChanged.
        table.getSelectionModel().addListSelectionListener(event -> {
            if (!event.getValueIsAdjusting()) {
                selectionChanged();
            }
        });
        toolBar = new FilterToolBar(AppConstants.getString("Filters"), this, model);

        JMenu menu = new JMenu(AppConstants.getString("File"));
        // The order of these items matters: FilterToolBarTest takes item 3 as Back.
        addItem(menu, "Settings", event -> SettingsDialog.open(this));
        addItem(menu, "Export", event -> AppSupport.exportToFile());
        addItem(menu, "Select value", event -> selectValue());
        addItem(menu, "Back", event -> back());
        setJMenuBar(new JMenuBar());
        getJMenuBar().add(menu);

        JPanel statusPanel = new JPanel(new BorderLayout());
        statusPanel.add(statusBar, BorderLayout.CENTER);
        statusPanel.add(StatusLine.label, BorderLayout.EAST);
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(new ValueInputPanel(new Dimension(680, 22), 0, 1), BorderLayout.CENTER);
        southPanel.add(statusPanel, BorderLayout.SOUTH);
        add(toolBar, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(southPanel, BorderLayout.SOUTH);
        // pack fixes the size first, so that setLocationRelativeTo centres the window by its final
        // size.
        pack();
        setLocationRelativeTo(null);

        ListenerRegistry.getInstance().fireItemsLoaded(project.getResources());
        if (model.getRowCount() > 0) {
            // The selection listener is already registered, so selecting row 0 runs
            // selectionChanged and makes the first shown account the owner of the entry panel.
            table.setRowSelectionInterval(0, 0);
        }
    }

    private static void addItem(JMenu menu, String text, ActionListener listener) {
        JMenuItem item = new JMenuItem(AppConstants.getString(text));
        item.addActionListener(listener);
        menu.add(item);
    }

    private void selectionChanged() {
        List<Account> chosen = new ArrayList<Account>();
        for (int row : table.getSelectedRows()) {
            // View rows are used directly as indices into getShown; no row sorter is set on the
            // table, so view order is the shown list's order.
            chosen.add(model.getShown().get(row));
        }
        Account previous = selected;
        selected = chosen.isEmpty() ? null : chosen.get(0);
        ValueInputPanel.setOwner(selected);
        ListenerRegistry.getInstance().fireSelectionChanged(previous, chosen);
    }

    /**
     * Shows only the accounts that match every filter of the tool bar.
     */
    public void onFilterChanged(boolean restored, FilterToolBar filters) {
        // Index i here must match index i of getValues: a field whose value equals its "any" item
        // adds no condition. When every field is "any", the list stays empty and allMatch is true
        // for every account, so all are shown.
        String[] anyItems = {FilterToolBar.STATUS_ANY, FilterToolBar.TYPE_ANY, FilterToolBar.DATE_ANY,
                FilterToolBar.LEVEL_ANY, FilterToolBar.RESOURCE_ANY};
        List<FilterCondition> conditions = new ArrayList<FilterCondition>();
        for (int i = 0; i < anyItems.length; i++) {
            if (!anyItems[i].equals(filters.getValues().get(i))) {
                conditions.addAll(FilterParser.parse(filters.getValues().get(i)));
            }
        }
        // Filters the full account list each time, not the shown one, so setting a field back to
        // "any" widens the view again.
        model.setShown(model.getAccounts().stream()
                .filter(account -> conditions.stream().allMatch(condition -> condition.matches(account)))
                .collect(Collectors.toList()));
    }

    /**
     * Restores the last recorded filter state and filters the view again.
     */
    private void back() {
        // With no recorded state, Back leaves the view as it is.
        if (history.isEmpty()) {
            return;
        }
        // The restoring flag is on only while applyState changes the combo boxes, and finally
        // clears it even when applyState throws; the view is filtered once afterwards.
        UndoState.setRestoring(true);
        try {
            toolBar.applyState(history.removeLast().getState());
        } finally {
            UndoState.setRestoring(false);
        }
        onFilterChanged(true, toolBar);
    }

    /**
     * Lets the user pick a value of the selected column, and shows it in the status line.
     */
    private void selectValue() {
        // No selected column gives -1, which is clamped to 0. The view index is converted because
        // hidden columns shift it: with model column 1 hidden, view column 1 is model column 2.
        ValueSelectDialog.show(model, table.convertColumnIndexToModel(Math.max(table.getSelectedColumn(), 0)));
        if (1 == ValueSelectDialog.result) {
            MessageBox.showStatus(10, ValueSelectDialog.getSelectedValue());
        }
    }

    /**
     * @return the folder that holds the program, with a separator at its end
     */
    public static String getInstallDir() {
        // Takes the folder above the code source location, for example /opt/app/chart.jar gives
        // /opt/app/ with the separator added.
        return new File(SPVFrame.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getParent()
                + File.separator;
    }

    public static String getLookAndFeelName() {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    /**
     * This getter, getProfileHolder and getProject all return the same field, which is null until
     * a project has been loaded.
     */
    public static ProfileHolder getProfile() {
        return project;
    }

    public static ProfileHolder getProfileHolder() {
        return project;
    }

    public static ProfileHolder getProject() {
        return project;
    }

    public static Exporter getExporter() {
        return exporter;
    }

    /**
     * Hands the exporter the rows that the view shows now.
     */
    public static void prepareExport() {
        // Without a window the exporter keeps whatever rows it had.
        if (null != instance) {
            exporter.setRows(instance.model.getShown());
        }
    }

    public static void setExported(boolean done) {
        exported = done;
    }

    public static boolean canRecordHistory() {
        // True once any project has loaded, whether or not a window was built for it.
        return null != project;
    }

    public static void addHistoryEntry(HistoryEntry entry) {
        history.add(entry);
    }

    public static void startBusy() {
        if (null != instance) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void stopBusy() {
        if (null != instance) {
            instance.setCursor(Cursor.getDefaultCursor());
        }
    }
}
