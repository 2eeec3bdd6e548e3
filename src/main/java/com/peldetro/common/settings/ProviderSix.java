/*
 * Ten static accessors, each passing one fixed key to SettingsFile.get and returning its result
 * unchanged. No value is held here, so each call asks SettingsFile again.
 */
package com.peldetro.common.settings;

/**
 * Settings 51 to 60 for SettingsLoader, read from settings.properties under "six.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderSix {
    /**
     * Keys use two-digit suffixes, so this reads six.value01 and not six.value1; by the class
     * comment it is setting 51.
     */
    public static String value01() { return SettingsFile.get("six.value01"); }

    public static String value02() { return SettingsFile.get("six.value02"); }

    public static String value03() { return SettingsFile.get("six.value03"); }

    public static String value04() { return SettingsFile.get("six.value04"); }

    public static String value05() { return SettingsFile.get("six.value05"); }

    public static String value06() { return SettingsFile.get("six.value06"); }

    public static String value07() { return SettingsFile.get("six.value07"); }

    public static String value08() { return SettingsFile.get("six.value08"); }

    public static String value09() { return SettingsFile.get("six.value09"); }

    /**
     * Setting 60, the end of this class's range.
     */
    public static String value10() { return SettingsFile.get("six.value10"); }
}
