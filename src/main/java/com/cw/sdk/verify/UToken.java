/*
 * parse is the only place the fields are set, since there are no setters, and the getters return
 * them as read. Any field the answer lacks keeps its default: 0 for the ints and null for the
 * strings.
 */
package com.cw.sdk.verify;

import org.json.JSONObject;

/**
 * The login as the game server verified it. state 1 is success.
 */
public class UToken {
    private int state;
    private String msg;
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;

    /**
     * The verification answer: {"state":1,"msg":"","data":{"userID":..,"sdkUserID":..,"username":..,
     * "sdkUsername":..,"token":..,"extension":..}}. No answer, or one that does not parse, gives
     * state 0.
     */
    public static UToken parse(String response) {
        UToken uToken = new UToken();
        try {
            JSONObject json = new JSONObject(response);
            // optInt reads a missing or non-numeric state as 0, so only a state that reads as 1
            // marks success.
            uToken.state = json.optInt("state");
            // The null fallback keeps an absent msg null instead of an empty string.
            uToken.msg = json.optString("msg", null);
            JSONObject data = json.optJSONObject("data");
            // Without a data object every user field keeps its default, even when state is 1.
            if (data != null) {
                uToken.userID = data.optInt("userID");
                uToken.sdkUserID = data.optString("sdkUserID", null);
                uToken.username = data.optString("username", null);
                uToken.sdkUsername = data.optString("sdkUsername", null);
                uToken.token = data.optString("token", null);
                uToken.extension = data.optString("extension", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uToken;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
