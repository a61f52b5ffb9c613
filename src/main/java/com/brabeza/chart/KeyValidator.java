package com.brabeza.chart;

/**
 * Validates a key and its code against the installed licence.
 */
public class KeyValidator {
    public boolean validate(String licenseKey, String licenseCode) {
        LicenseInfo info = new LicenseInfo();
        return info.holdsKey(licenseKey) && info.getCode().equals(licenseCode);
    }
}
