package com.cw.sdk;

import android.app.Application;

/**
 * The SDK's Application: the params are loaded as soon as the app is created, before the
 * launcher activity reads them.
 */
public class CWApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CWSDK.getInstance().onAppCreate(this);
    }
}
