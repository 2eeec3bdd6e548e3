/*
 * Linear, case-sensitive search of a string array using equals; a null array contains nothing, so
 * it gives false.
 */
package com.cw.sdk.utils;

public class Arrays {
    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
