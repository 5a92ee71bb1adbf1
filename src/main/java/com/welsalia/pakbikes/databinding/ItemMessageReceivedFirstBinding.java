package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The concrete binding of item_message_received_first, which the binder mapper creates.
 */
public class ItemMessageReceivedFirstBinding extends ReceivedFirstBinding {

    public ItemMessageReceivedFirstBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
