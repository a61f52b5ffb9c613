/*
 * A document filter checks each edit against the text it would leave, so typing, pasting and
 * deleting all pass through accepts, and only edits that leave a valid text are applied.
 */
package com.brabeza.chart;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes whole numbers only, from min to max when a range is given.
 */
public class IntegerField extends JTextField {
    private int min = 0;
    private int max = Integer.MAX_VALUE;

    public IntegerField(String text, int columns) {
        super(text, columns);
        // Caps the size at the preferred size so a box layout does not stretch the field.
        setMaximumSize(getPreferredSize());
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes)
                    throws BadLocationException {
                String old = bypass.getDocument().getText(0, bypass.getDocument().getLength());
                // Builds the text as it would be after the edit, with a null text counted as
                // empty; a rejected edit leaves the field unchanged.
                if (accepts(old.substring(0, offset) + (null == text ? "" : text) + old.substring(offset + length))) {
                    bypass.replace(offset, length, text, attributes);
                }
            }

            @Override
            public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes)
                    throws BadLocationException {
                // Insert and remove both go through replace, so one check covers every kind of
                // edit.
                replace(bypass, offset, 0, text, attributes);
            }

            @Override
            public void remove(FilterBypass bypass, int offset, int length) throws BadLocationException {
                replace(bypass, offset, length, "", null);
            }
        });
    }

    void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * @return true for an empty text, or a whole number in the range
     */
    boolean accepts(String text) {
        // Empty text is let through even when min is above 0, so the field can be cleared.
        if (text.isEmpty()) {
            return true;
        }
        // At most ten digits fit a long, so parseLong cannot overflow, and signs are refused. With
        // a range of 1 to 12, "13" is rejected.
        if (!text.matches("\\d{1,10}")) {
            return false;
        }
        long value = Long.parseLong(text);
        return value >= min && value <= max;
    }
}
