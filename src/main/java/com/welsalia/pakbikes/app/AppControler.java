/*
 * Stores the running Application in a static field during onCreate so code without a context can
 * reach it. It also provides helpers for current date strings, reading a backend answer's status
 * and user fields from JSON, the banner drawable ids, and copying text to the clipboard.
 */
package com.welsalia.pakbikes.app;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.model.UserData;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The application: it holds the application context for code that has none, and reads the
 * status and user out of the backend's answers.
 */
public class AppControler extends Application {

    private static AppControler instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppControler getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Before onCreate has run, instance is null, so this throws a NullPointerException.
        return instance.getApplicationContext();
    }

    public static String getCurrentDate() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread safe;
        // Locale.US keeps the digits ASCII on any device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The "status" of an answer such as {status:1, ...}; -1 when the answer has none.
     */
    public int getResponseStatus(String response) {
        try {
            // getInt also accepts a numeric string, and throws for a missing key, a non-number or
            // text that is not JSON; every one of those cases returns -1.
            return new JSONObject(response).getInt("status");
        } catch (JSONException e) {
            return -1;
        }
    }

    public UserData parseUserData(String response) {
        try {
            JSONObject user = new JSONObject(response);
            // Only id is required, so a missing or non-numeric id makes this return null, while
            // optString gives an empty string for any other missing field.
            return new UserData(user.getLong("id"), user.optString("username"), user.optString("email"),
                    user.optString("phone"), user.optString("userimage"), user.optString("pass"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The home screen's banner pictures.
     */
    public int[] getBannerImages() {
        return new int[]{R.drawable.banner_one, R.drawable.banner_two, R.drawable.banner_three};
    }

    public void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }
}
