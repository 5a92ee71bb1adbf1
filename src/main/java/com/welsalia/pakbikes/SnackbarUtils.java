package com.welsalia.pakbikes;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {
    public static void show(View view, String message) {
        // Duration -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(view, message, -1).show();
    }
}
