package com.welsalia.pakbikes.room;

import android.content.Context;
import android.util.Log;

/**
 * One shared instance per process, built from the application context under the name "pak-bikes1".
 */
public abstract class AppDatabase extends d.r.f_2 {

    private static final String TAG = "AppDatabase";

    private static AppDatabase instance;

    private static final Object lock = new Object();


    public abstract com.welsalia.pakbikes.room.AppDao getAppDao();


    /**
     * Only the application context is passed on, so the instance never holds the caller's activity
     * or service.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                Log.d(TAG, "Creating  new Database instense");
                d.r.f_2.a builder = d.r.e_2
                        .a(context.getApplicationContext(), com.welsalia.pakbikes.room.AppDatabase.class, "pak-bikes1");
                builder.b();
                instance = (AppDatabase) builder.a();
            }
        }
        Log.d(TAG, "Getting Database Instense");
        return instance;
    }
}
