package com.cw.sdk.http;

/**
 * One update note and its background image.
 */
public class Remark {
    private String msg;
    private String imgUrl;

    public String getMsg() {
        return msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
