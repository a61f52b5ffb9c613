/*
 * Gives one shared instance, reached by getInstance or getSettings, and a fixed set of static
 * ConfigItem settings, each with a key and a default. The licence methods build a new LicenseInfo
 * on each call, so every call reads the licence file again. Because the settings are static
 * fields, the instance holds no state of its own.
 */
package com.brabeza.chart;

/**
 * The installed licence and the settings kept between runs of the program.
 */
public class LicenseManager {
    /**
     * Created when the class loads; getInstance and getSettings both return this same object.
     */
    private static final LicenseManager instance = new LicenseManager();

    private static final ConfigItem<String> modeSetting = new ConfigItem<String>("mode", "");
    private static final ConfigItem<Integer> countSetting = new ConfigItem<Integer>("count", 10);
    private static final ConfigItem<Integer> sizeOneSetting = new ConfigItem<Integer>("sizeOne", 1);
    private static final ConfigItem<Integer> sizeTwoSetting = new ConfigItem<Integer>("sizeTwo", 1);
    private static final ConfigItem<String> choiceSetting = new ConfigItem<String>("choice", "");
    /**
     * The boolean settings all start false.
     */
    private static final ConfigItem<Boolean> enabledSetting = new ConfigItem<Boolean>("enabled", false);
    private static final ConfigItem<Boolean> optionSetting = new ConfigItem<Boolean>("option", false);
    private static final ConfigItem<String> choiceKeySetting = new ConfigItem<String>("choiceKey", "");
    private static final ConfigItem<Boolean> lockSetting = new ConfigItem<Boolean>("lock", false);
    private static final ConfigItem<Boolean> hideSetting = new ConfigItem<Boolean>("hide", false);
    private static final ConfigItem<Boolean> autoSetting = new ConfigItem<Boolean>("auto", false);
    /**
     * DateFormats reads this together with the separator and formatKey settings. With an empty
     * formatKey the year, month, day choices are used, and with the stored separator their first
     * choice yields yyyy-MM-dd, so getStoredIndex gives 0 on the defaults.
     */
    private static final ConfigItem<String> dateFormatSetting = new ConfigItem<String>("dateFormat", "yyyy-MM-dd");
    private static final ConfigItem<String> separatorSetting = new ConfigItem<String>("separator", "-");
    /**
     * Holds the name of a DateOrder; any other text, the empty default included, means year,
     * month, day.
     */
    private static final ConfigItem<String> formatKeySetting = new ConfigItem<String>("formatKey", "");
    private static final ConfigItem<String> userNameSetting = new ConfigItem<String>("userName", "");
    private static final ConfigItem<String> userPrefixSetting = new ConfigItem<String>("userPrefix", "");
    private static final ConfigItem<Integer> portSetting = new ConfigItem<Integer>("port", 8080);
    private static final ConfigItem<String> passwordSetting = new ConfigItem<String>("password", "");
    private static final ConfigItem<String> lastDirectorySetting = new ConfigItem<String>("lastDirectory", "");

    public static LicenseManager getInstance() {
        return instance;
    }

    public static LicenseManager getSettings() {
        return instance;
    }

    /**
     * @return true when no licence, or a trial licence, is installed
     */
    public boolean isTrial() {
        // A missing, unreadable or undecodable licence file, or an unknown type, gives NONE, so
        // each of these counts as a trial.
        LicenseType type = new LicenseInfo().getType();
        return type == LicenseType.NONE || type == LicenseType.TRIAL;
    }

    /**
     * @return the installed licence's key, "" when none is installed
     */
    public String getLicenseKey() {
        // Reads the file anew; without a key field this is the empty string.
        return new LicenseInfo().getKey();
    }

    public String getLastDirectory() {
        return lastDirectorySetting.getValue();
    }

    public void setLastDirectory(String path) {
        lastDirectorySetting.setValue(path);
    }

    /** @return the folder under which the licence folder lies */
    public static String getPathBase() {
        // Comes from the JVM's user.home property, so it follows the account the program runs
        // under.
        return System.getProperty("user.home");
    }

    /** @return the name of the licence folder */
    public static String getPathName() {
        return ".brabeza-chart";
    }

    /**
     * Each getter returns the shared ConfigItem itself, so callers read and change the setting
     * through it.
     */
    public static ConfigItem<String> getModeSetting() {
        return modeSetting;
    }

    public static ConfigItem<Integer> getCountSetting() {
        return countSetting;
    }

    public static ConfigItem<Integer> getSizeOneSetting() {
        return sizeOneSetting;
    }

    public static ConfigItem<Integer> getSizeTwoSetting() {
        return sizeTwoSetting;
    }

    public static ConfigItem<String> getChoiceSetting() {
        return choiceSetting;
    }

    public static ConfigItem<Boolean> getEnabledSetting() {
        return enabledSetting;
    }

    public static ConfigItem<Boolean> getOptionSetting() {
        return optionSetting;
    }

    public static ConfigItem<String> getChoiceKeySetting() {
        return choiceKeySetting;
    }

    public static ConfigItem<Boolean> getLockSetting() {
        return lockSetting;
    }

    public static ConfigItem<Boolean> getHideSetting() {
        return hideSetting;
    }

    public static ConfigItem<Boolean> getAutoSetting() {
        return autoSetting;
    }

    public static ConfigItem<String> getDateFormatSetting() {
        return dateFormatSetting;
    }

    public static ConfigItem<String> getSeparatorSetting() {
        return separatorSetting;
    }

    public static ConfigItem<String> getFormatKeySetting() {
        return formatKeySetting;
    }

    public static ConfigItem<String> getUserNameSetting() {
        return userNameSetting;
    }

    public static ConfigItem<String> getUserPrefixSetting() {
        return userPrefixSetting;
    }

    public static ConfigItem<Integer> getPortSetting() {
        return portSetting;
    }

    public static ConfigItem<String> getPasswordSetting() {
        return passwordSetting;
    }
}
