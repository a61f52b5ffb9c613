package com.brabeza.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel that lays out its parts in a row, or one under the other, at least as large as the size it is given.
 */
public class FormPanel extends JPanel {
    private final Dimension size;
    private final boolean vertical;

    /**
     * @param size      the least size
     * @param alignment 0 for a row, 1 for a page or a column
     */
    public FormPanel(Dimension size, int alignment) {
        this(size, alignment, alignment);
    }

    /**
     * @param size      the least size
     * @param alignment 0 to align the panel to the left of its parent, 1 to centre it
     * @param vertical  0 for a row, 1 for parts one under the other
     */
    protected FormPanel(Dimension size, int alignment, int vertical) {
        this.size = size;
        this.vertical = vertical != 0;
        setLayout(new BoxLayout(this, this.vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
        setAlignmentX(alignment * CENTER_ALIGNMENT);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension preferred = super.getPreferredSize();
        return new Dimension(Math.max(preferred.width, size.width), Math.max(preferred.height, size.height));
    }

    @Override
    public Dimension getMaximumSize() {
        return vertical ? super.getMaximumSize() : new Dimension(Short.MAX_VALUE, getPreferredSize().height);
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }

    public void addLabel(String text) {
        add(new JLabel(text));
    }

    public void addGap() {
        add(AppSupport.horizontalGap());
    }

    public void addStyledLabel(StyledLabel label) {
        add(label);
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        add(label);
        return label;
    }

    /**
     * @return a radio button whose action command is its text
     */
    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    /**
     * @return a field that takes whole numbers from min to max
     */
    public IntegerField addIntegerField(String text, int min, int max, int columns) {
        IntegerField field = new IntegerField(text, columns);
        field.setRange(min, max);
        add(field);
        return field;
    }

    /**
     * @return a combo box of a copy of the items, with the given item selected
     */
    public JComboBox addComboBox(Vector items, String selected) {
        JComboBox combo = new JComboBox(new Vector(items));
        combo.setSelectedItem(selected);
        combo.setMaximumSize(combo.getPreferredSize());
        add(combo);
        return combo;
    }
}
