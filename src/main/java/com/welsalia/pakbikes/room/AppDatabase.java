/*
 * Room database entry point that gives one shared database per process; callers reach the tables
 * through getAppDao.
 */
package com.welsalia.pakbikes.room;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    private static final String TAG = "AppDatabase";

    /**
     * volatile, so a thread that skips the lock sees only a fully built instance.
     */
    private static volatile AppDatabase instance;

    private static final Object lock = new Object();


    public abstract AppDao getAppDao();


    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // Checked again inside the lock, because another thread may have built the
                // database while this one waited.
                if (instance == null) {
                    Log.d(TAG, "Creating  new Database instense");
                    RoomDatabase.Builder<AppDatabase> builder = Room
                            .databaseBuilder(context.getApplicationContext(), AppDatabase.class, "pak-bikes1");
                    // On a version change with no migration, Room drops and recreates the tables,
                    // so stored rows are lost.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        Log.d(TAG, "Getting Database Instense");
        return instance;
    }
}
