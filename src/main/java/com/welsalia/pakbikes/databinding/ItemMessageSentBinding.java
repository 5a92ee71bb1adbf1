/*
 * Binding for the item_message_sent row; its bubble lookup and text binding are inherited
 * unchanged from MessageRowBinding.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_sent, which the binder mapper creates.
 */
public class ItemMessageSentBinding extends MessageRowBinding {

    public ItemMessageSentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
