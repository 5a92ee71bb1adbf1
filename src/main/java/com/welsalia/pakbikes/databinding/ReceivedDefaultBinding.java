package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_received, under the name the chat adapter uses.
 */
public abstract class ReceivedDefaultBinding extends MessageRowBinding {

    protected ReceivedDefaultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
