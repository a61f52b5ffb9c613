package com.brabeza.chart;

/**
 * Maps a licence type's ordinal to its case in AppSupport.validateLicense: 1 and 2 are checked by key and code,
 * 3 as a trial, 4 and 5 offline; 0 (no licence) validates nothing.
 */
public class LicenseTypeMap {
    public static final int[] a = new int[LicenseType.values().length];

    static {
        a[LicenseType.PERSONAL.ordinal()] = 1;
        a[LicenseType.BUSINESS.ordinal()] = 2;
        a[LicenseType.TRIAL.ordinal()] = 3;
        a[LicenseType.OFFLINE.ordinal()] = 4;
        a[LicenseType.SITE.ordinal()] = 5;
    }
}
