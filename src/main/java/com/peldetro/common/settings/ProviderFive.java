/*
 * Ten static accessors, each passing one fixed key to SettingsFile.get and returning its result
 * unchanged. No value is held here, so each call asks SettingsFile again.
 */
package com.peldetro.common.settings;

/**
 * Settings 41 to 50 for SettingsLoader, read from settings.properties under "five.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderFive {
    /**
     * Keys use two-digit suffixes, so this reads five.value01 and not five.value1; by the class
     * comment it is setting 41.
     */
    public static String value01() { return SettingsFile.get("five.value01"); }

    public static String value02() { return SettingsFile.get("five.value02"); }

    public static String value03() { return SettingsFile.get("five.value03"); }

    public static String value04() { return SettingsFile.get("five.value04"); }

    public static String value05() { return SettingsFile.get("five.value05"); }

    public static String value06() { return SettingsFile.get("five.value06"); }

    public static String value07() { return SettingsFile.get("five.value07"); }

    public static String value08() { return SettingsFile.get("five.value08"); }

    public static String value09() { return SettingsFile.get("five.value09"); }

    /**
     * Setting 50, the end of this class's range.
     */
    public static String value10() { return SettingsFile.get("five.value10"); }
}
