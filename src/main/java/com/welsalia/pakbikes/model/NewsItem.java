/*
 * Data holder for one news entry, filled by the full constructor or by setters. Implementing
 * Serializable lets a whole item travel in an Intent extra or Bundle, and the gallery's declared
 * ArrayList type is itself Serializable. The banner, gallery and price-list fields each have two
 * getter names.
 */
package com.welsalia.pakbikes.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A row of the News table. galleryImages holds every picture, bannerImage the first one, and
 * pricesList the company's price list as JSON text ("" for general news).
 */
public class NewsItem implements Serializable {

    private int id;
    private String title;
    private String date;
    private String description;
    private String bannerImage;
    private ArrayList<String> galleryImages;
    private String companyName;
    private String pricesList;

    /**
     * Leaves every field null or zero until the setters run.
     */
    public NewsItem() {
    }

    public NewsItem(int id, String title, String date, String description, String bannerImage,
                    ArrayList<String> galleryImages, String companyName, String pricesList) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.description = description;
        this.bannerImage = bannerImage;
        this.galleryImages = galleryImages;
        this.companyName = companyName;
        this.pricesList = pricesList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    /**
     * getImage and getBannerImage return the same banner field.
     */
    public String getImage() {
        return bannerImage;
    }

    /**
     * Sets only the banner; setImages, one letter longer, replaces the gallery list instead.
     */
    public void setImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public ArrayList<String> getGalleryImages() {
        return galleryImages;
    }

    /**
     * Returns the stored list itself, so edits made through it change this item.
     */
    public ArrayList<String> getImages() {
        return galleryImages;
    }

    public void setImages(ArrayList<String> galleryImages) {
        this.galleryImages = galleryImages;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPricesList() {
        return pricesList;
    }

    /**
     * Same text as getPricesList; parsing that JSON is left to the caller.
     */
    public String getPricesJson() {
        return pricesList;
    }

    public void setPrices(String pricesList) {
        this.pricesList = pricesList;
    }
}
