/*
 * Holds string-valued SDK configuration in a HashMap and parses typed values on demand. The map
 * constructor copies every entry of the given map and accepts null as empty.
 */
package com.cw.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SDKParams {
    private Map<String, String> configs = new HashMap<>();

    public SDKParams() {
    }

    public SDKParams(Map<String, String> props) {
        this();
        if (props != null) {
            Set<String> keySet = props.keySet();
            for (String key : keySet) {
                put(key, props.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    /**
     * Returns null for an absent key. A key stored with a null value also reads as null.
     */
    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    public int getInt(String key) {
        String value = getString(key);
        // Unlike the other typed getters, a missing key gives 0 rather than null. A non-numeric
        // value throws NumberFormatException, as do the other numeric getters.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return value == null ? null : Float.parseFloat(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return value == null ? null : Double.parseDouble(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.parseLong(value);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Never throws: any value other than "true", in any letter case, gives false.
        return value == null ? null : Boolean.parseBoolean(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        return value == null ? null : Short.parseShort(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        return value == null ? null : Byte.parseByte(value);
    }

    @Override
    public String toString() {
        // Prints one "key=value" line per entry, in the HashMap's iteration order.
        Set<String> keySet = configs.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keySet) {
            stringBuilder.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return stringBuilder.toString();
    }
}
