/*
 * Pairs one Bike with its list of Review objects; both fields stay null until their setters are
 * called.
 */
package com.welsalia.pakbikes.model;

import java.util.List;

/**
 * A bike's details and its reviews, as parsed from get_bikes_summery_with_join2.php.
 */
public class BikeDetailsResult {

    private Bike bike;
    private List<Review> reviews;

    public Bike getBike() {
        return bike;
    }

    public void setBike(Bike bike) {
        this.bike = bike;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }
}
