package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_received_first_with_msg, under the name the chat adapter uses.
 */
public abstract class ReceivedFirstWithMsgBinding extends MessageRowBinding {

    protected ReceivedFirstWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
