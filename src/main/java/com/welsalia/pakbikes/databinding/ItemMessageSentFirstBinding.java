package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The concrete binding of item_message_sent_first, which the binder mapper creates.
 */
public class ItemMessageSentFirstBinding extends SentFirstBinding {

    public ItemMessageSentFirstBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
