/*
 * Persists the signed-in user's profile and the app's flags in one private SharedPreferences file,
 * reached through a lazily created process-wide instance. Each setter writes one key and applies
 * it. Each getter reads that key back, with a fixed default when it was never written. The stored
 * profile image value feeds both hasProfileImage and getProfileImageUrl.
 */
package com.welsalia.pakbikes.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsalia.pakbikes.R;

/**
 * The signed-in user and the app's flags, kept in SharedPreferences.
 */
public class SessionManager {

    private static SessionManager instance;

    /**
     * Application context, kept so the long-lived singleton does not hold on to an Activity.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private SessionManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("pak_bikes_session", Context.MODE_PRIVATE);
    }

    /**
     * The context is only used on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        preferences.edit().putBoolean("logged_in", loggedIn).apply();
    }

    public String getUserName() {
        return preferences.getString("user_name", "");
    }

    public void setUserName(String userName) {
        preferences.edit().putString("user_name", userName).apply();
    }

    public long getUserId() {
        // Returns -1 when no user id has been stored.
        return preferences.getLong("user_id", -1);
    }

    public void setUserId(long userId) {
        preferences.edit().putLong("user_id", userId).apply();
    }

    public String getUserImage() {
        return preferences.getString("user_image", "");
    }

    public void setUserImage(String userImage) {
        preferences.edit().putString("user_image", userImage).apply();
    }

    public String getUserEmail() {
        return preferences.getString("email", "");
    }

    public void setEmail(String email) {
        preferences.edit().putString("email", email).apply();
    }

    public void setPhoneNumber(String phoneNumber) {
        preferences.edit().putString("phone_number", phoneNumber).apply();
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public void setFacebookLoggedIn(boolean facebookUser) {
        preferences.edit().putBoolean("facebook_user", facebookUser).apply();
    }

    public boolean hasProfileImage() {
        // An empty stored value, which is also the default when none was ever set, means no
        // picture.
        return !getUserImage().isEmpty();
    }

    /**
     * A Facebook picture is a whole URL; an uploaded one is a path under the server's bikers/.
     */
    public String getProfileImageUrl() {
        // Example: a stored value beginning with http is returned unchanged, while pic.jpg becomes
        // the server_url string followed by bikers/pic.jpg.
        String image = getUserImage();
        return image.startsWith("http") ? image : context.getString(R.string.server_url) + "bikers/" + image;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        preferences.edit().putBoolean("update_available", updateAvailable).apply();
    }

    public boolean shouldShowUpdateDialog() {
        return preferences.getBoolean("update_available", false);
    }

    public void setShowRateDialog(boolean show) {
        setUpdateAvailable(show);
    }

    public String getUpdateMessage() {
        return preferences.getString("update_message", "");
    }

    public void setUpdateMessage(String updateMessage) {
        preferences.edit().putString("update_message", updateMessage).apply();
    }
}
