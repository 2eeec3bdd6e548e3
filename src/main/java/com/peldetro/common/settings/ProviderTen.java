/*
 * Ten static getters pass the keys "ten.value01" to "ten.value10" straight to SettingsFile.get,
 * which reopens and parses settings.properties as UTF-8 on every call. Nothing is cached, so an
 * edited file shows on the next call, and an unreadable file surfaces as IllegalStateException.
 */
package com.peldetro.common.settings;

/**
 * Settings 91 to 100 for SettingsLoader, read from settings.properties under "ten.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderTen {
    /**
     * Each getter call reads the whole file again, so reading all ten values opens it ten times.
     */
    public static String value01() { return SettingsFile.get("ten.value01"); }

    public static String value02() { return SettingsFile.get("ten.value02"); }

    public static String value03() { return SettingsFile.get("ten.value03"); }

    public static String value04() { return SettingsFile.get("ten.value04"); }

    public static String value05() { return SettingsFile.get("ten.value05"); }

    public static String value06() { return SettingsFile.get("ten.value06"); }

    public static String value07() { return SettingsFile.get("ten.value07"); }

    public static String value08() { return SettingsFile.get("ten.value08"); }

    public static String value09() { return SettingsFile.get("ten.value09"); }

    public static String value10() { return SettingsFile.get("ten.value10"); }
}
