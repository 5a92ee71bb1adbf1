/*
 * Pair of a model's id and name, set only in the constructor since there are no setters.
 */
package com.welsalia.pakbikes.model;

/**
 * One model of a company, as get_model_company_table.php lists it.
 */
public class BikeModel {

    private int id;
    private String modelName;

    public BikeModel(int id, String modelName) {
        this.id = id;
        this.modelName = modelName;
    }

    public int getId() {
        return id;
    }

    public String getModelName() {
        return modelName;
    }
}
