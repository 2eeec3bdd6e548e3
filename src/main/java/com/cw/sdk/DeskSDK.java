/*
 * Connects the SDK's help entry point to the ELva chat-service SDK. init reads the keys and
 * display flags from SDKParams and starts the service, swallowing any failure. show builds tag and
 * welcome metadata from the current role, then opens either the FAQ list or the chat service,
 * depending on the flags. init must run before show, because show calls equals on the stored flags
 * directly.
 */
package com.cw.sdk;

import com.cw.sdk.utils.DeviceUtils;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeskSDK {
    private static DeskSDK instance;
    private String showFAQ;
    private String showManualService;


    private DeskSDK() {
    }

    public static DeskSDK getInstance() {
        if (instance == null) {
            instance = new DeskSDK();
        }
        return instance;
    }

    public void init() {
        String appSecret = CWSDK.getInstance().getSDKParams().getString("alAppSecret");
        String alDomain = CWSDK.getInstance().getSDKParams().getString("alDomain");
        String appId = CWSDK.getInstance().getSDKParams().getString("alAppID");
        showFAQ = CWSDK.getInstance().getSDKParams().getString("al_show_faq");
        showManualService = CWSDK.getInstance().getSDKParams().getString("al_show_manual_service");
        try {
            ELvaChatServiceSdk.init(CWSDK.getInstance().getContext(), appSecret, alDomain, appId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void show() {
        alHelp();
    }

    /**
     * Role data may be null before a role is reported. In that case the device ID stands in for
     * both user name and user ID, and the server ID becomes "unknown".
     */
    private synchronized void alHelp() {
        List<String> tags = new ArrayList<>();
        RoleExtraData roleData = CWSDK.getInstance().getRoleData();
        // Tags are added only for VIP above 1. getVip returns -1 when unset, so a role without VIP
        // data gets no tags.
        if (roleData != null && roleData.getVip() > 1) {
            tags.add("vip:" + roleData.getVip());
            tags.add("lv:" + roleData.getRoleLevel());
        }

        HashMap<String, Object> cusMetadata = new HashMap<>();
        cusMetadata.put("hs-tags", tags);
        cusMetadata.put("private_welcome_str", CWSDK.getInstance().getContext().getResources().getString(R.string.cw_welcome_str));
        HashMap<String, Object> confMap = new HashMap<String, Object>();
        confMap.put("hs-custom-metadata", cusMetadata);

        // The FAQ path sets the user identity before showing the list. With manual service also
        // "1", the contact button and conversation flags are added to the config.
        if (showFAQ.equals("1")) {
            if (showManualService.equals("1")) {
                confMap.put("showContactButtonFlag", 1);
                confMap.put("showConversationFlag", "1");
            }
            ELvaChatServiceSdk.setUserName(roleData == null ? DeviceUtils.getCWDeviceID(CWSDK.getInstance().getContext()) : roleData.getRoleName());
            ELvaChatServiceSdk.setUserId(roleData == null ? DeviceUtils.getCWDeviceID(CWSDK.getInstance().getContext()) : roleData.getRoleID());
            ELvaChatServiceSdk.setServerId(roleData == null ? "unknown" : roleData.getServerID());
            ELvaChatServiceSdk.showFAQList(confMap);
        } else {
            // Without the FAQ flag, the chat service opens directly, and the manual-service
            // setting is passed through as given.
            ELvaChatServiceSdk.showElvaChatService("", roleData == null ? DeviceUtils.getCWDeviceID(CWSDK.getInstance().getContext()) : roleData.getRoleName(), roleData == null ? DeviceUtils.getCWDeviceID(CWSDK.getInstance().getContext()) : roleData.getRoleID(), "", roleData == null ? "unknown" : roleData.getServerID(), showManualService, confMap);

        }
    }

    public void close() {
    }


}
