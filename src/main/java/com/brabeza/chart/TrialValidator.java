package com.brabeza.chart;

/**
 * Validates a key against the installed trial licence, which must not have expired.
 */
public class TrialValidator {
    public boolean validate(String licenseKey) {
        LicenseInfo info = new LicenseInfo();
        return info.holdsKey(licenseKey) && !info.isExpired();
    }
}
