package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_received_first, under the name the chat adapter uses.
 */
public abstract class ReceivedFirstBinding extends MessageRowBinding {

    protected ReceivedFirstBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
