package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The concrete binding of item_message_sent_default_with_msg, which the binder mapper creates.
 */
public class ItemMessageSentDefaultWithMsgBinding extends SentDefaultWithMsgBinding {

    public ItemMessageSentDefaultWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
