package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in (stubs/) for a Firebase push message: its data payload.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
