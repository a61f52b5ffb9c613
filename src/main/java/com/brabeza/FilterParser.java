package com.brabeza;

import java.util.LinkedList;

/**
 * Reads the text of a filter condition list, as ProfileHolder.describe writes it.
 */
public class FilterParser {
    /**
     * @param text conditions split by semicolons; a text that holds none gives an empty list, which every account matches
     * @return the conditions
     * @throws IllegalArgumentException when a condition is malformed
     */
    public static LinkedList<FilterCondition> parse(String text) {
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        for (String part : text.split(";")) {
            if (!part.isEmpty()) {
                list.add(FilterCondition.parse(part));
            }
        }
        return list;
    }
}
