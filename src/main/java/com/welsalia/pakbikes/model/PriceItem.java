/*
 * Holds one price-list row's model name and its old and new prices, all as text set through
 * setters.
 */
package com.welsalia.pakbikes.model;

/**
 * One row of a company's price list: the model with its old and new price.
 */
public class PriceItem {

    private String modelName;
    /**
     * Prices stay strings as supplied, so no numeric formatting or comparison happens here.
     */
    private String oldPrice;
    private String newPrice;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }
}
