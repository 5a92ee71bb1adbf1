/*
 * Holds a lazily created shared instance that shows a progress dialog and later dismisses the most
 * recently shown one.
 */
package com.welsalia.pakbikes.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.welsalia.pakbikes.R;

public class ProgressDialogHelper {
    public static ProgressDialogHelper instance;
    private Dialog dialog;

    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    public void dismissProgress() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes repeated dismiss calls do nothing.
            dialog = null;
        }
    }

    public void showProgress(Context context, boolean isCancelable) {
        // Each call replaces the stored reference, so dismissProgress only reaches the latest
        // dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prograss_bar_dialog);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
    }
}
