package com.cw.sdk.user;

/**
 * Told once a login way has signed out.
 */
public interface ILogoutCallback {
    void logout();
}
