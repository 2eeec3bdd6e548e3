// Stand-in for the ELva customer-service SDK (com.ljoy.chatbot.sdk). Not the service itself; only what
// this SDK calls. It opens no screen: it keeps what it was asked to show (the FAQ list or the chat,
// the player's name, id and server, the config map) for tests to read, and shows nothing before init.
package com.ljoy.chatbot.sdk;

import android.content.Context;

import java.util.HashMap;

public class ELvaChatServiceSdk {
    public static final String SCREEN_FAQ = "faq";
    public static final String SCREEN_CHAT = "chat";

    private static Context appContext;
    private static String appSecret;
    private static String domain;
    private static String appId;
    private static String userName;
    private static String userId;
    private static String serverId;
    private static String showManualService;
    private static String lastScreen;
    private static HashMap<String, Object> lastConfig;

    public static void init(Context context, String secret, String domainName, String id) {
        appContext = context.getApplicationContext();
        appSecret = secret;
        domain = domainName;
        appId = id;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setServerId(String id) {
        serverId = id;
    }

    public static void showFAQList(HashMap<String, Object> config) {
        if (appContext == null) {
            return;
        }
        lastScreen = SCREEN_FAQ;
        lastConfig = config;
    }

    public static void showElvaChatService(String npcName, String name, String id, String parseId,
                                           String server, String manualService, HashMap<String, Object> config) {
        if (appContext == null) {
            return;
        }
        userName = name;
        userId = id;
        serverId = server;
        showManualService = manualService;
        lastScreen = SCREEN_CHAT;
        lastConfig = config;
    }

    // For tests: what was last shown, and to whom.
    public static String getLastScreen() {
        return lastScreen;
    }

    public static HashMap<String, Object> getLastConfig() {
        return lastConfig;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getShowManualService() {
        return showManualService;
    }

    public static String getAppId() {
        return appId;
    }
}
