/*
 * Ten static accessors, each passing one fixed key to SettingsFile.get and returning its result
 * unchanged. No value is held here, so each call asks SettingsFile again.
 */
package com.peldetro.common.settings;

/**
 * Settings 31 to 40 for SettingsLoader, read from settings.properties under "four.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderFour {
    /**
     * Keys use two-digit suffixes, so this reads four.value01 and not four.value1; by the class
     * comment it is setting 31.
     */
    public static String value01() { return SettingsFile.get("four.value01"); }

    public static String value02() { return SettingsFile.get("four.value02"); }

    public static String value03() { return SettingsFile.get("four.value03"); }

    public static String value04() { return SettingsFile.get("four.value04"); }

    public static String value05() { return SettingsFile.get("four.value05"); }

    public static String value06() { return SettingsFile.get("four.value06"); }

    public static String value07() { return SettingsFile.get("four.value07"); }

    public static String value08() { return SettingsFile.get("four.value08"); }

    public static String value09() { return SettingsFile.get("four.value09"); }

    /**
     * Setting 40, the end of this class's range.
     */
    public static String value10() { return SettingsFile.get("four.value10"); }
}
