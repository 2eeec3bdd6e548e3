/*
 * Declares the account operations a user plugin must provide: login and logout variants, account
 * center, policy pages, gift codes, anti-addiction queries and sharing. CWUserAdapter-based
 * classes implement it.
 */
package com.cw.sdk;

import android.graphics.Bitmap;

public interface IUser extends IPlugin {
    /**
     * Type code identifying user plugins.
     */
    int PLUGIN_TYPE = 1;


    /**
     * 登录
     */
    void login();

    void loginCustom(String intent);

    /**
     * 退出登陆
     */
    void logout();

    /**
     * 是否支持账号中心
     */
    boolean showAccountCenter();


    void realNameRegister();

    void showOperatPolicy();

    void exit();

    void switchLogin();

    void queryAntiAddiction();

    void init();

    void postGiftCode(String string);

    void showUserTerms();

    void showPrivacyPolicy();

    void showRefundPolicy();

    void shareMessage(String message);

    void sharePicture(Bitmap bitmap);

    void showShareUI();
}
