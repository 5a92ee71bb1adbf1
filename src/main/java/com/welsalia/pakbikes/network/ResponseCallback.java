/*
 * Callback pair that receives either a response body string or an error string.
 */
package com.welsalia.pakbikes.network;

public abstract class ResponseCallback {

    public abstract void onResponse(String responseString);

    public abstract void onError(String errorString);
}
