package com.cw.sdk.user;

import com.cw.sdk.ui.LoginError;
import com.cw.sdk.ui.UserResult;

/**
 * Told once a login way has finished.
 */
public interface ILoginCallback {
    void success(UserResult userResult);

    void failed(LoginError loginError);
}
