package com.cw.sdk;

import android.graphics.Bitmap;

/**
 * Empty IUser, so a user plugin overrides only what it supports.
 */
public abstract class CWUserAdapter implements IUser {
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String intent) {
    }

    @Override
    public void logout() {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void showOperatPolicy() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void init() {
    }

    @Override
    public void postGiftCode(String string) {
    }

    @Override
    public void showUserTerms() {
    }

    @Override
    public void showPrivacyPolicy() {
    }

    @Override
    public void showRefundPolicy() {
    }

    @Override
    public void shareMessage(String message) {
    }

    @Override
    public void sharePicture(Bitmap bitmap) {
    }

    @Override
    public void showShareUI() {
    }
}
