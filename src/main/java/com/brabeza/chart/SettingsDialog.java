package com.brabeza.chart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.Profile;
import com.brabeza.ProfileHolder;

/**
 * Dialog for the settings
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    // encoded texts
    private static final String[] labels = {decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor(""))};

    // singleton
    private static SettingsDialog instance;

    // categories
    private static JList categoryList;

    // 0 = showing, 1 = confirmed, 2 = cancelled
    public static int result = 2;

    // buttons
    private static final String cancelCommand = AppConstants.getString(decodeString(toCharArrayXor("")));
    private static final String okCommand = AppConstants.getString(decodeString(toCharArrayXor("")));
    private static final String resetCommand = AppConstants.getString(decodeString(toCharArrayXor("")));

    // values
    private static final String optionValueA = AppConstants.getString(decodeString(toCharArrayXor("")));
    private static final String optionValueB = AppConstants.getString(decodeString(toCharArrayXor("")));
    private static final String optionValueC = AppConstants.getString(decodeString(toCharArrayXor("")));

    // pages
    private static JPanel currentPanel = null;
    private static FormPanel firstPage = null;
    private static FormPanel secondPage = null;
    private static FormPanel thirdPage = null;
    private static FormPanel fourthPage = null;
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel columnsPanel = null;
    private static int pageIndex = 0;

    // first page
    private static IntegerField countField = null;
    private static JRadioButton modeRadioOne = null;
    private static JRadioButton modeRadioTwo = null;
    private static IntegerField sizeField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox optionCheck = null;
    private static JComboBox choiceCombo = null;
    private static JCheckBox enabledCheck = null;

    // second page
    private static JLabel iconLabel = null;
    private static JRadioButton choiceRadioA = null;
    private static JRadioButton choiceRadioB = null;
    private static JRadioButton choiceRadioC = null;
    private static JRadioButton choiceRadioD = null;
    private static ButtonGroup choiceGroup = null;

    // third page
    private static JComboBox separatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton formatRadioA = null;
    private static JRadioButton formatRadioB = null;
    private static JRadioButton formatRadioC = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox autoCheck = null;
    private static JCheckBox lockCheck = null;
    private static JCheckBox hideCheck = null;

    // fourth page
    private static TextFieldEditor nameField = null;
    private static TextFieldEditor prefixField = null;
    private static TextFieldEditor portField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox savePasswordCheck = null;
    private static JLabel passwordLabel = null;
    private static Dimension fieldSize = new Dimension(180, 20);

    // values
    private static String mode;
    private static int countValue;
    private static int sizeOne;
    private static int sizeTwo;
    private static String choiceValue;
    private static boolean enabledFlag;
    private static boolean optionFlag;
    private static String choiceKey;
    private static boolean lockFlag;
    private static boolean hideFlag;
    private static String dateFormatValue;
    private static String formatKey;
    private static String separatorValue;
    private static boolean autoFlag;
    private static String userName;
    private static String userPrefix;
    private static int portValue;
    private static String passwordValue;
    private static boolean forcedFlag = false; // set when the dialog is opened at page 3, requires the fourth page to be filled in

    // date formats
    private static final String formatKeyFirst = AppConstants.getString(decodeString(toCharArrayXor("")));
    private static final String formatKeySecond = AppConstants.getString(decodeString(toCharArrayXor("")));
    private static final String formatKeyThird = AppConstants.getString(decodeString(toCharArrayXor("")));

    /**
     * Use this to open the settings dialog.
     *
     * @param frame the parent frame
     * @return true if dialog can be opened
     */
    public static boolean open(Frame frame) {
        return openAtPage(frame, 0);
    }

    /**
     * Use this to open the settings dialog and force it to a particular page.
     *
     * @param frame    the parent frame
     * @param pageFlag the page flag
     * @return true if dialog can be opened
     */
    public static boolean openAtPage(Frame frame, int pageFlag) {
        // dialog is already showing
        if (0 == result) {
            return true;
        }

        // refresh the values
        if (!loadFromSettings()) {
            // ensure result flag is set
            result = 2;

            return false;
        }

        // ensure result flag
        result = 0;

        if (null == instance) {
            // need to create instance first
            instance = new SettingsDialog(frame);

            if (DebugFlags.debug) {
                // refresh just in case
                refreshFields();
            }
        } else {
            // refresh the existing fields
            refreshFields();
        }

        if (pageFlag == 3) {
            forcedFlag = true;
        }

        // select the requested page
        instance.showPage(pageFlag);

        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);

        // closed by the window's close button: as cancelled
        if (0 == result) {
            forcedFlag = false;
            result = 2;
        }

        return true;
    }

    /**
     * Constructor: private due to singleton
     *
     * @param parentFrame frame
     */
    private SettingsDialog(Frame parentFrame) {
        super(parentFrame, AppConstants.getString(labels[44]), true);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));

        // build layout
        buildLayout();
    }

    /**
     * Loads the values from the settings
     *
     * @return always true
     */
    private static boolean loadFromSettings() {
        // debug flag
        boolean debugFlag = DebugFlags.debug;

        // configure literals
        mode = LicenseManager.getModeSetting().getValue();
        countValue = LicenseManager.getCountSetting().getValue();
        sizeOne = LicenseManager.getSizeOneSetting().getValue();
        sizeTwo = LicenseManager.getSizeTwoSetting().getValue();
        choiceValue = LicenseManager.getChoiceSetting().getValue();
        enabledFlag = LicenseManager.getEnabledSetting().getValue();
        optionFlag = LicenseManager.getOptionSetting().getValue();
        choiceKey = LicenseManager.getChoiceKeySetting().getValue();
        lockFlag = LicenseManager.getLockSetting().getValue();
        hideFlag = LicenseManager.getHideSetting().getValue();
        autoFlag = LicenseManager.getAutoSetting().getValue();

        // take the date format from the current profile if enabled
        ProfileHolder profileHolder = SPVFrame.getProfileHolder();
        if (autoFlag && null != profileHolder && null != profileHolder.getProfile()) {
            Profile profile = profileHolder.getProfile();

            String formatChoice;

            switch (profile.getFormatFirst()) {
                case MONTH_DAY_YEAR:
                    formatKey = labels[19];
                    formatChoice = formatKeyFirst;
                    if (!debugFlag) {
                        break;
                    }

                    // fall through
                case DAY_MONTH_YEAR:
                    formatKey = labels[20];
                    formatChoice = formatKeySecond;
                    if (!debugFlag) {
                        break;
                    }

                    // fall through
                default:
                    formatKey = labels[21];
                    formatChoice = formatKeyThird;
            }

            dateFormatValue = DateFormats.formatFor(
                    profile.getValue(), formatChoice);
            separatorValue = profile.getDateSeparator();

            if (debugFlag) {
                dateFormatValue = LicenseManager.getDateFormatSetting().getValue();
                separatorValue = LicenseManager.getSeparatorSetting().getValue();
                formatKey = LicenseManager.getFormatKeySetting().getValue();
            }
        } else {
            dateFormatValue = LicenseManager.getDateFormatSetting().getValue();
            separatorValue = LicenseManager.getSeparatorSetting().getValue();
            formatKey = LicenseManager.getFormatKeySetting().getValue();
        }

        userName = LicenseManager.getUserNameSetting().getValue();
        userPrefix = LicenseManager.getUserPrefixSetting().getValue();
        portValue = LicenseManager.getPortSetting().getValue();
        passwordValue = LicenseManager.getPasswordSetting().getValue();

        // rebuild the date format choices
        refreshDateFormats();

        return true;
    }

    /**
     * Saves the values to the settings.
     *
     * @return true if saved successfully
     */
    private static boolean saveToSettings() {
        // debug flag
        boolean debugFlag = DebugFlags.debug;

        userName = nameField.getText();
        userPrefix = prefixField.getText();

        try {
            portValue = Integer.parseInt(portField.getText());
        } catch (NumberFormatException e) {
            // tell the user the port is no number, and keep the dialog open
            MessageBox.show(20, AppConstants.getString("The port must be a whole number."));
            return false;
        }

        if (forcedFlag && (userName.length() < 6 || userPrefix.length() < 3)) {
            // tell the user the entries are missing
            MessageBox.show(20, labels[24]);

            // keep the dialog open
            return false;
        }

        // save password (if enabled)
        if (savePasswordCheck.isSelected()) {
            // save password
            passwordValue = new String(passwordField.getPassword());

            if (debugFlag) {
                passwordValue = LicenseManager.getPasswordSetting().getStoredValue();
            }
        } else {
            // forget the password
            passwordValue = "";
        }

        // grab values
        mode = modeGroup.getSelection().getActionCommand();
        if (mode.equals(AppConstants.getString(labels[26]))) {
            // grab selected unit
            String unitValue = (String) unitCombo.getSelectedItem();
            String textValue = sizeField.getText();

            if (unitValue.equals(AppConstants.getString(labels[22]))) {
                sizeOne = (textValue.length() > 0) ? Integer.parseInt(textValue) : 1;
                mode = labels[23];

                if (debugFlag) {
                    sizeTwo = (textValue.length() > 0) ? Integer.parseInt(textValue) : 1;
                    mode = labels[25];
                }
            } else {
                sizeTwo = (textValue.length() > 0) ? Integer.parseInt(textValue) : 1;
                mode = labels[25];
            }
        }

        countValue = (countField.getText().length() > 0) ? Integer.parseInt(countField.getText()) : 1;
        choiceValue = (String) choiceCombo.getSelectedItem();
        enabledFlag = enabledCheck.isSelected();
        optionFlag = optionCheck.isSelected();
        choiceKey = choiceGroup.getSelection().getActionCommand();
        lockFlag = lockCheck.isSelected();
        hideFlag = hideCheck.isSelected();
        formatKey = formatGroup.getSelection().getActionCommand();

        String formatLiteral;

        if (formatKey.equals(formatKeyFirst) && !debugFlag) {
            formatLiteral = labels[19];
        } else if (formatKey.equals(formatKeySecond)) {
            formatLiteral = labels[20];

            if (debugFlag) {
                formatLiteral = labels[21];
            }
        } else {
            formatLiteral = labels[21];
        }

        // save date format literal
        LicenseManager.getFormatKeySetting().setValue(formatLiteral);

        // save actual format
        dateFormatValue = DateFormats.formatFor(
                dateFormatCombo.getSelectedIndex(), formatLiteral);

        separatorValue = (String) separatorCombo.getSelectedItem();
        autoFlag = autoCheck.isSelected();

        // do checks: count
        if (countValue < 1) {
            // ensure saved value is always 1 or above
            countValue = 1;
        }
        if (countValue > 100) {
            countValue = 100;
        }

        // do checks: size (shouldn't occur)
        sizeOne = (sizeOne < 1) ? 1 : sizeOne;
        sizeTwo = (sizeTwo < 1) ? 1 : sizeTwo;

        // save to file
        LicenseManager.getModeSetting().setValue(mode);
        LicenseManager.getCountSetting().setValue(countValue);
        LicenseManager.getSizeOneSetting().setValue(sizeOne);
        LicenseManager.getSizeTwoSetting().setValue(sizeTwo);
        LicenseManager.getChoiceSetting().setValue(choiceValue);
        LicenseManager.getEnabledSetting().setValue(enabledFlag);
        LicenseManager.getOptionSetting().setValue(optionFlag);
        LicenseManager.getChoiceKeySetting().setValue(choiceKey);

        LicenseManager.getDateFormatSetting().setValue(dateFormatValue);
        LicenseManager.getSeparatorSetting().setValue(separatorValue);
        LicenseManager.getAutoSetting().setValue(autoFlag);
        LicenseManager.getLockSetting().setValue(lockFlag);
        LicenseManager.getHideSetting().setValue(hideFlag);

        LicenseManager.getUserNameSetting().setValue(userName);
        LicenseManager.getUserPrefixSetting().setValue(userPrefix);
        LicenseManager.getPortSetting().setValue(portValue);
        LicenseManager.getPasswordSetting().setValue(passwordValue);

        return true;
    }

    /**
     * To answer actions.
     *
     * @param event the event for the action
     */
    public void actionPerformed(ActionEvent event) {
        // debug flag
        boolean debugFlag = DebugFlags.debug;

        String command = event.getActionCommand();

        // check action
        if (command.equals(cancelCommand)) {
            forcedFlag = false;

            setVisible(false);

            // ensure result flag
            result = 2;

            if (!debugFlag) {
                return;
            }
        }

        if (command.equals(okCommand)) {
            // save values
            if (!saveToSettings()) {
                return;
            }

            forcedFlag = false;

            setVisible(false);

            // ensure result flag
            result = 1;

            if (!debugFlag) {
                return;
            }
        }

        if (command.equals(resetCommand)) {
            forcedFlag = false;

            // ask whether to reset all pages or only the current one
            String qt = AppConstants.getString(labels[43]) +
                    AppConstants.getString(labels[42]);

            switch (JOptionPane.showConfirmDialog(this, qt, AppConstants.getString(labels[41]), JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION:
                    // reset all pages
                    resetPage(0);
                    resetPage(1);
                    resetPage(2);
                    resetPage(3);

                    // refresh
                    currentPanel.revalidate();
                    currentPanel.repaint();

                    if (debugFlag) {
                        // restore page
                        resetPage(pageIndex);

                        // refresh
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;

                case JOptionPane.NO_OPTION:
                    // reset current page
                    resetPage(pageIndex);

                    // refresh
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
            }

            if (!debugFlag) {
                return;
            }
        }

        // lock checkbox toggled
        if (command.equals(AppConstants.getString(labels[15]))) {
            updateChoiceEnabled();

            if (lockCheck.isSelected()) {
                MessageBox.show(10, labels[40]);
            }
        }
    }

    /**
     * Updates the enabled state of the choice-dependent controls.
     */
    private static void updateChoiceEnabled() {
        boolean selected = !lockCheck.isSelected();

        choiceRadioA.setEnabled(selected);
        choiceRadioB.setEnabled(selected);
        choiceRadioC.setEnabled(selected);
        choiceRadioD.setEnabled(selected);
    }

    /**
     * Shows the given page.
     *
     * @param index the page to show
     */
    private void showPage(int index) {
        // debug flag
        boolean debugFlag = DebugFlags.debug;

        // get content pane
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }

        // switch page
        pageIndex = index;
        switch (pageIndex) {
            case 0:
                currentPanel = firstPage;

                if (!debugFlag) {
                    break;
                }

                // fall through
            case 1:
                currentPanel = secondPage;

                if (!debugFlag) {
                    break;
                }

                // fall through
            case 2:
                currentPanel = thirdPage;

                if (!debugFlag) {
                    break;
                }

                // fall through
            case 3:
                currentPanel = fourthPage;
                break;
        }

        // add new panel to content pane
        getContentPane().add(currentPanel, labels[2]);

        // select right item
        categoryList.setSelectedIndex(pageIndex);

        // refresh
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Changes the content pane when a different list item is selected
     *
     * @param event the event for the selection change
     */
    public void valueChanged(ListSelectionEvent event) {
        showPage(categoryList.getSelectedIndex());
    }

    /**
     * Resets the specified page to its default values.
     *
     * @param pageIndex the page to reset
     */
    private void resetPage(int pageIndex) {
        // debug flag
        boolean debugFlag = DebugFlags.debug;

        // reset settings
        switch (pageIndex) {
            case 0:
                LicenseManager.getModeSetting().reset();
                LicenseManager.getCountSetting().reset();
                LicenseManager.getSizeOneSetting().reset();
                LicenseManager.getSizeTwoSetting().reset();
                LicenseManager.getChoiceSetting().reset();
                LicenseManager.getEnabledSetting().reset();
                LicenseManager.getOptionSetting().reset();

                if (!debugFlag) {
                    loadFromSettings();
                    refreshFields();
                    return;
                }

                // fall through
            case 1:
                LicenseManager.getChoiceKeySetting().reset();
                LicenseManager.getLockSetting().reset();
                LicenseManager.getHideSetting().reset();

                if (!debugFlag) {
                    loadFromSettings();
                    refreshFields();
                    return;
                }

                // fall through
            case 2:
                LicenseManager.getDateFormatSetting().reset();
                LicenseManager.getAutoSetting().reset();

                if (!debugFlag) {
                    loadFromSettings();
                    refreshFields();
                    return;
                }

                // fall through
            case 3:
                LicenseManager.getUserNameSetting().reset();
                LicenseManager.getUserPrefixSetting().reset();
                LicenseManager.getPortSetting().reset();
                LicenseManager.getPasswordSetting().reset();
                break;

            default:
                break;
        }

        loadFromSettings();
        refreshFields();
    }

    /**
     * Refreshes the fields with the current values.
     */
    private static void refreshFields() {
        // debug flag
        boolean debugFlag = DebugFlags.debug;

        // put values in fields
        boolean modeIsMultiple = mode.equals(AppConstants.getString(labels[29]));
        modeRadioOne.setSelected(modeIsMultiple);
        modeRadioTwo.setSelected(!modeIsMultiple);

        countField.setText(Integer.toString(countValue));

        if (mode.equals(labels[25])) {
            sizeField.setText(Integer.toString(sizeTwo));
            unitCombo.setSelectedItem(labels[25]);

            if (debugFlag) {
                sizeField.setText(Integer.toString(sizeOne));
                unitCombo.setSelectedItem(labels[23]);
            }
        } else {
            sizeField.setText(Integer.toString(sizeOne));
            unitCombo.setSelectedItem(labels[23]);
        }

        choiceCombo.setSelectedItem(choiceValue);
        enabledCheck.setSelected(enabledFlag);
        optionCheck.setSelected(optionFlag);

        // select correct choice key
        select:
        {
            if (choiceKey.equals(AppConstants.getString(labels[17]))) {
                choiceRadioB.setSelected(true);

                if (!debugFlag) {
                    break select;
                }
            }
            if (choiceKey.equals(AppConstants.getString(labels[16]))) {
                choiceRadioC.setSelected(true);

                if (!debugFlag) {
                    break select;
                }
            }
            if (choiceKey.equals(AppConstants.getString(labels[12]))) {
                choiceRadioD.setSelected(true);

                if (debugFlag) {
                    choiceRadioA.setSelected(true);
                }

                // default
            } else {
                choiceRadioA.setSelected(true);
            }
        }

        formatRadioA.setSelected(formatKey.equals(labels[19]));
        formatRadioB.setSelected(formatKey.equals(labels[20]));
        formatRadioC.setSelected(formatKey.equals(labels[21]));

        int formatIndex = DateFormats.getStoredIndex();

        if (formatIndex != -1) {
            dateFormatCombo.setSelectedIndex(formatIndex);

            if (debugFlag) {
                dateFormatCombo.setSelectedItem(
                        DateFormats.defaultFormat(formatKey));
            }
        } else {
            dateFormatCombo.setSelectedItem(
                    DateFormats.defaultFormat(formatKey));
        }

        separatorCombo.setSelectedItem(separatorValue);

        lockCheck.setSelected(lockFlag);
        updateChoiceEnabled();
        hideCheck.setSelected(hideFlag);

        nameField.setText(userName);
        prefixField.setText(userPrefix);
        portField.setText(Integer.toString(portValue));

        if (LicenseManager.getPasswordSetting().isDefault()) {
            // nothing stored, so clear it
            passwordValue = "";
        }

        savePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);

        updatePasswordRow();
    }

    /**
     * Builds the layout of the dialog.
     */
    private void buildLayout() {
        // set standard size
        setResizable(false);
        setSize((int) AppSupport.scaleBy(430.0f), (int) AppSupport.scaleBy(320.0f));

        // vector for items
        Vector items = new Vector();

        items.add(AppConstants.getString(labels[1]));
        items.add(AppConstants.getString(labels[7]));
        items.add(AppConstants.getString(labels[3]));
        items.add(AppConstants.getString(labels[6]));

        // create list component
        categoryList = new JList(items);

        // create scroll pane for list
        JScrollPane scrollPane = new JScrollPane(categoryList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(LEFT_ALIGNMENT);

        // create panel for list and label
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));

        // create label for list
        JLabel listLabel = new JLabel(AppConstants.getString(labels[5]));
        listLabel.setLabelFor(categoryList);

        // add label and scroll area to panel
        listPanel.add(listLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(scrollPane);

        // set spacing
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // create pages
        buildPages();

        // show first page
        showPage(0);

        // create panel for buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // add glue and buttons
        buttonPanel.add(Box.createHorizontalGlue());
        JButton reset = createButton(resetCommand);
        JButton cancel = createButton(cancelCommand);
        JButton ok = createButton(okCommand);

        buttonPanel.add(reset);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(ok);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancel);

        // add panels to content pane for layout
        Container content = getContentPane();
        content.add(listPanel, labels[0]);
        content.add(currentPanel, labels[2]);
        content.add(buttonPanel, labels[4]);

        // add listener
        categoryList.addListSelectionListener(this);

        // set ok as default
        getRootPane().setDefaultButton(ok);

        // set values
        refreshFields();
    }

    /**
     * Builds the pages.
     */
    private void buildPages() {
        double sizeFactor = (AppSupport.isSupportedLocale()) ? 1.3 : 1.0;

        // create field size
        Dimension fieldSize = new Dimension(
                (int) (AppSupport.scaleBy(220.0f) * sizeFactor), 30);

        // space factor
        int spaceFactor = 12;

        // create pages
        buildFirstPage(fieldSize, spaceFactor);
        buildSecondPage(fieldSize, spaceFactor);
        buildThirdPage(fieldSize, spaceFactor);
        buildFourthPage(fieldSize, spaceFactor);
    }

    /**
     * Builds the fourth page.
     *
     * @param fieldSize  the field size to use
     * @param spaceValue the space between fields
     */
    private void buildFourthPage(Dimension fieldSize, int spaceValue) {
        // create main panel
        fourthPage = createPage();

        // declare dimension values
        int panelWidth = (int) AppSupport.scaleBy(65.0f);
        int fieldWidth = (int) AppSupport.scaleBy(160.0f);
        int panelHeight = (int) AppSupport.scaleBy(150.0f);

        int vertSpace = (int) AppSupport.scaleBy(15.0f);

        // create first column
        labelColumn = new FormPanel(
                new Dimension(panelWidth, panelHeight), 1);

        // create second column
        fieldColumn = new FormPanel(
                new Dimension(fieldWidth, panelHeight), 1);

        // create panel for two columns
        columnsPanel = new FormPanel(
                new Dimension((int) fieldSize.getWidth(), 200),
                0);

        // add content to first column
        labelColumn.addComponent(
                AppSupport.verticalStrut((int) AppSupport.scaleBy(4.0f)));
        labelColumn.addLabel(AppConstants.getString(labels[46]));
        labelColumn.addComponent(AppSupport.verticalStrut(vertSpace));

        // add text field
        nameField = new TextFieldEditor(this, null);

        // add to second column
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(AppSupport.verticalGap());

        // add content to first column
        labelColumn.addLabel(AppConstants.getString(labels[47]));
        labelColumn.addComponent(AppSupport.verticalStrut(vertSpace));

        // add text field
        prefixField = new TextFieldEditor(this, null);

        // add to second column
        fieldColumn.addComponent(prefixField);
        fieldColumn.addComponent(AppSupport.verticalGap());

        // add port label
        labelColumn.addLabel(AppConstants.getString(labels[49]));
        labelColumn.addComponent(AppSupport.verticalStrut(vertSpace));

        // add port text field
        portField = new TextFieldEditor(this, null);

        // add to second column
        fieldColumn.addComponent(portField);
        fieldColumn.addComponent(AppSupport.verticalGap());

        // create password field and checkbox
        passwordField = new PasswordEditor(this, null);
        passwordField.enableInputMethods(true);

        savePasswordCheck = new JCheckBox(AppConstants.getString(labels[45]));

        // add listener
        CheckBoxListener listener = new CheckBoxListener(this);

        savePasswordCheck.addActionListener(listener);

        // create label
        passwordLabel = new JLabel(
                AppConstants.getString(labels[48]) + labels[31]);

        // add columns to panel
        columnsPanel.addComponent(labelColumn);
        columnsPanel.addComponent(fieldColumn);

        // populate page
        fourthPage.addComponents(new Component[]{createBoldLabel(
                AppConstants.getString(labels[6])), Box.createVerticalStrut(
                spaceValue), columnsPanel, savePasswordCheck});
    }

    /**
     * Adds and removes the password row
     */
    private static void updatePasswordRow() {
        if (savePasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);

            if (DebugFlags.debug) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }

        // refresh
        labelColumn.revalidate();
        labelColumn.repaint();

        // refresh
        columnsPanel.revalidate();
        columnsPanel.repaint();
    }

    /**
     * Builds the first page.
     *
     * @param fieldSize  the field size to use
     * @param spaceValue the space between fields
     */
    private void buildFirstPage(Dimension fieldSize, int spaceValue) {
        // create main panel
        firstPage = createPage();

        // first rows in page
        FormPanel countRow = new FormPanel(fieldSize, 0);
        FormPanel fileGroupingRow = new FormPanel(fieldSize, 0);
        FormPanel exportRow = new FormPanel(fieldSize, 0);
        FormPanel automationRow = new FormPanel(fieldSize, 0);
        FormPanel enabledRow = new FormPanel(fieldSize, 0);

        // add radio button for mode one
        modeRadioOne = countRow.addRadioButton(
                AppConstants.getString(labels[29]), mode.equals(AppConstants.getString(labels[29])));

        StringBuffer sb = new StringBuffer(modeRadioOne.getText());
        sb.append(labels[31]);
        modeRadioOne.setText(sb.toString());

        // add label
        countRow.addLabel(AppConstants.getString(labels[38]));

        // add count text field
        countField = countRow.addIntegerField(
                Integer.toString(countValue), 1, 100, 3);

        // add label
        countRow.addLabel(AppConstants.getString(labels[35]));

        // set layout manager for row
        countRow.setLayout(
                new BoxLayout(countRow, BoxLayout.X_AXIS));

        if (sizeOne < 1) {
            sizeOne = 0;
        }
        if (sizeTwo < 1) {
            sizeTwo = 0;
        }

        // add radio button for mode two
        modeRadioTwo = fileGroupingRow.addRadioButton(
                AppConstants.getString(labels[26]), (mode.equals(labels[23]) ||
                mode.equals(labels[25])));

        sb = new StringBuffer(modeRadioTwo.getText());
        sb.append(labels[31]);
        modeRadioTwo.setText(sb.toString());

        // add label
        fileGroupingRow.addLabel(AppConstants.getString(labels[30]));

        // create combo box
        Vector items = new Vector();
        items.add(AppConstants.getString(labels[22]));
        items.add(AppConstants.getString(labels[27]));

        String fileSize;
        String fileUnit;

        if (mode.equals(labels[25])) {
            fileSize = Integer.toString(sizeTwo);
            fileUnit = AppConstants.getString(labels[27]);

            if (DebugFlags.debug) {
                fileSize = Integer.toString(sizeOne);
                fileUnit = AppConstants.getString(labels[22]);
            }
        } else {
            fileSize = Integer.toString(sizeOne);
            fileUnit = AppConstants.getString(labels[22]);
        }

        // add text field: size input
        sizeField = fileGroupingRow.addIntegerField(
                fileSize, 1, 100, 3);

        // filler label
        fileGroupingRow.addLabel(" ");

        // add units combo
        unitCombo = fileGroupingRow.addComboBox(items, fileUnit);

        // add listener
        ComboItemListener listener = new ComboItemListener(this);

        unitCombo.addItemListener(listener);

        // set selected
        boolean modeIsMultiple = mode.equals(AppConstants.getString(labels[29]));
        modeRadioOne.setSelected(modeIsMultiple);
        modeRadioTwo.setSelected(!modeIsMultiple);

        // add radio button group
        modeGroup = new ButtonGroup();
        modeGroup.add(modeRadioOne);
        modeGroup.add(modeRadioTwo);

        // add checkbox
        optionCheck = exportRow.addCheckBox(
                AppConstants.getString(labels[28]), optionFlag);

        // add label and choice combo
        items = new Vector();
        items.add(AppConstants.getString(labels[32]));
        items.add(AppConstants.getString(labels[33]));

        automationRow.addLabel(AppConstants.getString(labels[37]));

        choiceCombo = automationRow.addComboBox(items, choiceValue);

        automationRow.addLabel(AppConstants.getString(labels[39]));

        // add checkbox
        enabledCheck = enabledRow.addCheckBox(
                AppConstants.getString(labels[34]), enabledFlag);

        // populate page
        firstPage.addComponents(new Component[]{createBoldLabel(
                AppConstants.getString(labels[36])), Box.createVerticalStrut(
                spaceValue), countRow, fileGroupingRow, exportRow, automationRow, enabledRow});
    }

    /**
     * Builds the second page.
     *
     * @param fieldSize  the field size to use
     * @param spaceValue the space between fields
     */
    private void buildSecondPage(Dimension fieldSize, int spaceValue) {
        // debug flag
        boolean debugFlag = DebugFlags.debug;

        // create main panel
        secondPage = createPage();

        // choice row
        FormPanel choiceRow = new FormPanel(fieldSize, 0);

        // choice literals
        String choiceLiteralA = AppConstants.getString(labels[14]);
        String choiceLiteralB = AppConstants.getString(labels[17]);
        String choiceLiteralC = AppConstants.getString(labels[16]);
        String choiceLiteralD = AppConstants.getString(labels[12]);

        // select icon text based on preference
        String option = "";

        select:
        {
            if (choiceKey.equals(choiceLiteralA)) {
                // nothing to be done
                option = "";

                if (!debugFlag) {
                    break select;
                }
            }
            if (choiceKey.equals(choiceLiteralB)) {
                // set first option
                option = optionValueA;

                if (!debugFlag) {
                    break select;
                }
            }
            if (choiceKey.equals(choiceLiteralC)) {
                // set second option
                option = optionValueB;

                if (!debugFlag) {
                    break select;
                }
            }
            if (choiceKey.equals(choiceLiteralD)) {
                // set third option
                option = optionValueC;
            }
        }

        // add label with image
        iconLabel = choiceRow.addIconLabel(
                option, new ImageIcon(AppSupport.getDataDir() + labels[13]));

        // add radio buttons
        choiceRadioA = choiceRow.addRadioButton(
                choiceLiteralA, choiceKey.equals(choiceLiteralA));
        choiceRadioB = choiceRow.addRadioButton(
                choiceLiteralB, choiceKey.equals(choiceLiteralB));
        choiceRadioC = choiceRow.addRadioButton(
                choiceLiteralC, choiceKey.equals(choiceLiteralC));
        choiceRadioD = choiceRow.addRadioButton(
                choiceLiteralD, choiceKey.equals(choiceLiteralD));

        // add radio button group
        choiceGroup = new ButtonGroup();
        choiceGroup.add(choiceRadioA);
        choiceGroup.add(choiceRadioB);
        choiceGroup.add(choiceRadioC);
        choiceGroup.add(choiceRadioD);

        // add listeners to radio buttons
        choiceRadioA.addActionListener(new ChoiceListenerA(this));
        choiceRadioB.addActionListener(new ChoiceListenerB(this));
        choiceRadioC.addActionListener(new ChoiceListenerC(this));
        choiceRadioD.addActionListener(new ChoiceListenerD(this));

        // second checkbox
        FormPanel showLockRow = new FormPanel(fieldSize, 0);

        // add checkbox
        lockCheck = showLockRow.addCheckBox(AppConstants.getString(labels[15]), lockFlag);
        lockCheck.addActionListener(this);

        // third checkbox
        FormPanel hideOptionsRow = new FormPanel(fieldSize, 0);

        // add checkbox
        hideCheck = hideOptionsRow.addCheckBox(
                AppConstants.getString(labels[11]), hideFlag);

        // populate page
        secondPage.addComponents(new Component[]{createBoldLabel(
                AppConstants.getString(labels[18])), Box.createVerticalStrut(
                spaceValue), iconLabel, choiceRadioA, choiceRadioB, choiceRadioC, choiceRadioD,
                showLockRow, hideOptionsRow});
    }

    /**
     * Builds the third page.
     *
     * @param fieldSize  the field size to use
     * @param spaceValue the space between fields
     */
    private void buildThirdPage(Dimension fieldSize, int spaceValue) {
        // create main panel
        thirdPage = createPage();

        // add label
        thirdPage.add(createBoldLabel(
                AppConstants.getString(labels[3])));
        thirdPage.add(Box.createVerticalStrut(spaceValue));

        thirdPage.addLabel(AppConstants.getString(labels[8]));

        // add radio buttons
        formatRadioA = thirdPage.addRadioButton(formatKeyFirst, false);
        formatRadioB = thirdPage.addRadioButton(formatKeySecond, false);
        formatRadioC = thirdPage.addRadioButton(formatKeyThird, false);

        // add listeners to radio buttons
        FormatListener listener = new FormatListener(this);

        formatRadioA.addActionListener(listener);
        formatRadioB.addActionListener(listener);
        formatRadioC.addActionListener(listener);

        // add radio button group
        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadioA);
        formatGroup.add(formatRadioB);
        formatGroup.add(formatRadioC);

        // grab values
        String format = LicenseManager.getDateFormatSetting().getValue();
        String separator = LicenseManager.getSeparatorSetting().getValue();

        // create date format list
        Vector formatList = DateFormats.listFormats(
                Calendar.getInstance().getTime(), LicenseManager.getFormatKeySetting().getValue());

        // row one
        FormPanel dateRow = new FormPanel(fieldSize, 0);

        // add select
        dateFormatCombo = dateRow.addComboBox(formatList, format);

        // row two
        FormPanel separatorRow = new FormPanel(fieldSize, 0);

        // add separator select
        separatorRow.addLabel(labels[9]);

        separatorCombo = separatorRow.addComboBox(
                AppConstants.dateSeparators, separator);

        // listen for separator change
        separatorCombo.addItemListener(
                new SeparatorListener(this, separator));

        // add rows
        thirdPage.add(separatorRow);
        thirdPage.add(dateRow);
        thirdPage.add(Box.createVerticalStrut(spaceValue));

        // auto-format checkbox
        FormPanel autoRow = new FormPanel(fieldSize, 0);
        autoCheck = autoRow.addCheckBox(labels[10], autoFlag);
        thirdPage.add(autoCheck);
    }

    /**
     * Creates the default page
     *
     * @return the default page
     */
    private FormPanel createPage() {
        // create form panel
        FormPanel formPanel = new FormPanel(new Dimension(240, 200), 1);

        // add border and spacing
        formPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        // return for use
        return formPanel;
    }

    /**
     * Creates a button with listener and action attached.
     *
     * @param command the command to identify the button
     * @return a button
     */
    private JButton createButton(String command) {
        // create button
        JButton button = new JButton(command);

        // set command and add listener
        button.setActionCommand(command);
        button.addActionListener(this);

        // return new button
        return button;
    }

    /**
     * Creates a bold label for use in the top of each form.
     *
     * @param text the text for label
     * @return label to use
     */
    private JLabel createBoldLabel(String text) {
        // create label
        JLabel label = new JLabel(text);

        // make bold
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));

        // return label
        return label;
    }

    /**
     * Forces the date formats to refresh.
     */
    private static void refreshDateFormats() {
        // debug flag
        boolean debugFlag = DebugFlags.debug;

        // selected format literal
        String formatLiteral;

        if (null != dateFormatCombo) {
            // get current selection
            if (formatRadioA.isSelected()) {
                formatLiteral = labels[19];

                if (debugFlag) {
                    formatLiteral = labels[21];
                }
            } else if (formatRadioB.isSelected()) {
                formatLiteral = labels[20];

                if (debugFlag) {
                    formatLiteral = labels[21];
                }
            } else {
                formatLiteral = labels[21];
            }

            // save existing selection
            int currentSelection = dateFormatCombo.getSelectedIndex();

            // create date formats
            dateFormatCombo.removeAllItems();

            Vector dateList = DateFormats.listFormats(
                    Calendar.getInstance().getTime(), formatLiteral);

            boolean restore = true;

            // populate list
            for (Iterator i = dateList.iterator(); i.hasNext(); ) {
                // add date format
                String dateFormat = (String) i.next();

                dateFormatCombo.addItem(dateFormat);

                if (debugFlag) {
                    restore = false;
                    break;
                }
            }

            // restore the previous selection if there was one
            if (restore && currentSelection != -1) {
                dateFormatCombo.setSelectedIndex(currentSelection);

                if (!debugFlag) {
                    return;
                }
            }

            // fallback to settings
            dateFormatCombo.setSelectedItem(
                    DateFormats.defaultFormat(formatLiteral));
        }
    }

    /**
     * Package access to the password row update.
     */
    static void refreshPasswordRow() {
        updatePasswordRow();
    }

    /**
     * Package access to the second size value.
     */
    static int getSizeTwo() {
        return sizeTwo;
    }

    /**
     * Package access to the size field.
     */
    static IntegerField getSizeField() {
        return sizeField;
    }

    /**
     * Package access to the first size value.
     */
    static int getSizeOne() {
        return sizeOne;
    }

    /**
     * Package access to the icon label.
     */
    static JLabel getIconLabel() {
        return iconLabel;
    }

    /**
     * Package access to the first option value.
     */
    static String getOptionValueA() {
        return optionValueA;
    }

    /**
     * Package access to the second option value.
     */
    static String getOptionValueB() {
        return optionValueB;
    }

    /**
     * Package access to the third option value.
     */
    static String getOptionValueC() {
        return optionValueC;
    }

    /**
     * Package access to the date format refresh.
     */
    static void refreshDateFormatsStatic() {
        refreshDateFormats();
    }

    /**
     * Package access to the separator combo.
     */
    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    /**
     * Package access to the field size.
     */
    static Dimension getFieldSize() {
        return fieldSize;
    }

    // first decoding step: a single character gets an extra xor
    private static char[] toCharArrayXor(String s) {
        char[] jXorArr = s.toCharArray();
        char[] eXorArr = jXorArr;
        int length;
        do {
            length = eXorArr.length;
            if (length != 1) {
                return jXorArr;
            }
        } while (length == 0);
        eXorArr[0] = (char) (eXorArr[0] ^ 0x1f);
        return jXorArr;
    }

    // second decoding step: xor with a repeating five-value key
    private static String decodeString(final char[] jXorArr) {
        int b = 0;
        final int x = jXorArr.length;
        boolean br = x != 1;
        char[] eXorArr = jXorArr;
        while (true) {
            if (!br) {
                eXorArr[b] = (char) (eXorArr[b] ^ (b % 5 == 0 ? 7 : b % 5 == 1 ? 99 : b % 5 == 2 ? 96 : b % 5 == 3 ? 105 : 31));
                ++b;
                br = true;
            } else {
                if (x <= b) {
                    return new String(eXorArr).intern();
                }
                br = false;
            }
        }
    }
}
