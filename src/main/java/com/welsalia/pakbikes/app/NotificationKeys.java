/*
 * String keys for reading a push message's title, body, picture link and target link from its
 * data.
 */
package com.welsalia.pakbikes.app;

/**
 * Keys of a push message's data.
 */
public final class NotificationKeys {

    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String IMAGE_URL = "image_url";
    public static final String URL = "url";
}
