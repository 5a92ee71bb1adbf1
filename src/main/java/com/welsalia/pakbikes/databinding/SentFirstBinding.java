package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_sent_first, under the name the chat adapter uses.
 */
public abstract class SentFirstBinding extends MessageRowBinding {

    protected SentFirstBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
