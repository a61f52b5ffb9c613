package com.brabeza.chart;

/**
 * Text helpers.
 */
public class TextUtils {
    /**
     * @return the text without leading and trailing white space
     */
    public static String normalize(String text) {
        return text.trim();
    }
}
