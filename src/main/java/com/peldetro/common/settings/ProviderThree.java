/*
 * Ten static getters hand the keys "three.value01" to "three.value10" to SettingsFile.get, which
 * reloads settings.properties as UTF-8 on each call. No value is cached here, so a changed file is
 * seen at once, and a read failure comes back as IllegalStateException.
 */
package com.peldetro.common.settings;

/**
 * Settings 21 to 30 for SettingsLoader, read from settings.properties under "three.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderThree {
    /**
     * Each call parses the whole file again, so reading all ten values opens it ten times.
     */
    public static String value01() { return SettingsFile.get("three.value01"); }

    public static String value02() { return SettingsFile.get("three.value02"); }

    public static String value03() { return SettingsFile.get("three.value03"); }

    public static String value04() { return SettingsFile.get("three.value04"); }

    public static String value05() { return SettingsFile.get("three.value05"); }

    public static String value06() { return SettingsFile.get("three.value06"); }

    public static String value07() { return SettingsFile.get("three.value07"); }

    public static String value08() { return SettingsFile.get("three.value08"); }

    public static String value09() { return SettingsFile.get("three.value09"); }

    public static String value10() { return SettingsFile.get("three.value10"); }
}
