package com.welsalia.pakbikes.network;

import android.content.Context;

import e.a.a.n;
import e.a.a.v.m;

/**
 * Holds one shared request queue per process. The first caller's context is kept; contexts passed
 * to later getInstance calls are ignored.
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;

    private static Context context;

    private n requestQueue;

    private RequestQueueManager(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public n getRequestQueue() {
        if (requestQueue == null) {
            // Built only on first use, from the application context rather than the stored context
            // itself.
            requestQueue = m.a(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(e.a.a.m<T> req) {
        getRequestQueue().a(req);
    }
}
