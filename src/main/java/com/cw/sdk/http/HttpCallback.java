package com.cw.sdk.http;

public interface HttpCallback {
    void onResponse(String result);

    void onError(String e);

    void loadedFinish();

    void showLoading();
}
