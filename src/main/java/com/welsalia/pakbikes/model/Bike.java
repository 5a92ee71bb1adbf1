/*
 * Plain holder for one bike's details, filled through its setters and read through getters.
 * Several getters are aliases that return the same field under another name, so a change made
 * through one list getter shows through its twin. Lists and strings are stored and returned as
 * given, with no copying or parsing.
 */
package com.welsalia.pakbikes.model;

import java.util.List;

/**
 * A bike's details: name, price, pictures, average rating and its five spec groups.
 */
public class Bike {

    private int id;
    private int modelId;
    private String modelName;
    /**
     * Price kept as text, exactly as supplied.
     */
    private String price;
    private String frontPic;
    /**
     * All gallery pictures in one string, as supplied; nothing here splits it.
     */
    private String galleryPics;
    private String youtube;
    private int totalReviews;
    /**
     * Average rating kept as text; getRating returns it unchanged, so a caller that needs a number
     * has to parse it.
     */
    private String totalRating;
    private List<FeatureItem> engineTransmission;
    private List<FeatureItem> wheelSuspension;
    private List<FeatureItem> dimensionsChassis;
    private List<FeatureItem> fuelPerformance;
    private List<FeatureItem> featureSafety;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    /**
     * Returns the same value as getModelName.
     */
    public String getName() {
        return modelName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * getImage and getImagePath both return frontPic.
     */
    public String getImage() {
        return frontPic;
    }

    public String getImagePath() {
        return frontPic;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    public String getGalleryImages() {
        return galleryPics;
    }

    public void setGalleryPics(String galleryPics) {
        this.galleryPics = galleryPics;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public void setTotalReviews(int totalReviews) {
        this.totalReviews = totalReviews;
    }

    public String getRating() {
        return totalRating;
    }

    public void setTotalRating(String totalRating) {
        this.totalRating = totalRating;
    }

    /**
     * Each spec group has two getters that return the same list reference; for example,
     * getEngineSpecs and getEngineFeatures both return engineTransmission.
     */
    public List<FeatureItem> getEngineSpecs() {
        return engineTransmission;
    }

    public List<FeatureItem> getEngineFeatures() {
        return engineTransmission;
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show here.
     */
    public void setEngineTransmission(List<FeatureItem> engineTransmission) {
        this.engineTransmission = engineTransmission;
    }

    public List<FeatureItem> getSuspensionSpecs() {
        return wheelSuspension;
    }

    public List<FeatureItem> getSuspensionFeatures() {
        return wheelSuspension;
    }

    public void setWheelSuspension(List<FeatureItem> wheelSuspension) {
        this.wheelSuspension = wheelSuspension;
    }

    public List<FeatureItem> getDimensionSpecs() {
        return dimensionsChassis;
    }

    public List<FeatureItem> getDimensionFeatures() {
        return dimensionsChassis;
    }

    public void setDimensionsChassis(List<FeatureItem> dimensionsChassis) {
        this.dimensionsChassis = dimensionsChassis;
    }

    public List<FeatureItem> getEfficiencySpecs() {
        return fuelPerformance;
    }

    public List<FeatureItem> getEfficiencyFeatures() {
        return fuelPerformance;
    }

    public void setFuelPerformance(List<FeatureItem> fuelPerformance) {
        this.fuelPerformance = fuelPerformance;
    }

    /**
     * getFeatureSpecs and getSafetyFeatures both return featureSafety.
     */
    public List<FeatureItem> getFeatureSpecs() {
        return featureSafety;
    }

    public List<FeatureItem> getSafetyFeatures() {
        return featureSafety;
    }

    public void setFeatureSafety(List<FeatureItem> featureSafety) {
        this.featureSafety = featureSafety;
    }
}
