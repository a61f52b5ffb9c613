package com.brabeza.chart;

import java.awt.Component;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * The password field of the settings dialog, in the dialog's field size.
 */
public class PasswordEditor extends JPasswordField {
    /**
     * @param owner    the dialog that holds the field
     * @param document the field's document, or null for a new one
     */
    public PasswordEditor(Component owner, Document document) {
        super(document, null, 0);
        setPreferredSize(SettingsDialog.getFieldSize());
        setMaximumSize(SettingsDialog.getFieldSize());
    }
}
