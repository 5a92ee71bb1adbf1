package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_message_sent_center_with_msg, under the name the chat adapter uses.
 */
public abstract class SentCenterWithMsgBinding extends MessageRowBinding {

    protected SentCenterWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
