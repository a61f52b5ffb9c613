package com.brabeza.chart;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Constants of the program and the look-up of its texts. The program ships no translations, so a key is its own text.
 */
public class AppConstants {
    public static final String separator = File.separator;
    public static final boolean branchFlag = false;
    public static final Vector<String> dateSeparators = new Vector<String>(Arrays.asList("/", "-", "."));

    public static String getString(String key) {
        return key;
    }

    public static String getText(String key) {
        return getString(key);
    }

    public static String localize(String key) {
        return getString(key);
    }

    public static String translate(String key) {
        return getString(key);
    }

    /**
     * @return the position of the text in the array, -1 when it is not there
     */
    public static int indexOf(String[] array, String text) {
        return Arrays.asList(array).indexOf(text);
    }
}
