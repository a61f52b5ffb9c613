/*
 * A modal chooser in which the user picks one distinct value from a column of a `ValueSource`, or
 * types a custom one. `show` stores the source and column in static fields, creates the single
 * shared dialog the first time, refills the combo box through `populateChoices`, and then blocks
 * in `setVisible` until `actionPerformed` or the window close hides the dialog. The outcome stays
 * in static state: `result`, which is reset to 2 on every show and set to 1 on an accepted choice,
 * and `selectedValue`, read through `getSelectedValue`. All widgets are static and built once, so
 * one dialog serves every call.
 */
package com.brabeza.chart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Listens to both buttons and the combo box. `actionPerformed` tells them apart by event source
 * and action command.
 */
public class ValueSelectDialog
        extends JDialog
        implements ActionListener {

    /**
     * Created on demand by `show`, `isInValidRange` or `getHelper`, and reused afterwards.
     */
    private static ValueSelectDialog instance  = null;
    public  static int               result = 2;
    /**
     * The button labels also serve as action commands, so `actionPerformed` matches commands
     * against these localized strings. `placeholderItem` is the combo entry that enables the
     * free-text field.
     */
    private static final String              cancelLabel = AppConstants.localize(fromScrambledChars(toScrambledChars(""))),
            okLabel = AppConstants.localize(fromScrambledChars(toScrambledChars(""))),
            placeholderItem = AppConstants.localize(fromScrambledChars(toScrambledChars("")));

    private static JPanel      inputPanel = null;
    private static JComboBox   valueCombo = null;
    private static JTextField  customTextField = null;
    private static ValueSource valueSource = null;
    private static String      selectedValue = null;
    private static DialogHelper dialogHelper = null;
    /**
     * The column index passed to `valueAt`. It stays -1 until the first `show`.
     */
    public  static int           valueIndex = -1;

    private static final String[] strings = {
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
    };

    ValueSelectDialog() {
        super(SPVFrame.mainFrame);
        boolean test = Painter.flag;

        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        buildLayout();
        getContentPane().add(inputPanel, strings[5]);
        pack();
        dialogHelper = new DialogHelper(this);
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize((int)getSize().getWidth()+25, (int)getSize().getHeight());
        // Closing the window hides the dialog instead of disposing it, so the single instance and
        // its static widgets can be shown again. `result` keeps the 2 set by `show` in that case.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(AppConstants.localize(strings[4]));

        if (SPVFrame.mode != 0) {
            Painter.flag = !test;
        }
    }

    /**
     * 模态对话框<br>
     */
    public static void show(ValueSource source, int columnIndex) {
        valueSource = source;
        valueIndex = columnIndex;
        // Resets the outcome before showing, so a value from an earlier run cannot carry over into
        // this one.
        result = 2;
        selectedValue = null;
        Frame mainFrame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        if (instance == null) {
            instance = new ValueSelectDialog();
        }

        // Refilled on every call, because the source and column may differ between calls.
        populateChoices();

        instance.setLocationRelativeTo(mainFrame);
        // Modal, so this returns only once the dialog is hidden. By then `result` and
        // `selectedValue` hold this run's outcome.
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // The combo listener is attached only while the dialog is visible and removed on hide.
            // As a result, the item changes that `populateChoices` makes while the dialog is
            // hidden fire no events into `actionPerformed`.
            valueCombo.addActionListener(this);

            customTextField.setEditable(false);
            customTextField.setEnabled(false);
            customTextField.setText("");
            if (Painter.flag) {
                valueCombo.removeActionListener(this);
            }
        } else {
            valueCombo.removeActionListener(this);
        }

        super.setVisible(visible);
    }

    private static void populateChoices() {
        boolean test = Painter.flag;
        // The `TreeSet` only detects repeats. The combo keeps the source's row order and the first
        // occurrence of each value.
        Set<String> processed = new TreeSet<String>();

        valueCombo.removeAllItems();

        // 添加空的选项
        valueCombo.addItem("");

        // 添加自定义项
        valueCombo.addItem(placeholderItem);

        String value = null;
        // Source values follow the two fixed entries, so they start at combo index 2.
        for (int i=0;i < valueSource.size();++i) {
            Object obj = valueSource.valueAt(i, valueIndex);

            if (null == obj) {
                if (test) {
                    break;
                } else {
                    continue;
                }
            }

            if (obj instanceof java.util.Date) {
                java.util.Date date = (java.util.Date) obj;
                // Dates are shown through `DateFormats`, and other cell types through `toString`.
                value = DateFormats.format(date);
                if (test) {
                    value = obj.toString();
                }
            } else {
                value = obj.toString();
            }
            // `add` returns false for a repeat. For example, the cells a, b, a add only a and b.
            if (processed.add(value)) {
                valueCombo.addItem(value);
            }
            if (test) {
                break;
            }
        }
    }

    private void enableTextField() {
        customTextField.setEditable(true);
        customTextField.setEnabled(true);
    }

    private void disableTextField() {
        customTextField.setEditable(false);
        customTextField.setEnabled(false);
    }

    /**
     * Assigns the static widget fields, so every static method works on the widgets of the most
     * recently built instance.
     */
    private void buildLayout() {
        selectedValue = null;
        JButton cancelBtn = createButton(cancelLabel);
        JButton okBtn = createButton(okLabel);
        valueCombo = new JComboBox();
        inputPanel = new JPanel();
        customTextField = new JTextField();

        // 禁用输入项
        customTextField.setEditable(false);
        customTextField.setEnabled(false);

        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // create an ancillary label
        JLabel ancillary = new JLabel(AppConstants.localize(strings[3]) + strings[2]);
        ancillary.setAlignmentX(Component.LEFT_ALIGNMENT);
        valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        inputPanel.add(ancillary);
        inputPanel.add(Box.createVerticalStrut(5));
        inputPanel.add(valueCombo);
        inputPanel.add(Box.createVerticalStrut(5));
        inputPanel.add(customTextField);
        inputPanel.add(Box.createVerticalStrut(10));

        // buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelBtn);
        Container pane = getContentPane();
        pane.add(inputPanel, strings[0]);
        pane.add(buttonPanel, strings[1]);
        // Makes OK the default button, so pressing Enter in the dialog runs the OK path.
        getRootPane().setDefaultButton(okBtn);
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        // The action command equals the label, and `actionPerformed` compares it with
        // `cancelLabel` and `okLabel`.
        button.setActionCommand(label);
        button.addActionListener(this);

        return button;
    }

    public void actionPerformed(ActionEvent evt) {
        boolean test = Painter.flag;
        String command = evt.getActionCommand();
        // For combo events, choosing `placeholderItem` enables the text field and any other item
        // disables it. In the normal case the method returns here, so combo events never reach the
        // button handling below.
        if (evt.getSource().equals(valueCombo)) {
            if (valueCombo.getSelectedItem().equals(placeholderItem)) {
                enableTextField();
                if (!test) {
                    return;
                }
            }

            disableTextField();
            if (!test) {
                return;
            }
        }
        if (command.equals(cancelLabel)) {
            result = 2;
            if (!test) {
                setVisible(false);
                return;
            }
        }
        // On OK, the combo item becomes `selectedValue`, or the typed text does when
        // `placeholderItem` is chosen. In the normal case, a blank or whitespace-only value leaves
        // `result` at 2, just as a cancel would.
        if (command.equals(okLabel)) {
            selectedValue = (String)valueCombo.getSelectedItem();
            if (placeholderItem.equals(selectedValue)) {
                // 选择了自定义选项
                selectedValue = customTextField.getText();
            }

            // 为空则视为取消
            if (selectedValue == null || "".equals(selectedValue.trim())) {
                result = 2;
                if (test) {
                    result = 1;
                }
            } else {
                result = 1;
            }
        }
        // Hiding the dialog ends the modal wait in `show`.
        setVisible(false);
    }

    /**
     * True for rows 150 to 179 inclusive and for row 1. For example, 149 and 180 give false and
     * 150 gives true. It also creates the shared dialog if none exists yet.
     */
    public static boolean isInValidRange(int row) {
        if (instance == null) {
            instance = new ValueSelectDialog();
        }

        return (row >= 150 && row <= 179) || row == 1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    /**
     * The constructor sets `dialogHelper`, so creating the instance first makes sure the helper is
     * built.
     */
    public static DialogHelper getHelper() {
        if (instance == null) {
            instance = new ValueSelectDialog();
        }
        return dialogHelper;
    }

    /**
     * Requires the dialog to have been created and the combo to have a selection, because it calls
     * `equals` on the selected item.
     */
    public static boolean isPlaceholderSelected() {
        return valueCombo.getSelectedItem().equals(placeholderItem);
    }

    // first step of string decoding: a single character gets an extra mask
    private static char[] toScrambledChars(String input) {
        char[] table = input.toCharArray();

        // As in the first step elsewhere, only a one-character input gets this mask. Its net mask
        // after the next step is 0x30 ^ 0x6D = 0x5D.
        if (table.length == 1) {
            table[0] ^= 0x30;
        }

        return table;
    }

    // second step of string decoding: xor with a key cycling over five values
    private static String fromScrambledChars(char[] table) {
        // The key cycles by position modulo 5, so positions 0 and 5 use 0x6D and position 4 uses
        // 0x30. The array is changed in place, and the result is interned.
        for (int i = 0; i < table.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 0x6D;
                    break;
                case 1:
                    key = 0x1A;
                    break;
                case 2:
                    key = 0x12;
                    break;
                case 3:
                    key = 0x23;
                    break;
                default:
                    key = 0x30;
                    break;
            }
            table[i] = (char) (table[i] ^ key);
        }
        return new String(table).intern();
    }
}
