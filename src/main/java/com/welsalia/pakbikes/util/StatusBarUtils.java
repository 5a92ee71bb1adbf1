/*
 * Static helpers an activity calls on its own window: one sets the status bar colour from a colour
 * resource, and the others add the light-status-bar flag.
 */
package com.welsalia.pakbikes.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar and gives it dark icons for a light background.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setLightStatusBar(Activity activity) {
        // The flag exists only from API 23 on, so older versions are left unchanged; OR-ing keeps
        // the other system UI flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void configureStatusBar(Activity activity) {
        setLightStatusBar(activity);
    }
}
