package com.cw.sdk;

import android.content.Intent;

/**
 * The game activity's events, handed on by CWSDK to every registered callback.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onResume();

    void onPause();

    void onStart();

    void onDestroy();
}
