package com.brabeza;

import java.util.LinkedList;

/**
 * Reads a filter saved in the project file.
 */
public class SavedFilterParser {
    /**
     * @return the conditions of the filter saved under that name, null when the project has none of that name
     */
    public static LinkedList<FilterCondition> parse(String name, ProfileHolder project) {
        String text = project.getSavedFilter(name);
        return text == null ? null : FilterParser.parse(text);
    }
}
