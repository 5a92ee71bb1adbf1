/*
 * Binding for the item_message_received_center_with_msg row; the quoted-message text is filled by
 * MessageRowBinding when this layout has sub_message_tv.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_message_received_center_with_msg, which the binder mapper creates.
 */
public class ItemMessageReceivedCenterWithMsgBinding extends MessageRowBinding {

    public ItemMessageReceivedCenterWithMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
