/*
 * Holds a company's id, name, logo drawable id and model count, all set once through the
 * constructor, with no setters.
 */
package com.welsalia.pakbikes.model;

/**
 * A row of the Companey table: iconName is the id of the company's logo drawable.
 */
public class Company {

    private int id;
    private String name;
    private int iconName;
    /**
     * Number of models the company has, as supplied to the constructor.
     */
    private int totalModels;

    public Company(int id, String name, int iconName, int totalModels) {
        this.id = id;
        this.name = name;
        this.iconName = iconName;
        this.totalModels = totalModels;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconName() {
        return iconName;
    }

    public int getTotalModels() {
        return totalModels;
    }
}
