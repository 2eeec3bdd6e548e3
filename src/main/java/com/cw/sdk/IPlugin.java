package com.cw.sdk;

public interface IPlugin {
    /**
     * 是否支持该方法
     */
    boolean isSupportMethod(String methodName);
}
