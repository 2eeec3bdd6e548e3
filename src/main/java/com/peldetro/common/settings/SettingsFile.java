package com.peldetro.common.settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads settings.properties, which sits next to this class on the classpath. Keys are the
 * provider's name and the method's, for example "one.value01" or "eleven.value02".
 */
class SettingsFile {

    /**
     * Reads the file afresh on every call, so a changed file is seen by the next call. Gives null
     * when the key (or the whole file) is absent; a file that cannot be read throws.
     */
    static String get(String key) {
        try (InputStream in = SettingsFile.class.getResourceAsStream("settings.properties")) {
            if (in == null) {
                return null;
            }
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return properties.getProperty(key);
        } catch (IOException e) {
            throw new IllegalStateException("settings.properties could not be read", e);
        }
    }
}
