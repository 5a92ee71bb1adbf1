/*
 * Name and value pair for one spec row, filled either by the two-argument constructor or by the
 * setters.
 */
package com.welsalia.pakbikes.model;

/**
 * One spec row: firstWord is the spec's name, secondWord its value.
 */
public class FeatureItem {

    private String firstWord;
    private String secondWord;

    /**
     * Leaves both words null until the setters are called.
     */
    public FeatureItem() {
    }

    public FeatureItem(String firstWord, String secondWord) {
        this.firstWord = firstWord;
        this.secondWord = secondWord;
    }

    public String getName() {
        return firstWord;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public String getSecondWord() {
        return secondWord;
    }

    public void setSecondWord(String secondWord) {
        this.secondWord = secondWord;
    }
}
