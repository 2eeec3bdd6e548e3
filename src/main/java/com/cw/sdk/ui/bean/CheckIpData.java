package com.cw.sdk.ui.bean;

/**
 * The IP check's answer.
 */
public class CheckIpData {
    private Integer state;
    private Data data;

    public Integer getState() {
        return state;
    }

    public Data getData() {
        return data;
    }
}
