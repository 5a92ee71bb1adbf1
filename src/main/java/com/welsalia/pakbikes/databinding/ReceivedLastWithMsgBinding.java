package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_received_last_with_msg, under the name the chat adapter uses.
 */
public abstract class ReceivedLastWithMsgBinding extends MessageRowBinding {

    protected ReceivedLastWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
