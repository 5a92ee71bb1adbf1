/*
 * Binding for the item_message_sent_last row; it only forwards its component and root view to
 * MessageRowBinding.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_sent_last, which the binder mapper creates.
 */
public class ItemMessageSentLastBinding extends MessageRowBinding {

    public ItemMessageSentLastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
