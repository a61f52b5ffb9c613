package com.brabeza.chart;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label in a given font and size.
 */
public class StyledLabel extends JLabel {
    public StyledLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setPreferredSize(size);
    }
}
