/*
 * Plain data holder for one review: setters fill every field, but getters exist only for the id,
 * username, date, description and rating. The rating getter reads the viewPercentage field, which
 * stays 0 until setViewPercentage is called.
 */
package com.welsalia.pakbikes.model;

import java.util.List;

/**
 * One user's review of a bike; viewPercentage is its overall star rating (1 to 5).
 */
public class Review {

    /**
     * A boxed Long, so the id reads null until setId is called.
     */
    private Long id;
    private String username;
    private String userImage;
    private String reviewDate;
    private String reviewDescription;
    private int viewPercentage;
    private String ownedFor;
    private String ridenFor;
    private String usedFor;
    /**
     * setAddRatings stores the given list reference itself, so later changes to that list show
     * through here.
     */
    private List<Rating> addRatings;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getReviewDescription() {
        return reviewDescription;
    }

    public void setReviewDescription(String reviewDescription) {
        this.reviewDescription = reviewDescription;
    }

    /**
     * Reads viewPercentage under the rating name; there is no getViewPercentage.
     */
    public int getRating() {
        return viewPercentage;
    }

    public void setViewPercentage(int viewPercentage) {
        this.viewPercentage = viewPercentage;
    }

    public void setOwnedFor(String ownedFor) {
        this.ownedFor = ownedFor;
    }

    public void setRidenFor(String ridenFor) {
        this.ridenFor = ridenFor;
    }

    public void setUsedFor(String usedFor) {
        this.usedFor = usedFor;
    }

    public void setAddRatings(List<Rating> addRatings) {
        this.addRatings = addRatings;
    }
}
