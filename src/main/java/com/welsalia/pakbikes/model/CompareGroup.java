/*
 * Pair of an icon drawable id and a title, both fixed at construction.
 */
package com.welsalia.pakbikes.model;

/**
 * A spec group's heading: its icon and title.
 */
public class CompareGroup {

    private final int iconRes;
    private final String title;

    public CompareGroup(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
