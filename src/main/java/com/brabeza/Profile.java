package com.brabeza;

/**
 * The date settings of a project.
 */
public class Profile {
    private final DateOrder formatFirst;
    private final int value;
    private final String dateSeparator;

    public Profile(DateOrder formatFirst, int value, String dateSeparator) {
        this.formatFirst = formatFirst;
        this.value = value;
        this.dateSeparator = dateSeparator;
    }

    /** @return the order of day, month and year */
    public DateOrder getFormatFirst() {
        return formatFirst;
    }

    /** @return the index of the project's date format among the choices of its order */
    public int getValue() {
        return value;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }
}
