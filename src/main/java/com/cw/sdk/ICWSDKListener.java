package com.cw.sdk;

import com.cw.sdk.verify.UToken;

/**
 * What CWSDK tells the game and the SDK's own parts. Every registered listener is told.
 */
public interface ICWSDKListener {
    void onResult(int code, String msg);

    void onAuthResult(UToken uToken);

    void onLogout();

    void onPayResult(PayResult result);

    void onAddedToCart(PayParams payParams);

    void onUpdateRole(RoleExtraData extraData);
}
