// Stand-in for the OpenUp ad SDK (com.peldetro.sdk): the SDK's entry point. Not the ad network; only
// what this SDK calls. It keeps whether it was initialised and whether the app is in the foreground;
// setNoFill lets a test have the ad network find no ad.
package com.peldetro.sdk;

import android.content.Context;

public class OpenUpSDK {
    private static Context appContext;
    private static String appCode;
    private static boolean resumed;
    private static boolean child;
    private static boolean noFill;

    public static void init(Context context, String code) {
        appContext = context.getApplicationContext();
        appCode = code;
    }

    public static void onApplicationResume() {
        resumed = true;
    }

    public static void onApplicationPause() {
        resumed = false;
    }

    public static void setIsChild(boolean isChild) {
        child = isChild;
    }

    // For tests: while set, every load finds no ad and fails.
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public static boolean isInitialized() {
        return appContext != null && appCode != null;
    }

    public static boolean isResumed() {
        return resumed;
    }

    static boolean hasFill() {
        return isInitialized() && !noFill;
    }
}
