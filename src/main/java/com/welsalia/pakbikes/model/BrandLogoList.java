/*
 * Collects drawable resource ids in insertion order; addLogo appends each one, duplicates
 * included.
 */
package com.welsalia.pakbikes.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawable ids of the brands' logos.
 */
public class BrandLogoList {

    private final List<Integer> logos = new ArrayList<>();

    public void addLogo(int drawableRes) {
        logos.add(drawableRes);
    }
}
