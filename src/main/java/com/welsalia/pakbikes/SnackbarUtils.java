/*
 * Shows a short-duration Material Snackbar with the given message, anchored to the given view.
 */
package com.welsalia.pakbikes;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {
    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
