/*
 * Binding for the item_message_received_default_with_second row; it adds no fields, so all binding
 * behaviour is MessageRowBinding's.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_received_default_with_second, which the binder mapper creates.
 */
public class ItemMessageReceivedDefaultWithSecondBinding extends MessageRowBinding {

    public ItemMessageReceivedDefaultWithSecondBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
