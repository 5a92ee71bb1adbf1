package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The concrete binding of item_message_received, which the binder mapper creates.
 */
public class ItemMessageReceivedBinding extends ReceivedDefaultBinding {

    public ItemMessageReceivedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
