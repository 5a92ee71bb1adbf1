/*
 * Binding for the item_message_sent_center row; it only passes its component and root view up to
 * MessageRowBinding.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_sent_center, which the binder mapper creates.
 */
public class ItemMessageSentCenterBinding extends MessageRowBinding {

    public ItemMessageSentCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
