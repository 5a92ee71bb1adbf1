package com.facebook;

import java.util.Date;

/**
 * Stand-in (stubs/) for the Facebook SDK's access token: no Facebook account can be reached here.
 * A token exists only after LoginButton signed in the profile a test set on LoginManager.
 */
public class AccessToken {

    /**
     * Held only in memory, so it is gone when the process ends; the SDK also saves the current
     * token across restarts.
     */
    private static AccessToken current;

    private final String userId;
    private final Date expires;

    public AccessToken(String userId, Date expires) {
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
