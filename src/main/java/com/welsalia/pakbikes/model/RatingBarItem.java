/*
 * Holds one bar's fixed scale, colour and star level, all set once by the constructor, next to a
 * fill and a review count that stay changeable for later updates. The count is not a constructor
 * argument, so it reads 0 until setCount is called.
 */
package com.welsalia.pakbikes.model;

/**
 * One bar of the rating breakdown: its stars, colour, fill and how many reviews gave them.
 */
public class RatingBarItem {

    private final int max;
    private int progress;
    private final int color;
    private final int stars;
    private int count;

    public RatingBarItem(int max, int progress, int color, int stars) {
        this.max = max;
        this.progress = progress;
        this.color = color;
        this.stars = stars;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getColor() {
        return color;
    }

    public int getStars() {
        return stars;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
