package com.cw.sdk.http;

import com.cw.sdk.utils.CWHttpUtils;

import java.util.Map;

/**
 * Posts off the main thread and reports to the callback: showLoading, then onResponse or
 * onError, then loadedFinish.
 */
public class HttpManager {
    private static HttpManager instance;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void doPost(String url, Map<String, String> params, HttpCallback callback) {
        callback.showLoading();
        new Thread(() -> {
            String result = CWHttpUtils.httpPost(url, params);
            if (result != null) {
                callback.onResponse(result);
            } else {
                callback.onError("request failed: " + url);
            }
            callback.loadedFinish();
        }).start();
    }
}
