package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (stubs/) for the Facebook Graph "me" request: it answers, on the main thread, with the
 * signed-in profile that a test set on LoginManager, limited to the fields asked for.
 */
public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject profile = LoginManager.getInstance().getProfile();
        JSONObject me = new JSONObject();
        // A missing profile or a token for another user gives an empty object with no error, where
        // the SDK gives a null object and an error in the response.
        if (profile != null && accessToken != null && accessToken.getUserId().equals(profile.optString("id"))) {
            try {
                for (String field : parameters.getString("fields", "id").split(",")) {
                    // Modifiers after a dot are dropped here, so the whole stored value is copied;
                    // the Graph API applies them.
                    String name = field.trim().split("\\.")[0];
                    if (profile.has(name)) {
                        me.put(name, profile.get(name));
                    }
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse(me)));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
