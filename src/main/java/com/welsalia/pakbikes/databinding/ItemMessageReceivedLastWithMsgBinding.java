/*
 * Binding for the item_message_received_last_with_msg row; its sender, text and quote are bound by
 * MessageRowBinding.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_received_last_with_msg, which the binder mapper creates.
 */
public class ItemMessageReceivedLastWithMsgBinding extends MessageRowBinding {

    public ItemMessageReceivedLastWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
