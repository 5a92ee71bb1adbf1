/*
 * Receives the long-pressed row's position, its Message and the view that was pressed.
 */
package com.welsalia.pakbikes.listener;

import android.view.View;

import com.welsalia.pakbikes.model.Message;

/**
 * Told when a chat row is long-pressed.
 */
public interface ItemLongClickListener {

    void onItemLongClick(int position, Message message, View view);
}
