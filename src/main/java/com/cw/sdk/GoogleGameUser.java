/*
 * Implements the user-plugin adapter by forwarding each account, policy and sharing call to the
 * CoolWinGameSDK singleton. init passes along the global SDKParams, so it must run before the
 * other calls. isSupportMethod answers only for the names listed in supportedMethods. Policy and
 * share calls not in that list are still forwarded when called directly, apart from
 * showOperatPolicy, which does nothing.
 */
package com.cw.sdk;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cw.sdk.utils.Arrays;

public class GoogleGameUser extends CWUserAdapter {

    /**
     * Names reported as supported. showUserTerms, the policy methods and shareMessage/sharePicture
     * are not listed here.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "logout",
            "showAccountCenter",
            "showShareUI",
    };

    public GoogleGameUser() {
    }

    public GoogleGameUser(Activity activity) {
    }

    @Override
    public void init() {
        CoolWinGameSDK.getInstance().initSDK(CWSDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        CoolWinGameSDK.getInstance().login();
    }

    @Override
    public boolean showAccountCenter() {
        CoolWinGameSDK.getInstance().showAccountCenter();
        return true;
    }

    @Override
    public void logout() {
        CoolWinGameSDK.getInstance().logout();
    }

    @Override
    public void showShareUI() {
        CoolWinGameSDK.getInstance().showShareUI();
    }

    @Override
    public void showUserTerms() {
        CoolWinGameSDK.getInstance().showUserTerms();
    }

    @Override
    public void showOperatPolicy() {

    }

    @Override
    public void showPrivacyPolicy() {
        CoolWinGameSDK.getInstance().showPrivacyPolicy();
    }

    @Override
    public void showRefundPolicy() {
        CoolWinGameSDK.getInstance().showRefundPolicy();
    }

    @Override
    public void shareMessage(String message) {
        CoolWinGameSDK.getInstance().shareMessage(message);
    }

    @Override
    public void sharePicture(Bitmap bitmap) {
        CoolWinGameSDK.getInstance().sharePicture(bitmap);
    }
}
