package com.cw.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * The named .properties file in assets as a map, or null when it is absent or unreadable.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesPath) {
        try (InputStream in = context.getAssets().open(assetsPropertiesPath)) {
            Properties prop = new Properties();
            prop.load(in);
            Map<String, String> map = new HashMap<>();
            for (String key : prop.stringPropertyNames()) {
                map.put(key, prop.getProperty(key));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
