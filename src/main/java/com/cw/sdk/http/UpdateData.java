package com.cw.sdk.http;

/**
 * The update check's answer.
 */
public class UpdateData {
    private int state;
    private VersionData data;

    public int getState() {
        return state;
    }

    public VersionData getData() {
        return data;
    }
}
