/*
 * Implementers react in onShow when their page appears and in onHide when it leaves.
 */
package com.welsalia.pakbikes.listener;

/**
 * A page of the bike details told when it is shown or hidden.
 */
public interface RatingDataListener {

    void onShow();

    void onHide();
}
