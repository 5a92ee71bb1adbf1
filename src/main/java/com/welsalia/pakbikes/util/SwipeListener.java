/*
 * Receives the adapter position of a row dragged past the threshold.
 */
package com.welsalia.pakbikes.util;

public abstract class SwipeListener {


    public void onItemSwiped(int position) {
    }

}
