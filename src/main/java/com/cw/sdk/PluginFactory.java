/*
 * Builds the SDK configuration from the "dev_props.properties" asset, adding the app ID, channel
 * ID and client version from the manifest meta-data. The getInstance singleton is created on first
 * use.
 */
package com.cw.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Map;

public class PluginFactory {
    private static PluginFactory instance;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * The manifest values are added only when the asset map loaded. With a null map, the result is
     * an empty SDKParams. Missing meta-data keys default to APP_ID 1, CHANNEL_ID 54 and
     * CLIENT_VERSION 1. If the package lookup fails, the asset values are returned without these
     * three keys.
     */
    public SDKParams getSDKParams(Context context) {
        Map<String, String> propMap = SDKTools.getAssetPropConfig(context, "dev_props.properties");
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String appId = applicationInfo.metaData.getInt("APP_ID", 1) + "";
            String channelId = applicationInfo.metaData.getInt("CHANNEL_ID", 54) + "";
            String clientVersion = applicationInfo.metaData.getInt("CLIENT_VERSION", 1) + "";
            if (propMap != null) {
                propMap.put("CW_APPID", appId);
                propMap.put("CW_Channel", channelId);
                propMap.put("clientVersion", clientVersion);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return new SDKParams(propMap);
    }

}
