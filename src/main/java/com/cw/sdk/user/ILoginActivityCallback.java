package com.cw.sdk.user;

import android.content.Intent;

/**
 * Receives the activity results SignInActivity forwards to a login way.
 */
public interface ILoginActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
