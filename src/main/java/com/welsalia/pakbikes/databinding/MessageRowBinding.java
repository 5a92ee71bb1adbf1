/*
 * Shared base for the chat-row bindings. It finds the bubble view once at construction and stores
 * the message given to setMessage. On the rebind that setMessage requests, it copies the sender,
 * text and quote into the row's views.
 */
package com.welsalia.pakbikes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.model.Message;

/**
 * What the sixteen chat-row bindings share: the bubble (messageLayout) and the message they show,
 * written into the row's sender, quoted message and text views.
 */
public abstract class MessageRowBinding extends ViewDataBinding {

    public final View messageLayout;
    protected Message mMessage;

    protected MessageRowBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 tells ViewDataBinding there are no observable fields to watch.
        super(bindingComponent, root, 0);
        // Null if the row's layout has no message_layout view.
        messageLayout = root.findViewById(R.id.message_layout);
    }

    public void setMessage(Message message) {
        mMessage = message;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound until setMessage has been given a message.
        if (mMessage == null) {
            return;
        }
        ((TextView) getRoot().findViewById(R.id.user_name)).setText(mMessage.getUserName());
        ((TextView) getRoot().findViewById(R.id.message_tv)).setText(mMessage.getMessage());
        TextView quoted = getRoot().findViewById(R.id.sub_message_tv);
        // Only rows whose layout contains sub_message_tv show a quote, in the form sender: quoted
        // text.
        if (quoted != null) {
            quoted.setText(mMessage.getSubMsgUserName() + ": " + mMessage.getSubMessage());
        }
    }
}
