package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_received_center, under the name the chat adapter uses.
 */
public abstract class ReceivedCenterBinding extends MessageRowBinding {

    protected ReceivedCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
