package com.welsalia.pakbikes;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String message) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, message, 0).show();
    }

    public static void show2(Context context, String message) {
        show(context, message);
    }
}
