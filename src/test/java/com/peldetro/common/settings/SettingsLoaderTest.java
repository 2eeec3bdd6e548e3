/*
 * Checks that SettingsLoader's public static String fields setting01 to setting102 match
 * settings.properties beside the class. It also checks that allLoaded() refills emptied fields
 * from the file while leaving non-empty ones alone.
 */
package com.peldetro.common.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SettingsLoader uses TextUtils, so it runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLoaderTest {
    /**
     * Ten values per provider: settings 1 to 10 use "one", and 101 and 102 use eleven.value01 and
     * eleven.value02.
     */
    private static final String[] PROVIDERS = {"one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven"};

    /**
     * getField sees only public fields; %02d pads to at least two digits, so 5 gives setting05 and
     * 102 gives setting102.
     */
    private static Field field(int n) throws Exception {
        return SettingsLoader.class.getField(String.format("setting%02d", n));
    }

    /** Setting n's value in the file, under its provider's key: setting 14 is "two.value04". */
    private static String inFile(int n) throws Exception {
        Properties file = new Properties();
        try (InputStream in = SettingsLoader.class.getResourceAsStream("settings.properties")) {
            file.load(in);
        }
        // The provider index is (n-1)/10 and the value number is (n-1)%10+1: n = 10 gives
        // one.value10, n = 11 gives two.value01.
        return file.getProperty(PROVIDERS[(n - 1) / 10] + String.format(".value%02d", (n - 1) % 10 + 1));
    }

    @Test
    public void holdsTheFilesValuesEachFromItsOwnProviderAndKey() throws Exception {
        for (int n = 1; n <= 102; n++) {
            String expected = inFile(n);
            assertTrue("setting" + n, expected != null && !expected.isEmpty());
            assertEquals("setting" + n, expected, field(n).get(null));
        }
        // getFields counts all public fields, so 102 means no public field exists beyond the
        // settings.
        assertEquals(102, SettingsLoader.class.getFields().length);
        assertTrue(SettingsLoader.allLoaded());
    }

    @Test
    public void allLoadedRefillsEmptiedSettingsFromTheirProvidersAndKeepsOtherText() throws Exception {
        // every field but setting47 emptied, by turns null and ""; put back after, as loaded
        String[] loaded = new String[103];
        // loaded has 103 slots so it can be indexed by n from 1, leaving slot 0 unused.
        for (int n = 1; n <= 102; n++) {
            loaded[n] = (String) field(n).get(null);
            field(n).set(null, n % 2 == 0 ? null : "");
        }
        SettingsLoader.setting47 = "set by the game";
        try {
            assertTrue(SettingsLoader.allLoaded());

            for (int n = 1; n <= 102; n++) {
                assertEquals("setting" + n, n == 47 ? "set by the game" : inFile(n), field(n).get(null));
            }
        } finally {
            // Restored in finally, so a failing assertion does not leave emptied static fields
            // behind for later tests that share the loaded class.
            for (int n = 1; n <= 102; n++) {
                field(n).set(null, loaded[n]);
            }
        }
    }
}
