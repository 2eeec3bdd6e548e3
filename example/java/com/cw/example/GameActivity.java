package com.cw.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cw.sdk.CWSDK;
import com.cw.sdk.ICWSDKListener;
import com.cw.sdk.PayParams;
import com.cw.sdk.PayResult;
import com.cw.sdk.RoleExtraData;
import com.cw.sdk.verify.UToken;

/**
 * The example game: the activity that the launch gate starts (gameLaunchActivityClass). It does
 * the game's part and no more: init, a listener that prints each callback, its events handed on.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CWSDK.getInstance().init(this);
        CWSDK.getInstance().setSDKListener(new ICWSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("game: onResult " + code + " " + msg);
            }

            @Override
            public void onAuthResult(UToken uToken) {
                System.out.println("game: onAuthResult state=" + uToken.getState() + " userID=" + uToken.getUserID());
            }

            @Override
            public void onLogout() {
                System.out.println("game: onLogout");
            }

            @Override
            public void onPayResult(PayResult result) {
                System.out.println("game: onPayResult " + result.getProductID());
            }

            @Override
            public void onAddedToCart(PayParams payParams) {
                System.out.println("game: onAddedToCart " + payParams.getProductId());
            }

            @Override
            public void onUpdateRole(RoleExtraData extraData) {
                System.out.println("game: onUpdateRole " + extraData.getRoleName());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        CWSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CWSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CWSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CWSDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CWSDK.getInstance().onDestroy();
    }
}
