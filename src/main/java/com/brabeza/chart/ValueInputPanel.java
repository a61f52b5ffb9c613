/*
 * Builds a Swing form that first offers a choice of three entry modes and then, for the chosen
 * mode, shows date, count and period fields whose contents become an EntryBatch for the owner
 * account. Components, rows and the current mode all live in static fields tied to the single
 * instance the constructor records, so the constructor must run before any static method such as
 * applyMode, resetForm or setActiveState. applyMode empties the shared rows, lets one or more view
 * builders refill them, and then appends the button bar that rebuildButtons fills. On OK in mode
 * 0, actionPerformed moves to an entry mode; on OK in modes 1 to 3 it calls saveEntry, and a
 * successful save returns the form to mode 0. A nonzero bypassFlag turns the breaks in these
 * switches into fall-throughs, and every label and command text passes through the two
 * character-masking helpers at the end.
 */
package com.brabeza.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.MoneyAmount;
import com.brabeza.PeriodUnit;

/**
 * This panel contains UI controls for input of user data into the application.
 * The same panel first shows the choice of the entry mode.
 */
public class ValueInputPanel extends FormPanel implements ActionListener {
    public static int entryStyle = 2;

    // Radio button choices and button commands
    private static final String amountCommand = AppConstants.getText(stringFromChars(charsFromString("")));
    /**
     * The three mode commands label the radio buttons in buildIdleView, and actionPerformed
     * compares the selected button's command against them, so they must stay distinct for the mode
     * mapping to pick a single branch.
     */
    private static final String rangeCommand = AppConstants.getText(stringFromChars(charsFromString("")));
    private static final String intervalCommand = AppConstants.getText(stringFromChars(charsFromString("")));
    private static final String resetCommand = AppConstants.getText(stringFromChars(charsFromString("")));
    /**
     * Creates the OK button and, in actionPerformed, identifies its events; buildIdleView gives
     * the button a different text, and each entry view puts this text back.
     */
    private static final String okCommand = AppConstants.getText(stringFromChars(charsFromString("")));
    private static final String helpCommand = AppConstants.getText(stringFromChars(charsFromString("")));

    // Period choices for the unit combo box
    private static final String optionOne = AppConstants.getText(stringFromChars(charsFromString("")));
    private static final String optionTwo = AppConstants.getText(stringFromChars(charsFromString("")));
    private static final String optionThree = AppConstants.getText(stringFromChars(charsFromString("")));
    private static final String optionFour = AppConstants.getText(stringFromChars(charsFromString("")));
    private static final String optionFive = AppConstants.getText(stringFromChars(charsFromString("")));
    /**
     * The toggle button shows idleLabel at rest and activeLabel after setActiveState(true);
     * resetToggle puts idleLabel back.
     */
    private static final String idleLabel = AppConstants.getText(stringFromChars(charsFromString("")));
    private static final String activeLabel = AppConstants.getText(stringFromChars(charsFromString("")));
    /**
     * Every entry view fills its period combo box from this list, so a combo index from 0 to 4
     * stands for the option at the same position here.
     */
    private static Vector<String> optionList = new Vector<String>();

    static {
        // Insertion order fixes the index that getSelectedIndex reports, and saveEntry turns that
        // index into a PeriodUnit, so reordering these lines changes the unit of every saved
        // entry.
        optionList.add(optionOne);
        optionList.add(optionTwo);
        optionList.add(optionThree);
        optionList.add(optionFour);
        optionList.add(optionFive);
    }

    // Form and field components
    private static ValueInputPanel instance = null;
    /**
     * Holds the mode choice view, while the three panels below hold the entry views for modes 1, 2
     * and 3; only the panels that applyMode adds to the instance are visible.
     */
    private static FormPanel summaryPanel = null;
    private static FormPanel amountPanel = null;
    private static FormPanel rangePanel = null;
    private static FormPanel intervalPanel = null;
    /**
     * Bottom bar of buttons; rebuildButtons refills it on every applyMode, and applyMode adds it
     * as the last child of the instance.
     */
    private static FormPanel buttonPanel = null;
    /**
     * Each view builder replaces this group, so saveEntry and actionPerformed read the selection
     * from whichever group was built last.
     */
    private static ButtonGroup modeGroup = null;
    private static JButton okButton = null;
    private static JButton resetButton = null;
    private static JButton helpButton = null;
    private static JButton actionButton = null;
    /**
     * Stays null until setOwner is called; saveEntry passes it both to the new entry and to
     * validate.
     */
    private static Account owner = null;
    /**
     * buildComponents sets this to 0 before the first display, so the initial value 1 only holds
     * until construction.
     */
    private static int mode = 1; // 0 shows the mode choice, 1 to 3 the entry views

    /**
     * All six rows and the button bar share this fixed 680 by 22 size.
     */
    private static Dimension fieldSize = new Dimension(680, 22);
    /**
     * All views share these six rows: applyMode empties them and the active builder refills them.
     * A Swing component has only one parent, so the rows appear only in the panel built most
     * recently.
     */
    private static FormPanel dateRow = null;
    private static FormPanel spacerRow;
    private static FormPanel modeRow = null;
    private static FormPanel valueRow = null;
    private static FormPanel buttonRow = null;
    private static FormPanel headerRow = null;

    // Data entry fields
    private static DateField dateField = null;
    /**
     * Both date fields are created once in the constructor and reused by every entry view, so
     * typed dates survive a mode switch until clearInputs runs.
     */
    private static DateField secondDateField = null;
    /**
     * Each stays null until an entry view creates it, which is why clearInputs tests for null;
     * each builder replaces the field, so saveEntry reads the one made last.
     */
    private static IntegerField quantityField = null;
    private static IntegerField amountField = null;
    /**
     * Starts as an empty box so that clearInputs can check its item count before any view has
     * replaced it.
     */
    private static JComboBox periodCombo = new JComboBox();
    /**
     * applyMode replaces both labels on every call, and the entry views place them next to the
     * date fields.
     */
    private static JLabel startLabel = null;
    private static JLabel endLabel = null;
    /**
     * Width goes through AppSupport.scaleBy, so the 180 is a base value before scaling.
     */
    private static final Dimension labelSize = (new Dimension((int) AppSupport
            .scaleBy(180.0F), 22));
    private static final Dimension buttonSize = (new Dimension((int) AppSupport
            .scaleBy(60.0F), 22));
    private static final Dimension spacerSize = (new Dimension(0, 3));

    /**
     * applyMode, saveEntry and actionPerformed each read this once into a local b. At 0 each
     * switch case breaks; any other value lets control fall into the cases that follow.
     */
    public static int bypassFlag = 0;

    // Static text
    private static final String[] labelTable = {
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString("")),
            stringFromChars(charsFromString(""))
    };

    /**
     * Wires the shared static state to this instance and shows the mode choice view.
     */
    public ValueInputPanel(Dimension size, int alignment, int vertical) {
        super(size, alignment, vertical);
        // The summary panel is 1000 wide whatever width is passed, and takes its height from the
        // given size.
        summaryPanel = new FormPanel(new Dimension(1000, (int) size.getHeight()),
                                     alignment, vertical);
        amountPanel = new FormPanel(size, alignment, vertical);
        rangePanel = new FormPanel(size, alignment, vertical);
        intervalPanel = new FormPanel(size, alignment, vertical);
        // Must be set before buildComponents, because buildComponents calls refreshMode, and
        // applyMode dereferences instance.
        instance = this;
        // Set up a custom date entry field
        dateField = new DateField(this, null);
        // Both date fields must exist before buildComponents, because with a nonzero bypassFlag
        // the first applyMode falls through into the entry builders, which add them to rows.
        secondDateField = new DateField(this, null);
        // Set up buttons and radio buttons for the panel
        buildComponents();
    }

    /**
     * Put the buttons and radio buttons in the panel
     */
    private void buildComponents() {
        // The rows must exist before refreshMode runs, because applyMode calls removeAll on each
        // of them.
        dateRow = new FormPanel(fieldSize, 0);
        spacerRow = new FormPanel(fieldSize, 0);
        modeRow = new FormPanel(fieldSize, 0);
        valueRow = new FormPanel(fieldSize, 0);
        buttonRow = new FormPanel(fieldSize, 0);
        headerRow = new FormPanel(fieldSize, 0);
        // OK button setup
        okButton = AppSupport.createButton(okCommand, this);
        // Set up the button row
        buttonPanel = new FormPanel(fieldSize, 0);
        // Leaves 10 pixels of space on the left, right and bottom of the button bar, and none on
        // top.
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Set up toggle button
        ToggleAction action = new ToggleAction(this, idleLabel);
        // Must be created before refreshMode, because resetToggle sets its text during applyMode.
        actionButton = new JButton(action);
        // Setup help button
        helpButton = AppSupport.createButton(helpCommand, this);
        resetButton = AppSupport.createButton(resetCommand, this);
        // Set up idle screen
        mode = 0;
        // mode was just set to 0, so the first display is the mode choice view.
        refreshMode();
        // rebuildButtons has already added helpButton; adding it again moves it after this gap,
        // because AWT removes a component from its current parent before adding it.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Builds the label showing the expected date pattern
     */
    private static String datePatternLabel() {
        // A pattern such as MM/dd/yyyy appears as mm/dd/yyyy between the two table entries.
        SimpleDateFormat pattern = DateFormats.getDateFormat();
        return (labelTable[1] + pattern.toPattern().toLowerCase() + labelTable[0]);
    }

    /**
     * Redisplays the current mode
     */
    private static void refreshMode() {
        // Rebuilds the current mode view, so callers set mode first, as resetForm does.
        applyMode(mode);
    }

    /**
     * Refreshes display on a mode change.
     * 
     * @param whichMode - mode to convert to
     */
    public static void applyMode(int whichMode) {
        // The flag is read once, so all cases in this call follow the same break or fall-through
        // rule.
        int b = ValueInputPanel.bypassFlag;
        mode = whichMode;
        // The instance stays hidden while children are removed and re-added, so a half-built
        // layout is not shown; the last line makes it visible again.
        ValueInputPanel.instance.setVisible(false);
        ValueInputPanel.instance.removeAll();
        // Set up initial date labels
        SimpleDateFormat pattern = DateFormats.getDateFormat();
        // Fresh labels are built each time because the old ones may still be attached to rows that
        // are about to be cleared; both use the same text as datePatternLabel.
        startLabel = new JLabel(labelTable[1] + pattern.toPattern().toLowerCase()
                + labelTable[0]);
        endLabel = new JLabel(labelTable[1] + pattern.toPattern().toLowerCase()
                + labelTable[0]);
        // All rows are emptied because every builder only appends; without this, labels from the
        // previous view would pile up.
        ValueInputPanel.headerRow.removeAll();
        ValueInputPanel.dateRow.removeAll();
        ValueInputPanel.spacerRow.removeAll();
        ValueInputPanel.modeRow.removeAll();
        ValueInputPanel.valueRow.removeAll();
        ValueInputPanel.buttonRow.removeAll();
        // Reset the toggle button
        resetToggle();
        //
        // Decide which screen to present to user
        //
        switch (whichMode) {
        // With bypassFlag 0, only the view for whichMode is built; for example, 2 builds the range
        // view and stops. With a nonzero flag, whichMode 1 builds the amount, range and interval
        // views in turn, each appending to the same rows.
        case 0: // Mode choice screen
            buildIdleView();
            if ((b) == 0)
                break;
        case 1: // Entry screen 1
            buildAmountView();
            if ((b) == 0)
                break;
        case 2: // Entry screen 2
            buildRangeView();
            if (b == 0)
                break;
        case 3: // Entry screen 3
            buildIntervalView();
            break;
        }
        // Runs after mode has been set, because rebuildButtons decides from mode whether the reset
        // button appears.
        rebuildButtons(); // Re-append buttons
        // Added after the view panels, so the buttons sit below them.
        ValueInputPanel.instance.add(buttonPanel);
        ValueInputPanel.instance.setVisible(true);
    }

    /**
     * Returns the parsed date, or null after showing an error; callers only need to move focus on
     * null, because the message has already been shown.
     */
    private Date parseDate(String dateValue) {
        if ((null != dateValue) && (dateValue.length() != 0)) {
            SimpleDateFormat pattern = DateFormats.getDateFormat();
            // With strict parsing, an out-of-range value such as month 13 is rejected instead of
            // rolling into the next year.
            pattern.setLenient(false);
            try {
                return pattern.parse(dateValue);
            } catch (ParseException exc) {
                MessageBox
                        .showError(AppConstants
                                .getText(labelTable[23]));
            }
        } else
            MessageBox
                    .showError(AppConstants
                            .getText(labelTable[23]));
        // Reached for null or empty text and for text that fails to parse; the same message is
        // shown in both cases.
        return (null);
    }

    /**
     * Clears toggle button to default
     */
    private static void resetToggle() {
        // Clearing the status line matters because saveEntry copies its text into the next entry.
        actionButton.setText(idleLabel);
        StatusLine.setText("");
    }

    /**
     * Check product registration
     */
    public static void checkRegistration() {
        // Runs when the license is a trial or the license key is empty; the user is shown a
        // message and the settings dialog opens on a fixed page.
        if (LicenseManager.getInstance().isTrial()
                || LicenseManager.getInstance().getLicenseKey().equals("")) {
            // Notify user and open the settings page
            MessageBox.showMessage(
                               20,
                               labelTable[6]);
            SettingsDialog
                    .openAtPage(SPVFrame.frame,
                                      3);
        }
    }

    /**
     * Build idle view
     */
    private static void buildIdleView() {
        // Builds the mode choice view from a header with the project name, a note row and three
        // grouped radio buttons.
        summaryPanel.removeAll();
        // Set up header
        headerRow.addLabel(AppConstants
                .getText(labelTable[22]));
        headerRow.addGap();
        // Bold and italic variants keep the row's font name and size and change only the style.
        Font baseFont = headerRow.getFont();
        Font headerFont = new Font(baseFont.getName(),
                                         Font.BOLD,
                                         baseFont.getSize());
        String projectName = SPVFrame.getProject().getName();
        StyledLabel nameLabel = new StyledLabel(projectName,
                                               labelSize, headerFont);
        headerRow.addStyledLabel(nameLabel);
        // Set up empty date
        Font dateFont = new Font(baseFont.getName(),
                                       Font.ITALIC,
                                       baseFont.getSize());
        StyledLabel emptyDate = new StyledLabel(AppConstants
                .getText(labelTable[4]), labelSize,
                                                dateFont);
        dateRow.addStyledLabel(emptyDate);
        // Set up radio buttons
        JRadioButton amountChoice = spacerRow.addRadioButton(amountCommand, false);
        // Each of the three choices sits on its own row, and the group below makes them mutually
        // exclusive; none is preselected, so OK does nothing until one is picked.
        JRadioButton rangeChoice = modeRow.addRadioButton(rangeCommand, false);
        JRadioButton intervalChoice = valueRow.addRadioButton(intervalCommand, false);
        modeGroup = new ButtonGroup();
        modeGroup.add(amountChoice);
        modeGroup.add(rangeChoice);
        modeGroup.add(intervalChoice);
        // The layout is set again on each build so the rows stack vertically inside the summary
        // panel.
        summaryPanel.setLayout(new BoxLayout(summaryPanel,
                                                         BoxLayout.Y_AXIS));
        // Add parts to form
        summaryPanel.add(headerRow);
        summaryPanel.add(dateRow);
        summaryPanel.add(spacerRow);
        summaryPanel.add(modeRow);
        summaryPanel.add(valueRow);
        // Gives OK a different text while choosing a mode; the entry builders set it back to
        // okCommand.
        okButton.setText(AppConstants
                .getText(labelTable[21]));
        buttonPanel.add(resetButton);
        ValueInputPanel.instance.add(summaryPanel);
    }

    /**
     * Build amount value entry view
     */
    private static void buildAmountView() {
        // Builds the mode 1 view: a start date, then either a repeat count with a period or a
        // repeat end date.
        ValueInputPanel.amountPanel.removeAll();
        ValueInputPanel.dateRow.addLabel(AppConstants
                .getText(labelTable[5]));
        ValueInputPanel.dateRow.add(AppSupport.horizontalGap());
        ValueInputPanel.dateRow.add(ValueInputPanel.dateField);
        ValueInputPanel.dateRow.add(AppSupport.horizontalGap());
        ValueInputPanel.dateRow
                .addLabel(ValueInputPanel
                        .datePatternLabel());
        ValueInputPanel.spacerRow.addLabel(AppConstants
                .getText(labelTable[4]));
        JRadioButton repeatChoice = ValueInputPanel.modeRow
                .addRadioButton(AppConstants
                        .getText(labelTable[3]), false);
        ValueInputPanel.modeRow.add(AppSupport.horizontalGap());
        // The quantity accepts values from 0 to Short.MAX_VALUE, which is 32767.
        ValueInputPanel.quantityField = ValueInputPanel.modeRow.addIntegerField("", 0, Short.MAX_VALUE, 3);
        ValueInputPanel.modeRow.add(AppSupport.horizontalGap());
        // Each view creates its own combo box from optionList, with optionTwo preselected.
        ValueInputPanel.periodCombo = ValueInputPanel.modeRow.addComboBox(ValueInputPanel.optionList,
                ValueInputPanel.optionTwo);
        JRadioButton repeatEndChoice = ValueInputPanel.valueRow
                .addRadioButton(AppConstants
                        .getText(labelTable[2]), false);
        ValueInputPanel.valueRow.add(AppSupport.horizontalGap());
        ValueInputPanel.valueRow.add(ValueInputPanel.secondDateField);
        ValueInputPanel.valueRow.add(AppSupport.horizontalGap());
        ValueInputPanel.valueRow.add(ValueInputPanel.endLabel);
        // saveEntry tells the two choices apart by comparing the selected command with
        // labelTable[3], the same text used to label repeatChoice.
        ValueInputPanel.modeGroup = new ButtonGroup();
        ValueInputPanel.modeGroup.add(repeatChoice);
        ValueInputPanel.modeGroup.add(repeatEndChoice);
        // The toggle button gets its own row below the fields.
        ValueInputPanel.buttonRow.add(ValueInputPanel.actionButton);
        ValueInputPanel.amountPanel.add(ValueInputPanel.dateRow);
        ValueInputPanel.amountPanel.add(ValueInputPanel.spacerRow);
        ValueInputPanel.amountPanel.add(ValueInputPanel.modeRow);
        ValueInputPanel.amountPanel.add(ValueInputPanel.valueRow);
        ValueInputPanel.amountPanel.add(Box.createRigidArea(ValueInputPanel.spacerSize));
        ValueInputPanel.amountPanel.add(ValueInputPanel.buttonRow);
        // Puts back the OK text that buildIdleView changed.
        ValueInputPanel.okButton.setText(ValueInputPanel.okCommand);
        // Only affects the bar until rebuildButtons refills it later in applyMode.
        ValueInputPanel.buttonPanel.remove(ValueInputPanel.resetButton);
        ValueInputPanel.instance.add(ValueInputPanel.amountPanel);
    }

    /**
     * Build range view
     */
    private static void buildRangeView() {
        // Builds the mode 2 view: a start date, then either a count of 0 to 100 or an amount with
        // a period unit.
        ValueInputPanel.rangePanel.removeAll();
        ValueInputPanel.dateRow.addLabel(AppConstants
                .getText(labelTable[12]));
        ValueInputPanel.dateRow.add(AppSupport.horizontalGap());
        ValueInputPanel.dateRow.add(ValueInputPanel.dateField);
        ValueInputPanel.dateRow.add(AppSupport.horizontalGap());
        ValueInputPanel.dateRow.add(ValueInputPanel.startLabel);
        ValueInputPanel.spacerRow.addLabel(AppConstants
                .getText(labelTable[4]));
        JRadioButton countChoice = ValueInputPanel.modeRow
                .addRadioButton(AppConstants
                        .getText(labelTable[7]), false);
        ValueInputPanel.modeRow.add(AppSupport.horizontalGap());
        // In this view the count is limited to 100, not Short.MAX_VALUE as in the amount view.
        ValueInputPanel.quantityField = ValueInputPanel.modeRow.addIntegerField("", 0, 100, 10);
        ValueInputPanel.modeRow.add(AppSupport.horizontalGap());
        ValueInputPanel.modeRow.addLabel(AppConstants
                .getText(labelTable[8]));
        JRadioButton rangeChoice = ValueInputPanel.valueRow
                .addRadioButton(AppConstants
                        .getText(labelTable[9]), false);
        ValueInputPanel.valueRow.add(AppSupport.horizontalGap());
        ValueInputPanel.amountField = ValueInputPanel.valueRow.addIntegerField("",
                                                                          0, Short.MAX_VALUE, 10);
        ValueInputPanel.valueRow.add(AppSupport.horizontalGap());
        ValueInputPanel.valueRow.addLabel(AppConstants
                .getText(labelTable[11]));
        ValueInputPanel.valueRow.add(AppSupport.horizontalGap());
        ValueInputPanel.periodCombo = ValueInputPanel.valueRow.addComboBox(ValueInputPanel.optionList,
                ValueInputPanel.optionTwo);
        ValueInputPanel.valueRow.add(AppSupport.horizontalGap());
        ValueInputPanel.valueRow.addLabel(AppConstants
                .getText(labelTable[10]));
        // saveEntry picks the count branch when the selection matches labelTable[7], the text of
        // countChoice.
        ValueInputPanel.modeGroup = new ButtonGroup();
        ValueInputPanel.modeGroup.add(countChoice);
        ValueInputPanel.modeGroup.add(rangeChoice);
        ValueInputPanel.buttonRow.add(ValueInputPanel.actionButton);
        ValueInputPanel.rangePanel.add(ValueInputPanel.dateRow);
        ValueInputPanel.rangePanel.add(ValueInputPanel.spacerRow);
        ValueInputPanel.rangePanel.add(ValueInputPanel.modeRow);
        ValueInputPanel.rangePanel.add(ValueInputPanel.valueRow);
        ValueInputPanel.rangePanel.add(Box.createRigidArea(ValueInputPanel.spacerSize));
        ValueInputPanel.rangePanel.add(ValueInputPanel.buttonRow);
        ValueInputPanel.okButton.setText(ValueInputPanel.okCommand);
        ValueInputPanel.buttonPanel.add(ValueInputPanel.resetButton);
        ValueInputPanel.instance.add(ValueInputPanel.rangePanel);
    }

    /**
     * Builds the mode 3 view: a start date, then either an end date or an extension amount with a
     * period unit.
     */
    private static void buildIntervalView() {
        ValueInputPanel.intervalPanel.removeAll();
        ValueInputPanel.dateRow.addLabel(AppConstants
                .getText(labelTable[12]));
        ValueInputPanel.dateRow.add(AppSupport.horizontalGap());
        ValueInputPanel.dateRow.add(ValueInputPanel.dateField);
        ValueInputPanel.dateRow.add(AppSupport.horizontalGap());
        ValueInputPanel.dateRow.add(ValueInputPanel.startLabel);
        ValueInputPanel.spacerRow.addLabel(AppConstants
                .getText(labelTable[4]));
        // saveEntry takes the end date branch when the selection matches labelTable[14], and
        // otherwise reads the extension amount.
        JRadioButton endDateChoice = ValueInputPanel.modeRow
                .addRadioButton(AppConstants
                        .getText(labelTable[14]), false);
        ValueInputPanel.modeRow.add(AppSupport.horizontalGap());
        ValueInputPanel.modeRow.add(ValueInputPanel.secondDateField);
        ValueInputPanel.modeRow.add(AppSupport.horizontalGap());
        ValueInputPanel.modeRow.add(ValueInputPanel.endLabel);
        JRadioButton extensionChoice = ValueInputPanel.valueRow
                .addRadioButton(AppConstants
                        .getText(labelTable[13]), false);
        ValueInputPanel.valueRow.add(AppSupport.horizontalGap());
        ValueInputPanel.amountField = ValueInputPanel.valueRow.addIntegerField("",
                                                                          0, Short.MAX_VALUE, 10);
        ValueInputPanel.valueRow.add(AppSupport.horizontalGap());
        ValueInputPanel.periodCombo = ValueInputPanel.valueRow.addComboBox(ValueInputPanel.optionList,
                ValueInputPanel.optionTwo);
        ValueInputPanel.modeGroup = new ButtonGroup();
        ValueInputPanel.modeGroup.add(endDateChoice);
        ValueInputPanel.modeGroup.add(extensionChoice);
        ValueInputPanel.buttonRow.add(ValueInputPanel.actionButton);
        ValueInputPanel.intervalPanel.add(ValueInputPanel.dateRow);
        ValueInputPanel.intervalPanel.add(ValueInputPanel.spacerRow);
        ValueInputPanel.intervalPanel.add(ValueInputPanel.modeRow);
        ValueInputPanel.intervalPanel.add(ValueInputPanel.valueRow);
        ValueInputPanel.intervalPanel.add(Box.createRigidArea(ValueInputPanel.spacerSize));
        ValueInputPanel.intervalPanel.add(ValueInputPanel.buttonRow);
        ValueInputPanel.okButton.setText(ValueInputPanel.okCommand);
        ValueInputPanel.buttonPanel.add(ValueInputPanel.resetButton);
        ValueInputPanel.instance.add(ValueInputPanel.intervalPanel);
    }

    /**
     * Clears the inputs and returns to the mode choice view
     */
    public static void resetForm() {
        // Unlike applyMode(0), which the reset button uses, this also empties the fields.
        mode = 0;
        clearInputs();
        refreshMode();
    }

    /**
     * Set owner account
     */
    public static void setOwner(Account newOwner) {
        // Stored statically, so it applies to every later save until replaced.
        owner = newOwner;
    }

    /**
     * Clear all input fields on all forms
     */
    private static void clearInputs() {
        // Each field is checked because quantityField and amountField stay null until an entry
        // view has been built.
        if (null != ValueInputPanel.dateField)
            ValueInputPanel.dateField.setText("");
        if (null != ValueInputPanel.secondDateField)
            ValueInputPanel.secondDateField.setText("");
        if (null != ValueInputPanel.quantityField)
            ValueInputPanel.quantityField.setText("");
        if (null != ValueInputPanel.amountField)
            ValueInputPanel.amountField.setText("");
        // The item count check guards against the empty box that exists before any view has been
        // built; index 0 selects optionOne.
        if (null != ValueInputPanel.periodCombo)
            if (ValueInputPanel.periodCombo.getItemCount() > 0)
                ValueInputPanel.periodCombo.setSelectedIndex(0);
    }

    /**
     * Save the entry
     * 
     * @return status - successful or not
     */
    private boolean saveEntry() {
        // Reads the active view into a new EntryBatch, validates it against owner, and reports the
        // result; it returns true only when validate returns an empty list.
        int b = ValueInputPanel.bypassFlag;
        // Before doing anything else, create entry and set owner
        EntryBatch lastEntry = new EntryBatch();
        lastEntry.setAccount(owner);
        // Parsing happens before the selection check, so a bad start date is reported even when no
        // choice has been made yet.
        Date startDate = parseDate(dateField.getText());
        // Check what mode was selected
        ButtonModel selectedButton = modeGroup.getSelection();
        // User has not yet selected anything
        if (null == selectedButton) {
            MessageBox.showWarning(labelTable[18]);
            return (false);
        }
        // A selection without an action command fails without any message.
        String activeCommand = selectedButton.getActionCommand();
        if (null == activeCommand) {
            return (false);
        }
        if (null == startDate) {
            dateField.requestFocusInWindow();
            return (false);
        }
        //
        // Compose entry
        // Always set status line
        //
        lastEntry.setStatusText(StatusLine.getText());
        // Only modes 1 to 3 set fields here; actionPerformed calls this only after a mode has been
        // chosen.
        switch (mode) {
        case 1:
            lastEntry.setDate(startDate);
            // Example: with repeat selected, a quantity of 4 and combo index 1, the entry gets
            // MoneyAmount(4.0, PeriodUnit.getInstance(1), project) as its repeat.
            if (activeCommand.equals(AppConstants
                    .getText(labelTable[3]))) {
                PeriodUnit periodUnit = PeriodUnit
                        .getInstance(periodCombo
                                .getSelectedIndex());
                String quant = quantityField.getText();
                if (quant.length() == 0) {
                    MessageBox.showWarning(labelTable[20]);
                    quantityField.requestFocusInWindow();
                    return (false);
                }
                // The integer is widened to double because MoneyAmount takes a double count.
                double periodCount = Integer.parseInt(quant);
                lastEntry.setRepeat(new MoneyAmount(periodCount,
                                                     periodUnit,
                                                     SPVFrame
                                                             .getProject()));
                // With bypassFlag 0 the repeat branch ends here and the repeat end date is not
                // read.
                if (b == 0)
                    break;
            }
            // startDate is reused to hold the repeat end date; the start has already been stored
            // by setDate.
            startDate = parseDate(secondDateField.getText());
            if (null == startDate) {
                secondDateField.requestFocusInWindow();
                return (false);
            }
            lastEntry.setRepeatEnd(startDate);
            if (b == 0)
                break;
        // With a nonzero bypassFlag, mode 1 also runs this case and the next, reading fields that
        // the later builders created.
        case 2: // Range entry
            lastEntry.setStartDate(startDate);
            if (activeCommand.equals(AppConstants
                    .getText(labelTable[7]))) {
                String quant = quantityField.getText();
                if (quant.length() == 0) {
                    MessageBox.showWarning(labelTable[16]);
                    quantityField.requestFocusInWindow();
                    return (false);
                }
                // The count is stored as an int, unlike the range amount below, which is parsed as
                // a double.
                int amt = Integer.parseInt(quant);
                lastEntry.setCount(amt);
                if (b == 0)
                    break;
            }
            // The combo index picks the period unit, in the same order as optionList.
            PeriodUnit periodUnit = (PeriodUnit.getInstance(periodCombo
                    .getSelectedIndex()));
            String val = amountField.getText();
            if (val.length() == 0) {
                MessageBox.showWarning(labelTable[20]);
                amountField.requestFocusInWindow();
                return (false);
            }
            // Example: "12" with combo index 1 becomes MoneyAmount(12.0,
            // PeriodUnit.getInstance(1), project) as the range.
            double periodCount = Double.parseDouble(val);
            lastEntry.setRange(new MoneyAmount(periodCount, periodUnit, SPVFrame
                    .getProject()));
            if (b == 0)
                break;
        case 3:
            lastEntry.setStartDate(startDate);
            if (activeCommand.equals(AppConstants
                    .getText(labelTable[14]))) {
                // The end date goes through the same strict parsing and error message as the start
                // date.
                Date endDate = parseDate(secondDateField.getText());
                if (null == endDate) {
                    secondDateField.requestFocusInWindow();
                    return (false);
                }
                lastEntry.setEndDate(endDate);
                if (b == 0)
                    break;
            }
            PeriodUnit appendPeriodUnit = (PeriodUnit
                    .getInstance(periodCombo
                                         .getSelectedIndex()));
            String appendQuant = amountField.getText();
            if (appendQuant.length() == 0) {
                MessageBox.showWarning(labelTable[17]);
                amountField.requestFocusInWindow();
                return (false);
            }
            // The extension text is parsed as a double, like the range amount in mode 2.
            double appendPeriodCount = Double.parseDouble(appendQuant);
            lastEntry.setExtension(new MoneyAmount(appendPeriodCount,
                                                  appendPeriodUnit,
                                                  SPVFrame.getProject()));
            break;
        }
        // Collect validation errors, if any
        ArrayList<String> errorList = lastEntry.validate(owner);
        // Successful condition- list is empty
        if (errorList.isEmpty()) {
            // Shows the success text followed by the entry's own description.
            MessageBox
                    .showStatus(
                                   10,
                                   AppConstants
                                           .getText(labelTable[19])
                                           + " "
                                           + lastEntry
                                                   .describe());
            // Resets the toggle and clears the status line, so the next entry does not inherit
            // this one's status text.
            resetToggle(); // Reset toggle button, so new operation will begin
            // from 0
            // No errors in list
            return (true);
        } else // Show a report
        {
            // Only the first error in the list is shown; the rest are dropped.
            MessageBox.showStatus(10, errorList
                    .get(0)); // Only the first error is shown
            return (false);
        }
    }

    /**
     * Handle button events
     */
    public void actionPerformed(ActionEvent activityEvent) {
        // Handles OK, reset and help. Every path with bypassFlag 0 calls stopBusy before
        // returning, so the busy state set below always ends.
        int b = ValueInputPanel.bypassFlag;
        SPVFrame.startBusy();
        String command = activityEvent.getActionCommand();
        if (command.equals(okCommand)) // Choose a mode or save the entry
        {
            // Leaving the labelled block skips saveEntry; that is how the mode 0 path avoids
            // saving while it is still choosing a mode.
            handled: {
                switch (mode) {
                case 0:
                    // With nothing selected, OK in mode 0 does nothing except toggle the busy
                    // state.
                    ButtonModel selectedButton = modeGroup.getSelection();
                    if (null != selectedButton) {
                        String btncommand = selectedButton.getActionCommand();
                        chosen: {
                            // With bypassFlag 0, each matching command sets its mode and jumps to
                            // refreshMode. With a nonzero flag, an amount or range choice goes on
                            // to the next checks and leaves through break handled unless the
                            // command also matches intervalCommand.
                            if (btncommand.equals(amountCommand)) {
                                mode = 1;
                                if ((b) == 0)
                                    break chosen;
                            }
                            if (btncommand.equals(rangeCommand)) {
                                mode = 2;
                                if (b == 0)
                                    break chosen;
                            }
                            // A command that matches none of the three leaves the mode view
                            // unchanged.
                            if (!btncommand.equals(intervalCommand))
                                break handled;
                            mode = 3;
                        }
                        // Shows the chosen entry view; with bypassFlag 0 no save follows, so the
                        // user fills the fields first.
                        ValueInputPanel.refreshMode();
                        if (b != 0)
                            break;
                    }
                    // Also covers the case with no selection, which skips saveEntry.
                    break handled;
                default:
                    break;
                }
                // Make a record from contents in the entry fields
                if (saveEntry())
                    resetForm();
            }
            // With a nonzero flag, control goes on to the reset and help checks below.
            if (b == 0) {
                SPVFrame.stopBusy();
                return;
            }
        }
        // Return to the mode choice
        if (command.equals(resetCommand)) {
            // Returns to the mode choice but keeps the typed values, unlike resetForm.
            applyMode(0);
            if (b == 0) {
                SPVFrame.stopBusy();
                return;
            }
        }
        // Help request
        if (command.equals(helpCommand)) {
            // Appends a fixed table entry to the variant path and passes the result to
            // AppSupport.validateCode.
            AppSupport.validateCode(
                            AppSupport.buildVariantPath()
                                    + labelTable[15]);
        }
        // Closes the busy state for the help path and for paths that fell through.
        SPVFrame.stopBusy();
    }

    /**
     * Fills button panel with buttons
     */
    private static void rebuildButtons() {
        // Rebuilds the bar from scratch, so the reset button adds and removes in the view builders
        // have no lasting effect.
        ValueInputPanel.buttonPanel.removeAll();
        ValueInputPanel.buttonPanel.add(Box.createHorizontalGlue());
        // Reset button only visible in some modes
        switch (ValueInputPanel.mode) {
        // The reset button appears only in entry modes 1 to 3; mode 0 has nothing to reset to.
        case 1:
        case 2:
        case 3:
            ValueInputPanel.buttonPanel.add(ValueInputPanel.resetButton);
            ValueInputPanel.buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            break;
        }
        // Help and OK are always present, with OK placed last at the right edge after the glue.
        ValueInputPanel.buttonPanel.add(ValueInputPanel.helpButton);
        ValueInputPanel.buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        ValueInputPanel.buttonPanel.add(ValueInputPanel.okButton);
    }

    /**
     * Switches the toggle button text between its two states
     */
    static void setActiveState(boolean active) {
        // Package-private switch between the two toggle texts; resetToggle always goes back to
        // idleLabel.
        actionButton.setText(active ? activeLabel : idleLabel);
    }

    /**
     * Return size for buttons used in panel
     */
    static Dimension getButtonSize() {
        // 60 wide before scaling and 22 high, the same height as a row.
        return (buttonSize);
    }

    /**
     * Returns arrays of any length other than 1 unchanged; a one-character array has its only
     * element XORed with 0x53. For an empty array the loop ends at once, because length 0 is not
     * 1.
     */
    private static char[] charsFromString(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1)
                return chars;
        } while (length == 0);
        // A single character is masked on its own
        chars[0] ^= 0x53;
        // A single character therefore gets this mask here and the index 0 mask in
        // stringFromChars.
        return chars;
    }

    /**
     * XORs each character in place with a key that repeats every five positions; for example,
     * index 7 uses the key for case 2.
     */
    private static String stringFromChars(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // index % 5 selects the key, so positions 0, 5 and 10 share the same key.
            switch (index % 5) {
            case 0:
                key = 75;
                break;
            case 1:
                key = 17;
                break;
            case 2:
                key = 113;
                break;
            case 3:
                key = 66;
                break;
            default:
                key = 83;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // The result is interned, so equal texts share one String instance.
        return new String(chars).intern();
    }
}
