package com.brabeza.chart;

/**
 * Validates a key against the installed offline licence.
 */
public class OfflineValidator {
    public boolean validate(String licenseKey) {
        return new LicenseInfo().holdsKey(licenseKey);
    }
}
