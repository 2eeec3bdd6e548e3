package com.cw.sdk.view.notice;

import java.util.List;

/**
 * The notice server's answer, read with Gson.
 */
public class NoticeResponse {
    private int state;
    private String msg;
    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }
}
