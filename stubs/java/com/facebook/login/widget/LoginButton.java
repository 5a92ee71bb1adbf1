package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in (stubs/) for the Facebook log-in button. A click signs in the profile a test set on
 * LoginManager, with a token for an hour; with none it reports onCancel.
 */
public class LoginButton extends Button {

    private List<String> permissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        setOnClickListener(view -> logIn());
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The manager is ignored here; the SDK registers the callback with it and answers through
        // onActivityResult.
        this.callback = callback;
    }

    private void logIn() {
        JSONObject profile = LoginManager.getInstance().getProfile();
        if (callback == null) {
            return;
        }
        // With no permissions this cancels; the SDK's button then asks for public_profile.
        if (profile == null || permissions.isEmpty()) {
            callback.onCancel();
            return;
        }
        AccessToken token = new AccessToken(profile.optString("id"), new Date(System.currentTimeMillis() + 3600000));
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
