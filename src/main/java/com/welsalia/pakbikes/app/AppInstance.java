/*
 * Holds one process-wide list of bikes picked for comparison. Callers reach the single, lazily
 * created instance through getInstance, then add to, read or clear that shared list.
 */
package com.welsalia.pakbikes.app;

import com.welsalia.pakbikes.model.Bike;

import java.util.ArrayList;
import java.util.List;

/**
 * The bikes chosen for comparison, kept for the life of the process.
 */
public class AppInstance {

    private static AppInstance instance;

    private final List<Bike> compareBikes = new ArrayList<>();

    public static synchronized AppInstance getInstance() {
        if (instance == null) {
            instance = new AppInstance();
        }
        return instance;
    }

    /**
     * Returns the live list itself, so changes made through it are seen by every caller.
     */
    public List<Bike> getCompareBikes() {
        return compareBikes;
    }

    public void addCompareBike(Bike bike) {
        compareBikes.add(bike);
    }

    public void clearCompareBikes() {
        compareBikes.clear();
    }
}
