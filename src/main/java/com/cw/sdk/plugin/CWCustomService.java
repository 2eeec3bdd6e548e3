package com.cw.sdk.plugin;

import com.cw.sdk.DeskSDK;

/**
 * Singleton front for customer service (DeskSDK).
 */
public class CWCustomService {
    private static CWCustomService instance;

    private CWCustomService() {
    }

    public static CWCustomService getInstance() {
        if (instance == null) {
            instance = new CWCustomService();
        }
        return instance;
    }

    public void init() {
        DeskSDK.getInstance().init();
    }

    public void show() {
        DeskSDK.getInstance().show();
    }
}
