/*
 * Header values for one bike column; all four fields are final and set only by the constructor.
 */
package com.welsalia.pakbikes.model;

/**
 * A bike's column head in the comparison: name, picture, price and rating.
 */
public class CompareBike {

    private final String name;
    private final String image;
    private final String price;
    /**
     * A numeric rating, unlike Bike's text rating, so a value taken from a Bike has to be parsed
     * into a float first.
     */
    private final float rating;

    public CompareBike(String name, String image, String price, float rating) {
        this.name = name;
        this.image = image;
        this.price = price;
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public float getRating() {
        return rating;
    }
}
