package com.cw.sdk.user;

import android.app.Activity;

/**
 * One login way shown on the sign-in screen (for example Google Account, type 6).
 */
public interface ILoginContext {
    void login(ILoginCallback callback, Activity activity, Object... obj);

    void logout(ILogoutCallback callback);

    String getName();

    int getLoginType();

    int getNormalBgRes();

    int getSelectBgRes();

    int getPressBgRes();

    int getLoginBg();

    int getLoginBgPress();
}
