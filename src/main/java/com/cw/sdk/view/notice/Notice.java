package com.cw.sdk.view.notice;

/**
 * One notice: the image to show and the link a tap opens (an .apk link is downloaded instead).
 */
public class Notice {
    private String imgUrl;
    private String forwardUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }
}
