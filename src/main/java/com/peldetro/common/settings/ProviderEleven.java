package com.peldetro.common.settings;

/**
 * Settings 101 and 102 for SettingsLoader, read from settings.properties under "eleven.valueNN".
 * Each method gives null when its key is absent.
 */
public class ProviderEleven {
    public static String value01() { return SettingsFile.get("eleven.value01"); }

    public static String value02() { return SettingsFile.get("eleven.value02"); }
}
