package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The concrete binding of item_message_received_center, which the binder mapper creates.
 */
public class ItemMessageReceivedCenterBinding extends ReceivedCenterBinding {

    public ItemMessageReceivedCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
