/*
 * Keeps one Volley request queue for the process. It is created on the first getInstance call and
 * reused by every request passed to addToRequestQueue.
 */
package com.welsalia.pakbikes.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {

    private static RequestQueueManager instance;

    private static Context context;

    private RequestQueue requestQueue;

    private RequestQueueManager(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized, so concurrent first calls create only one manager; the context passed on later
     * calls is ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Uses the application context, so the queue does not hold on to the Activity that
            // first asked for it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
