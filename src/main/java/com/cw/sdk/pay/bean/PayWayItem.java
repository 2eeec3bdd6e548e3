package com.cw.sdk.pay.bean;

/**
 * One pay way: the name shown on its row and its type, "google" for Google Play or "plugin" for a
 * pay plugin app. A plugin also carries what PluginPaySDK reads: packageName, payClassName,
 * payMessage and apkUrl.
 */
public class PayWayItem {
    public static final String TYPE_PLUGIN = "plugin";

    private String name;
    private String type;
    private String packageName;
    private String payClassName;
    private String payMessage;
    private String apkUrl;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
