/*
 * Resolves data-binding objects for sixteen chat message item layouts. A static table turns each
 * layout resource id into a case number from 1 to 16. getDataBinder uses that number to pick the
 * binding class, after checking that the inflated root view carries the matching tag string.
 * Layouts absent from the table yield null. collectDependencies adds the base adapters library's
 * mapper.
 */
package com.welsalia.pakbikes;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welsalia.pakbikes.databinding.ItemMessageReceivedBinding;
import com.welsalia.pakbikes.databinding.ItemMessageReceivedCenterBinding;
import com.welsalia.pakbikes.databinding.ItemMessageReceivedCenterWithMsgBinding;
import com.welsalia.pakbikes.databinding.ItemMessageReceivedDefaultWithSecondBinding;
import com.welsalia.pakbikes.databinding.ItemMessageReceivedFirstBinding;
import com.welsalia.pakbikes.databinding.ItemMessageReceivedFirstWithMsgBinding;
import com.welsalia.pakbikes.databinding.ItemMessageReceivedLastBinding;
import com.welsalia.pakbikes.databinding.ItemMessageReceivedLastWithMsgBinding;
import com.welsalia.pakbikes.databinding.ItemMessageSentBinding;
import com.welsalia.pakbikes.databinding.ItemMessageSentCenterBinding;
import com.welsalia.pakbikes.databinding.ItemMessageSentCenterWithMsgBinding;
import com.welsalia.pakbikes.databinding.ItemMessageSentDefaultWithMsgBinding;
import com.welsalia.pakbikes.databinding.ItemMessageSentFirstBinding;
import com.welsalia.pakbikes.databinding.ItemMessageSentFirstWithMsgBinding;
import com.welsalia.pakbikes.databinding.ItemMessageSentLastBinding;
import com.welsalia.pakbikes.databinding.ItemMessageSentLastWithMsgBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the data-binding library's DataBinderMapper, which is asked for a binding given a layout
 * id and either one inflated view or an array of views.
 */
public class MessageBinderMapper extends DataBinderMapper {
    /**
     * Maps a layout resource id to a case number from 1 to 16. The initial capacity of 16 equals
     * the number of entries put in the static block, so the array need not grow.
     */
    private static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(16);

    static {
        // Case numbers 1 to 8 are the received-message layouts, listed in alphabetical order of
        // layout name.
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_received, 1);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_received_center, 2);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_received_center_with_msg, 3);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_received_default_with_second, 4);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_received_first, 5);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_received_first_with_msg, 6);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_received_last, 7);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_received_last_with_msg, 8);
        // Case numbers 9 to 16 are the sent-message layouts, again alphabetical. Every number here
        // must match a case label in getDataBinder below, or that layout falls through to the null
        // return.
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent, 9);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent_center, 10);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent_center_with_msg, 11);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent_default_with_msg, 12);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent_first, 13);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent_first_with_msg, 14);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent_last, 15);
        LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent_last_with_msg, 16);
    }

    /**
     * Checks the root view's tag against the one string each known layout accepts. It returns a
     * new binding on a match and throws on a mismatch.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled
        // here. No real entry uses 0, because numbering starts at 1.
        int localizedLayoutId = LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout with an untagged root view fails at once instead of returning null.
            // An unknown layout never reaches this check.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string and otherwise throws, naming the layout and
            // the tag that arrived. For example, the id of item_message_sent_center maps to 10,
            // which requires the tag "layout/item_message_sent_center_0" and then builds an
            // ItemMessageSentCenterBinding.
            switch (localizedLayoutId) {
                case 1:
                    // equals is called on the string literal, so a tag that is not a String simply
                    // fails the match and falls through to the exception.
                    if ("layout/item_message_received_0".equals(tag)) {
                        return new ItemMessageReceivedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_received is invalid. Received: " + tag);
                case 2:
                    if ("layout/item_message_received_center_0".equals(tag)) {
                        return new ItemMessageReceivedCenterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_received_center is invalid. Received: " + tag);
                case 3:
                    if ("layout/item_message_received_center_with_msg_0".equals(tag)) {
                        return new ItemMessageReceivedCenterWithMsgBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_received_center_with_msg is invalid. Received: " + tag);
                case 4:
                    // Case 4 is the received layout named default_with_second, while its sent
                    // counterpart at case 12 is default_with_msg. Each tag string follows its own
                    // layout name exactly.
                    if ("layout/item_message_received_default_with_second_0".equals(tag)) {
                        return new ItemMessageReceivedDefaultWithSecondBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_received_default_with_second is invalid. Received: " + tag);
                case 5:
                    if ("layout/item_message_received_first_0".equals(tag)) {
                        return new ItemMessageReceivedFirstBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_received_first is invalid. Received: " + tag);
                case 6:
                    if ("layout/item_message_received_first_with_msg_0".equals(tag)) {
                        return new ItemMessageReceivedFirstWithMsgBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_received_first_with_msg is invalid. Received: " + tag);
                case 7:
                    if ("layout/item_message_received_last_0".equals(tag)) {
                        return new ItemMessageReceivedLastBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_received_last is invalid. Received: " + tag);
                case 8:
                    if ("layout/item_message_received_last_with_msg_0".equals(tag)) {
                        return new ItemMessageReceivedLastWithMsgBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_received_last_with_msg is invalid. Received: " + tag);
                // From here on the cases cover sent-message layouts, with the same tag-then-throw
                // pattern as cases 1 to 8.
                case 9:
                    if ("layout/item_message_sent_0".equals(tag)) {
                        return new ItemMessageSentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_sent is invalid. Received: " + tag);
                case 10:
                    if ("layout/item_message_sent_center_0".equals(tag)) {
                        return new ItemMessageSentCenterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_sent_center is invalid. Received: " + tag);
                case 11:
                    if ("layout/item_message_sent_center_with_msg_0".equals(tag)) {
                        return new ItemMessageSentCenterWithMsgBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_sent_center_with_msg is invalid. Received: " + tag);
                case 12:
                    if ("layout/item_message_sent_default_with_msg_0".equals(tag)) {
                        return new ItemMessageSentDefaultWithMsgBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_sent_default_with_msg is invalid. Received: " + tag);
                case 13:
                    if ("layout/item_message_sent_first_0".equals(tag)) {
                        return new ItemMessageSentFirstBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_sent_first is invalid. Received: " + tag);
                case 14:
                    if ("layout/item_message_sent_first_with_msg_0".equals(tag)) {
                        return new ItemMessageSentFirstWithMsgBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_sent_first_with_msg is invalid. Received: " + tag);
                case 15:
                    if ("layout/item_message_sent_last_0".equals(tag)) {
                        return new ItemMessageSentLastBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_sent_last is invalid. Received: " + tag);
                case 16:
                    if ("layout/item_message_sent_last_with_msg_0".equals(tag)) {
                        return new ItemMessageSentLastWithMsgBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message_sent_last_with_msg is invalid. Received: " + tag);
            }
        }
        // Reached only when the layout id is absent from the table, because every number the table
        // holds (1 to 16) has a case that either returns or throws.
        return null;
    }

    /**
     * Variant for a layout whose root is several views. None of the layouts known here gets a
     * binding from this method.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null when the array is null or empty, when the layout is unknown, or when the
        // first view already has a tag. Only a known layout whose first view lacks a tag goes on
        // to the exception. Example: a known layout with views[0] tagged returns null; with
        // views[0] untagged, it throws.
        if (views == null || views.length == 0 || LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Lists one further mapper, the base adapters mapper from the data-binding library, created
     * fresh on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
