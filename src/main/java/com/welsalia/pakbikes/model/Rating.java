/*
 * Holds one rated section of a review: its number, title, description, optional statement, star
 * value and whether the user has rated it. Many accessors are aliases: getPosition and
 * getSectionNumber both read id, and isRated and getSelection both read userSelected, which three
 * setters write. Because Gson maps fields by name, renaming a field changes the keys sent and
 * read.
 */
package com.welsalia.pakbikes.model;

import java.io.Serializable;

/**
 * One of a review's five rated sections. Gson posts it under these field names, and the server
 * answers with the same keys.
 */
public class Rating implements Serializable {

    private int id;
    private String ratingTitle;
    private String ratingDiscription;
    /**
     * Written by both setRatingStatement and setStatement; there is no getter, but Gson still
     * includes it when serializing.
     */
    private String ratingStatement;
    /**
     * Star value as a float, which Gson writes as a JSON number.
     */
    private float rating;
    private boolean userSelected;

    public Rating() {
    }

    /**
     * This constructor leaves ratingStatement null.
     */
    public Rating(int id, String ratingTitle, String ratingDiscription, float rating, boolean userSelected) {
        this.id = id;
        this.ratingTitle = ratingTitle;
        this.ratingDiscription = ratingDiscription;
        this.rating = rating;
        this.userSelected = userSelected;
    }

    public int getPosition() {
        return id;
    }

    public int getSectionNumber() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return ratingTitle;
    }

    public void setRatingTitle(String ratingTitle) {
        this.ratingTitle = ratingTitle;
    }

    public String getDescription() {
        return ratingDiscription;
    }

    public void setRatingDescription(String ratingDiscription) {
        this.ratingDiscription = ratingDiscription;
    }

    public void setRatingStatement(String ratingStatement) {
        this.ratingStatement = ratingStatement;
    }

    public void setStatement(String ratingStatement) {
        this.ratingStatement = ratingStatement;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public boolean isRated() {
        return userSelected;
    }

    public boolean getSelection() {
        return userSelected;
    }

    public void setUserSelected(boolean userSelected) {
        this.userSelected = userSelected;
    }

    public void setRated(boolean userSelected) {
        this.userSelected = userSelected;
    }

    public void setSelection(boolean userSelected) {
        this.userSelected = userSelected;
    }
}
