/*
 * Binding for the item_message_sent_first row; sender and text are written by the shared
 * MessageRowBinding logic.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_sent_first, which the binder mapper creates.
 */
public class ItemMessageSentFirstBinding extends MessageRowBinding {

    public ItemMessageSentFirstBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
