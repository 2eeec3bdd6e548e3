/*
 * getCWDeviceID returns the id cached in the private "cw_device" preferences. Only when that id is
 * missing or empty does it derive one through md5 and store it.
 */
package com.cw.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceUtils {
    private static final String PREFS = "cw_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * A stable 32-character id for this device: the MD5 of the Android id (or of a random UUID
     * where there is none), made once and kept.
     */
    public static String getCWDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceID = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceID)) {
            String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(seed)) {
                // With a random seed the id lasts only as long as the stored preference; once app
                // data is cleared, a new id is made.
                seed = UUID.randomUUID().toString();
            }
            // Appending the package name gives each app on a device its own id, even from the same
            // Android id.
            deviceID = md5(seed + context.getPackageName());
            prefs.edit().putString(KEY_DEVICE_ID, deviceID).apply();
        }
        return deviceID;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x left-pads with zeros, so a digest that starts with zero bytes still gives 32
            // hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
