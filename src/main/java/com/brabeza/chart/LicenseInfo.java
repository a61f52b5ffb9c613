package com.brabeza.chart;

import java.io.IOException;
import java.util.Properties;

/**
 * The installed licence, as the licence file holds it.
 */
public class LicenseInfo {
    private String code = "";
    private final Properties fields;

    public LicenseInfo() {
        String path = AppSupport.findLicenseFile();
        try {
            if (LicenseFile.isReadable(path)) {
                code = LicenseFile.read(path);
            }
        } catch (IOException e) {
            MessageBox.logError(e.getMessage());
        }
        fields = LicenseFile.fields(code);
    }

    /**
     * @return the licence's type, NONE when no licence of a known type is installed
     */
    public LicenseType getType() {
        try {
            return LicenseType.valueOf(fields.getProperty("type", "NONE"));
        } catch (IllegalArgumentException e) {
            return LicenseType.NONE;
        }
    }

    String getKey() {
        return fields.getProperty("key", "");
    }

    String getCode() {
        return fields.getProperty("code", "");
    }

    boolean isExpired() {
        return LicenseFile.isExpired(code);
    }

    /**
     * @return true when the key is the installed licence's
     */
    boolean holdsKey(String key) {
        return !getKey().isEmpty() && getKey().equals(key);
    }
}
