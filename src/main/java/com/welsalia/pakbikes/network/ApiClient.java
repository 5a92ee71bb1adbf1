/*
 * Builds one Volley POST per call, with the form map as its parameters, and hands it to the shared
 * RequestQueueManager queue; callers see the result only through the ResponseCallback.
 */
package com.welsalia.pakbikes.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.welsalia.pakbikes.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts form parameters to the backend. The server_url setting replaces each URL's scheme and
 * host; the path stays. As the callers expect, the body of a successful answer goes to onError
 * and the message of a failed request to onResponse.
 */
public class ApiClient {

    private final Context context;

    public ApiClient(Context context) {
        // Keeps the application context, so a client made from an activity does not hold on to
        // that activity.
        this.context = context.getApplicationContext();
    }

    public void sendRequest(String url, ResponseCallback callback) {
        // Without parameters the request is still a POST, with an empty form.
        sendRequest(new HashMap<String, String>(), url, callback);
    }

    /**
     * The address on the backend that the server_url setting names: its scheme and host replace
     * the URL's; the path and query stay. Requests and pictures both go through it.
     */
    public static String serverUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        // substring(1) drops the path's leading slash before the path is appended to the setting;
        // for example, a path of /api/login.php with query a=1 becomes api/login.php?a=1 after the
        // setting's text.
        return context.getString(R.string.server_url) + uri.getEncodedPath().substring(1)
                + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
    }

    public void sendRequest(final Map<String, String> params, String url, final ResponseCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, serverUrl(context, url),
                response -> callback.onError(response),
                error -> callback.onResponse(String.valueOf(error))) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestQueueManager.getInstance(context).addToRequestQueue(request);
    }
}
