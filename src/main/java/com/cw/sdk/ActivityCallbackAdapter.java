package com.cw.sdk;

import android.content.Intent;

/**
 * Empty IActivityCallback, so a callback overrides only the events it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }
}
