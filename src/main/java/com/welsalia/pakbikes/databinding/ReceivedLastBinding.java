package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_received_last, under the name the chat adapter uses.
 */
public abstract class ReceivedLastBinding extends MessageRowBinding {

    protected ReceivedLastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
