package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_sent_first_with_msg, under the name the chat adapter uses.
 */
public abstract class SentFirstWithMsgBinding extends MessageRowBinding {

    protected SentFirstWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
