package com.brabeza.chart;

/**
 * The kinds of licence; NONE where no licence is installed.
 */
public enum LicenseType {
    NONE, PERSONAL, BUSINESS, TRIAL, OFFLINE, SITE
}
