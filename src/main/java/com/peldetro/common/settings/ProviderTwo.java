/*
 * Ten static getters forward the keys "two.value01" to "two.value10" to SettingsFile.get, which
 * opens and parses settings.properties as UTF-8 on each call. Values are never cached here, so
 * edits to the file show at once, and a failed read becomes IllegalStateException.
 */
package com.peldetro.common.settings;

/**
 * Settings 11 to 20 for SettingsLoader, read from settings.properties under "two.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderTwo {
    /**
     * Each call rereads the file, so reading all ten values parses it ten times.
     */
    public static String value01() { return SettingsFile.get("two.value01"); }

    public static String value02() { return SettingsFile.get("two.value02"); }

    public static String value03() { return SettingsFile.get("two.value03"); }

    public static String value04() { return SettingsFile.get("two.value04"); }

    public static String value05() { return SettingsFile.get("two.value05"); }

    public static String value06() { return SettingsFile.get("two.value06"); }

    public static String value07() { return SettingsFile.get("two.value07"); }

    public static String value08() { return SettingsFile.get("two.value08"); }

    public static String value09() { return SettingsFile.get("two.value09"); }

    public static String value10() { return SettingsFile.get("two.value10"); }
}
