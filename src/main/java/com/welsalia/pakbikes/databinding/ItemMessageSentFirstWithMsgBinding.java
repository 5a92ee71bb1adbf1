/*
 * Binding for the item_message_sent_first_with_msg row; MessageRowBinding fills its quote when the
 * layout contains sub_message_tv.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_sent_first_with_msg, which the binder mapper creates.
 */
public class ItemMessageSentFirstWithMsgBinding extends MessageRowBinding {

    public ItemMessageSentFirstWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
