/*
 * Binding for the item_message_sent_center_with_msg row; the quoted-message text is filled by
 * MessageRowBinding when sub_message_tv exists.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_sent_center_with_msg, which the binder mapper creates.
 */
public class ItemMessageSentCenterWithMsgBinding extends MessageRowBinding {

    public ItemMessageSentCenterWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
