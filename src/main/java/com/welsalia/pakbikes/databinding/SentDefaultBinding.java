package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_sent, under the name the chat adapter uses.
 */
public abstract class SentDefaultBinding extends MessageRowBinding {

    protected SentDefaultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
