package com.cw.sdk.http;

import java.util.List;

public class VersionData {
    private String apkPackageName;
    private Boolean force;
    private String playUrl;
    private String apkUrl;
    private List<Remark> remarkList;

    public String getApkPackageName() {
        return apkPackageName;
    }

    public Boolean isForce() {
        return force;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public List<Remark> getRemarkList() {
        return remarkList;
    }
}
