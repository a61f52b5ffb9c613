/*
 * Holds fixed Locale constants grouped by help folder variant and by font list, each taken from a
 * standard Locale field or built from a language code and an optional country code.
 */
package com.brabeza.chart;

import java.util.Locale;

/**
 * The locales for which the program has a help folder variant or a font list.
 */
public class LocaleConstants {
    public static final Locale fileDefaultLocale = Locale.US;

    public static final Locale mainVariantLocale = Locale.GERMANY;
    public static final Locale mainVariantAltLocale = Locale.GERMAN;
    /**
     * Built from language and country codes because Locale has no constant for Austria.
     */
    public static final Locale mainVariantExtraLocale = new Locale("de", "AT");
    public static final Locale secondVariantLocale = Locale.FRANCE;
    public static final Locale secondVariantAltLocale = Locale.FRENCH;
    public static final Locale thirdVariantLocale = Locale.JAPAN;

    public static final Locale firstFontLocale = Locale.JAPAN;
    public static final Locale firstFontAltLocale = Locale.JAPANESE;
    public static final Locale secondFontLocale = Locale.CHINA;
    public static final Locale secondFontAltLocale = Locale.TAIWAN;
    public static final Locale secondFontExtraLocale = Locale.CHINESE;
    public static final Locale thirdFontLocale = Locale.KOREA;
    public static final Locale thirdFontAltLocale = Locale.KOREAN;
    /**
     * Thai has no Locale constant, so both entries are built from codes, the second with the
     * language alone and no country.
     */
    public static final Locale fourthFontLocale = new Locale("th", "TH");
    public static final Locale fourthFontAltLocale = new Locale("th");
}
