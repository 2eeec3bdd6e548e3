package com.cw.sdk.ui;

/**
 * Why a login failed, passed to ILoginCallback.failed. A user cancel is the only code after which
 * SignInActivity does not offer the last account.
 */
public class LoginError {
    public static final String Code_Exception = "exception";
    public static final String Code_UserCancel = "user_cancel";

    private String errorCode;
    private String message;
    private int loginType;

    public LoginError(String errorCode, String message, int loginType) {
        this.errorCode = errorCode;
        this.message = message;
        this.loginType = loginType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getLoginType() {
        return loginType;
    }
}
