package com.brabeza.chart;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A setting kept between runs of the program in the user's preferences: a String, an Integer or a Boolean.
 */
public class ConfigItem<T> {
    private static final Preferences node = Preferences.userNodeForPackage(ConfigItem.class);

    private final String key;
    private final T defaultValue;

    ConfigItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * @return the stored value, or the default when nothing is stored
     */
    @SuppressWarnings("unchecked")
    public T getValue() {
        String stored = node.get(key, null);
        if (null == stored) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(stored);
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(stored);
        }
        return (T) stored;
    }

    public void setValue(T value) {
        node.put(key, String.valueOf(value));
        flush();
    }

    /**
     * Forgets the stored value, so that the default holds again.
     */
    public void reset() {
        node.remove(key);
        flush();
    }

    /**
     * @return true when nothing is stored
     */
    public boolean isDefault() {
        return null == node.get(key, null);
    }

    /**
     * @return the stored value, "" when nothing is stored
     */
    public String getStoredValue() {
        return node.get(key, "");
    }

    private static void flush() {
        try {
            node.flush();
        } catch (BackingStoreException e) {
            MessageBox.logError(e.getMessage());
        }
    }
}
