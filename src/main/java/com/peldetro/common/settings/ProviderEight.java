/*
 * Ten static accessors, each passing one fixed key to SettingsFile.get and returning the result
 * unchanged. Nothing is kept here, so every call asks SettingsFile again.
 */
package com.peldetro.common.settings;

/**
 * Settings 71 to 80 for SettingsLoader, read from settings.properties under "eight.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderEight {
    /**
     * Keys use two-digit suffixes, so this reads eight.value01 and not eight.value1; by the class
     * comment it is setting 71.
     */
    public static String value01() { return SettingsFile.get("eight.value01"); }

    public static String value02() { return SettingsFile.get("eight.value02"); }

    public static String value03() { return SettingsFile.get("eight.value03"); }

    public static String value04() { return SettingsFile.get("eight.value04"); }

    public static String value05() { return SettingsFile.get("eight.value05"); }

    public static String value06() { return SettingsFile.get("eight.value06"); }

    public static String value07() { return SettingsFile.get("eight.value07"); }

    public static String value08() { return SettingsFile.get("eight.value08"); }

    public static String value09() { return SettingsFile.get("eight.value09"); }

    /**
     * Setting 80, the end of this class's range.
     */
    public static String value10() { return SettingsFile.get("eight.value10"); }
}
