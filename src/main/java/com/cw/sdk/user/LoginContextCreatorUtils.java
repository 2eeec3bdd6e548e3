package com.cw.sdk.user;

import com.cw.sdk.user.impl.GoogleAccountLoginContext;

/**
 * Maps a login type to its login way. The instance is kept, so logout reaches the same context
 * (and its sign-in client) that logged in.
 */
public class LoginContextCreatorUtils {
    private static GoogleAccountLoginContext googleAccountLoginContext;

    /**
     * 6 is Google Account; any other type has no context and gives null.
     */
    public static ILoginContext getContextInstance(int loginType) {
        if (loginType == 6) {
            if (googleAccountLoginContext == null) {
                googleAccountLoginContext = new GoogleAccountLoginContext();
            }
            return googleAccountLoginContext;
        }
        return null;
    }
}
