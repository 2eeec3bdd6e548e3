package com.cw.sdk;

import com.cw.sdk.verify.UToken;

/**
 * Empty ICWSDKListener, so a listener overrides only what it needs.
 */
public class DefaultCWSDKListener implements ICWSDKListener {
    @Override
    public void onResult(int code, String msg) {
    }

    @Override
    public void onAuthResult(UToken uToken) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onPayResult(PayResult result) {
    }

    @Override
    public void onAddedToCart(PayParams payParams) {
    }

    @Override
    public void onUpdateRole(RoleExtraData extraData) {
    }
}
