package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_received_default_with_second, under the name the chat adapter uses.
 */
public abstract class ReceivedDefaultWithSecondBinding extends MessageRowBinding {

    protected ReceivedDefaultWithSecondBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
