package com.cw.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cw.sdk.log.Log;
import com.cw.sdk.plugin.CWCustomService;
import com.cw.sdk.plugin.CWPay;
import com.cw.sdk.plugin.CWUser;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.utils.DeviceUtils;
import com.cw.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's core: holds the params, the game activity, the verified login and the role, and tells
 * every registered listener and activity callback what happens.
 */
public class CWSDK {
    private static CWSDK instance;

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private UToken uToken;
    private RoleExtraData roleData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ICWSDKListener> listeners = new ArrayList<>();
    private final List<IActivityCallback> activityCallbacks = new ArrayList<>();

    private CWSDK() {
    }

    public static CWSDK getInstance() {
        if (instance == null) {
            instance = new CWSDK();
        }
        return instance;
    }

    /**
     * Called when the app is created: loads dev_props and the manifest's ids.
     */
    public void onAppCreate(Application application) {
        this.application = application;
        this.sdkParams = PluginFactory.getInstance().getSDKParams(application);
    }

    /**
     * Called by the game activity: sets it as the SDK's context, then sets up the plugins.
     */
    public void init(Activity activity) {
        this.context = activity;
        CWUser.getInstance().init();
        CWPay.getInstance().init();
        CWCustomService.getInstance().init();
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public Context getApplication() {
        return application;
    }

    public int getAppID() {
        return sdkParams.getInt("CW_APPID");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("CW_Channel");
    }

    public String getCWDeviceID() {
        return DeviceUtils.getCWDeviceID(application);
    }

    public UToken getUToken() {
        return uToken;
    }

    public RoleExtraData getRoleData() {
        return roleData;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void setSDKListener(ICWSDKListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setActivityCallback(IActivityCallback callback) {
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Sends the login result to the game server for verification, keeps the UToken it answers
     * and tells every listener.
     */
    public void onLoginResult(String result) {
        Log.d("CWSDK", "onLoginResult:" + result);
        new Thread(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("userResult", result);
            params.put("appID", "" + getAppID());
            params.put("channelID", "" + getCurrChannel());
            params.put("deviceID", getCWDeviceID());
            String response = CWHttpUtils.httpPost(sdkParams.getString("login_verify_url"), params);
            Log.d("CWSDK", "verify response:" + response);
            UToken token = UToken.parse(response);
            uToken = token;
            tell(listener -> listener.onAuthResult(token));
        }).start();
    }

    public void onLogout() {
        uToken = null;
        tell(listener -> listener.onLogout());
    }

    public void onResult(int code, String msg) {
        Log.d("CWSDK", "onResult:" + code + " " + msg);
        tell(listener -> listener.onResult(code, msg));
    }

    public void onPayResult(PayResult result) {
        tell(listener -> listener.onPayResult(result));
    }

    public void onAddedToCart(PayParams payParams) {
        tell(listener -> listener.onAddedToCart(payParams));
    }

    /**
     * The game tells the SDK of the player's role.
     */
    public void updateRole(RoleExtraData extraData) {
        this.roleData = extraData;
        tell(listener -> listener.onUpdateRole(extraData));
    }

    private interface Notice {
        void to(ICWSDKListener listener);
    }

    /**
     * Tells every registered listener, on the main thread.
     */
    private void tell(Notice notice) {
        runOnMainThread(() -> {
            for (ICWSDKListener listener : new ArrayList<>(listeners)) {
                notice.to(listener);
            }
        });
    }

    private interface Event {
        void to(IActivityCallback callback);
    }

    /**
     * Hands an activity event to every registered callback.
     */
    private void handOn(Event event) {
        for (IActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            event.to(callback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handOn(callback -> callback.onActivityResult(requestCode, resultCode, data));
    }

    public void onBackPressed() {
        handOn(callback -> callback.onBackPressed());
    }

    public void onResume() {
        handOn(callback -> callback.onResume());
    }

    public void onPause() {
        handOn(callback -> callback.onPause());
    }

    public void onStart() {
        handOn(callback -> callback.onStart());
    }

    public void onDestroy() {
        handOn(callback -> callback.onDestroy());
    }
}
