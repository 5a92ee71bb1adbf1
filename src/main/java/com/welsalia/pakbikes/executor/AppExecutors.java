/*
 * Gives the process one shared pair of executors: a single background thread for disk work, and a
 * main-thread executor that posts tasks to the UI looper. getInstance builds the pair on its first
 * call and returns the same object afterwards.
 */
package com.welsalia.pakbikes.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static AppExecutors instance;

    private static final Object lock = new Object();

    /**
     * One thread, so disk tasks run one at a time in the order they were submitted.
     */
    private final Executor diskIO;

    private final Executor mainThread;


    // The network executor is accepted but not kept.
    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new AppExecutors(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                        new MainThreadExecutor());
            }
        }
        return instance;
    }

    public Executor getDiskIOExecutor() {
        return diskIO;
    }

    public Executor getMainThreadExecutor() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so tasks run on the UI thread whichever thread calls execute.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post queues the task and returns at once; it runs after any messages already waiting
            // on the main looper.
            mainHandler.post(command);
        }
    }
}
