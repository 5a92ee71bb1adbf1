/*
 * Turns a list of strings into JSON array text and back with Gson, passing null through as null in
 * both directions.
 */
package com.welsalia.pakbikes.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Room converters: a list of image names is stored as one JSON text column.
 */
public class TypeConverters {

    public static String fromArrayList(ArrayList<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    public static ArrayList<String> fromString(String value) {
        // The TypeToken keeps the element type, so entries come back as Strings.
        return value == null ? null : new Gson().<ArrayList<String>>fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
    }
}
