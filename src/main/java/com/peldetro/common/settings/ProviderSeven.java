/*
 * Ten static accessors, each passing one fixed key to SettingsFile.get and returning the result
 * unchanged. Nothing is kept here, so every call asks SettingsFile again.
 */
package com.peldetro.common.settings;

/**
 * Settings 61 to 70 for SettingsLoader, read from settings.properties under "seven.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderSeven {
    /**
     * Keys use two-digit suffixes, so this reads seven.value01 and not seven.value1; by the class
     * comment it is setting 61.
     */
    public static String value01() { return SettingsFile.get("seven.value01"); }

    public static String value02() { return SettingsFile.get("seven.value02"); }

    public static String value03() { return SettingsFile.get("seven.value03"); }

    public static String value04() { return SettingsFile.get("seven.value04"); }

    public static String value05() { return SettingsFile.get("seven.value05"); }

    public static String value06() { return SettingsFile.get("seven.value06"); }

    public static String value07() { return SettingsFile.get("seven.value07"); }

    public static String value08() { return SettingsFile.get("seven.value08"); }

    public static String value09() { return SettingsFile.get("seven.value09"); }

    /**
     * Setting 70, the end of this class's range.
     */
    public static String value10() { return SettingsFile.get("seven.value10"); }
}
