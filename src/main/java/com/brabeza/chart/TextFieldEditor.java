package com.brabeza.chart;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * A text field of the settings dialog, in the dialog's field size.
 */
public class TextFieldEditor extends JTextField {
    /**
     * @param owner    the dialog that holds the field
     * @param document the field's document, or null for a new one
     */
    public TextFieldEditor(Component owner, Document document) {
        super(document, null, 0);
        setPreferredSize(SettingsDialog.getFieldSize());
        setMaximumSize(SettingsDialog.getFieldSize());
    }
}
