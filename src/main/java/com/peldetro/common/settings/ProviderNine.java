/*
 * Ten static accessors, each passing one fixed key to SettingsFile.get and returning its result
 * unchanged. No value is held here, so each call asks SettingsFile again.
 */
package com.peldetro.common.settings;

/**
 * Settings 81 to 90 for SettingsLoader, read from settings.properties under "nine.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderNine {
    /**
     * Keys use two-digit suffixes, so this reads nine.value01 and not nine.value1; by the class
     * comment it is setting 81.
     */
    public static String value01() { return SettingsFile.get("nine.value01"); }

    public static String value02() { return SettingsFile.get("nine.value02"); }

    public static String value03() { return SettingsFile.get("nine.value03"); }

    public static String value04() { return SettingsFile.get("nine.value04"); }

    public static String value05() { return SettingsFile.get("nine.value05"); }

    public static String value06() { return SettingsFile.get("nine.value06"); }

    public static String value07() { return SettingsFile.get("nine.value07"); }

    public static String value08() { return SettingsFile.get("nine.value08"); }

    public static String value09() { return SettingsFile.get("nine.value09"); }

    /**
     * Setting 90, the end of this class's range.
     */
    public static String value10() { return SettingsFile.get("nine.value10"); }
}
