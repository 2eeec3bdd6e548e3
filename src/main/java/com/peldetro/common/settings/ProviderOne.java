/*
 * Ten static accessors, each passing one fixed key to SettingsFile.get and returning its result
 * unchanged. No value is held here, so each call asks SettingsFile again.
 */
package com.peldetro.common.settings;

/**
 * Settings 1 to 10 for SettingsLoader, read from settings.properties under "one.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderOne {
    /**
     * Keys use two-digit suffixes, so this reads one.value01 and not one.value1; by the class
     * comment it is setting 1.
     */
    public static String value01() { return SettingsFile.get("one.value01"); }

    public static String value02() { return SettingsFile.get("one.value02"); }

    public static String value03() { return SettingsFile.get("one.value03"); }

    public static String value04() { return SettingsFile.get("one.value04"); }

    public static String value05() { return SettingsFile.get("one.value05"); }

    public static String value06() { return SettingsFile.get("one.value06"); }

    public static String value07() { return SettingsFile.get("one.value07"); }

    public static String value08() { return SettingsFile.get("one.value08"); }

    public static String value09() { return SettingsFile.get("one.value09"); }

    /**
     * Setting 10, the end of this class's range.
     */
    public static String value10() { return SettingsFile.get("one.value10"); }
}
