/*
 * Binding for the item_message_sent_default_with_msg row; it adds no fields, so all binding
 * behaviour is MessageRowBinding's.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_sent_default_with_msg, which the binder mapper creates.
 */
public class ItemMessageSentDefaultWithMsgBinding extends MessageRowBinding {

    public ItemMessageSentDefaultWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
