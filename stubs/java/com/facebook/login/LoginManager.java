package com.facebook.login;

import com.facebook.AccessToken;

import org.json.JSONObject;

/**
 * Stand-in (stubs/) for the Facebook SDK's sign-in manager. No Facebook account exists here:
 * only a test's own call to setProfile gives one (id, first_name, last_name, email, picture).
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private JSONObject profile;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setProfile(JSONObject profile) {
        this.profile = profile;
    }

    public JSONObject getProfile() {
        return profile;
    }

    public void logOut() {
        // Clears only the token; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
