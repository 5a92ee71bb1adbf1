package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_sent_center, under the name the chat adapter uses.
 */
public abstract class SentCenterBinding extends MessageRowBinding {

    protected SentCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
