/*
 * Plays the app's slide animations on a view: each public method passes a different animation
 * resource to one shared loader that starts it at once.
 */
package com.welsalia.pakbikes.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welsalia.pakbikes.R;

public class AnimationHelper {

    public static void slideFromLeft(Context context, View view){
        startAnimation(context, view, R.anim.slide_from_left);
    }
    /**
     * Inflates a new Animation from the resource on every call, and starting it replaces any
     * animation already set on the view.
     */
    private static void startAnimation(Context context, View view, int animation){
        Animation slideLeft = AnimationUtils.loadAnimation(context,animation);
        view.startAnimation(slideLeft);
    }

    public static void slideFromLeftSlow(Context context, View view){
        startAnimation(context,view,R.anim.slide_from_left_slow);
    }

    public static void slideToRight(Context context, View view){
        startAnimation(context, view, R.anim.slide_to_right);
    }
}
