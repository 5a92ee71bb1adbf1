package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_sent_last, under the name the chat adapter uses.
 */
public abstract class SentLastBinding extends MessageRowBinding {

    protected SentLastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
