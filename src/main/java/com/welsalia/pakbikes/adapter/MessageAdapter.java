/*
 * Paged RecyclerView adapter that draws a conversation as grouped bubbles. getItemViewType sorts
 * each message into one of sixteen view types using three facts: whether its sender id equals
 * currentUserId, how its sender compares with the messages just before and after it (alone, first,
 * center or last of a run), and whether hasMessage() is true. onCreateViewHolder inflates the
 * data-binding layout for that number, and onBindViewHolder casts the holder back by the same
 * number, so all three methods must keep one numbering. Each holder's bind hooks a long click that
 * marks the bubble selected and passes it to the shared ItemLongClickListener.
 */
package com.welsalia.pakbikes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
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
import com.welsalia.pakbikes.listener.ItemLongClickListener;
import com.welsalia.pakbikes.model.Message;

public class MessageAdapter extends PagedListAdapter<Message, RecyclerView.ViewHolder>
{

   /**
    * Lets the paging library diff pages: two messages are the same row when their ids match, and
    * that row is rebound when the content check reports a difference. It is static, so one
    * instance serves every adapter.
    */
   private  static DiffUtil.ItemCallback<Message> diffCallback= new DiffUtil.ItemCallback<Message>()
   {
		@Override
		public boolean areContentsTheSame(Message oldItem, Message newItem)
		{
			// Full comparison delegates to Message.equals; if that is not overridden, a new object
			// with identical fields still counts as changed.
			return oldItem.equals(newItem);
		}

		@Override
		public boolean areItemsTheSame(Message oldItem, Message newItem) {
			// Identity is the id alone, so a message that comes back with the same id but new
			// content is updated in place rather than removed and reinserted.
			return oldItem.getId() ==newItem.getId();
		}

   } ;

	/**
	 * Created on the first onCreateViewHolder call from the parent's context and reused for every
	 * later inflation.
	 */
	private LayoutInflater inflater;
	/**
	 * Compared with each message's sender id to split the sent types (4–7, 12–15) from the
	 * received types (0–3, 8–11).
	 */
	private long currentUserId;
	/**
	 * One listener shared by all holders; each long click reports the position, the message and
	 * the bubble layout to it.
	 */
	private ItemLongClickListener listener;

    /**
     * Nothing is inflated here; the constructor takes no Context, so the inflater waits for the
     * first parent view.
     */
    public MessageAdapter( ItemLongClickListener listener, long currentUserId)
	{
		super(diffCallback);
		this.currentUserId=currentUserId;
	    this.listener=listener;
	}


	/**
	 * i is a number from getItemViewType: 0–3 are received default, first, center and last; 4–7
	 * are the sent counterparts; 8–11 and 12–15 are the with-message forms of the same two groups.
	 * Each number inflates exactly one layout and wraps it in the matching holder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		if (inflater == null)
		{
			inflater = LayoutInflater.from(parent.getContext());
		}
		// Every binding is inflated with attachToRoot false because RecyclerView attaches the row
		// view itself.
		if (i == 0)
		{
			ItemMessageReceivedBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_received, parent, false);
			return new ReceivedDefaultHolder(binding);
		} else if (i == 1)
		{
			ItemMessageReceivedFirstBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_received_first, parent, false);
			return new ReceivedFirstHolder(binding);
		} else if (i == 2)
		{
			ItemMessageReceivedCenterBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_received_center, parent, false);
			return new ReceivedCenterHolder(binding);
		} else if (i == 3)
		{
			ItemMessageReceivedLastBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_received_last, parent, false);
			return new ReceivedLastHolder(binding);
		} else if (i == 4)
		{
			ItemMessageSentBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_sent, parent, false);
			return new SentDefaultHolder(binding);
		} else if (i == 5)
		{
			ItemMessageSentFirstBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_sent_first, parent, false);
			return new SentFirstHolder(binding);
		} else if (i == 6)
		{
			ItemMessageSentCenterBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_sent_center, parent, false);
			return new SentCenterHolder(binding);
		} else if (i == 7)
		{
			ItemMessageSentLastBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_sent_last, parent, false);
			return new SentLastHolder(binding);
		}
		else if (i == 8)
		{
			ItemMessageReceivedDefaultWithSecondBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_received_default_with_second, parent, false);
			return new ReceivedDefaultWithSecondHolder(binding);
		} else if (i == 9)
		{
			ItemMessageReceivedFirstWithMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_received_first_with_msg, parent, false);
			return new ReceivedFirstWithMsgHolder(binding);
		} else if (i == 10)
		{
			ItemMessageReceivedCenterWithMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_received_center_with_msg, parent, false);
			return new ReceivedCenterWithMsgHolder(binding);
		} else if (i == 11)
		{
			ItemMessageReceivedLastWithMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_received_last_with_msg, parent, false);
			return new ReceivedLastWithMsgHolder(binding);
		} else if (i == 12)
		{
			ItemMessageSentDefaultWithMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_sent_default_with_msg, parent, false);
			return new SentDefaultWithMsgHolder(binding);
		} else if (i == 13)
		{
			ItemMessageSentFirstWithMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_sent_first_with_msg, parent, false);
			return new SentFirstWithMsgHolder(binding);
		} else if (i == 14)
		{
			ItemMessageSentCenterWithMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_sent_center_with_msg, parent, false);
			return new SentCenterWithMsgHolder(binding);
		} else if (i == 15)
		{
			ItemMessageSentLastWithMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_message_sent_last_with_msg, parent, false);
			return new SentLastWithMsgHolder(binding);
		}

		return null;
	}

	/**
	 * Sets the message on the binding and then calls bind, which replaces the long-click listener,
	 * so a recycled holder reports its new position and message rather than those of its earlier
	 * row.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// On a paged list, getItem also marks this position as in use, so binding rows is what
		// drives loading of nearby pages.
		Message message = getItem(position);

		// Each cast below holds because RecyclerView only hands this method a holder that
		// onCreateViewHolder built for the same view type number.
		switch (holder.getItemViewType())
		{
			case 0:
				ReceivedDefaultHolder receivedDefaultHolder = (ReceivedDefaultHolder) holder;
				receivedDefaultHolder.binding.setMessage(message);
				receivedDefaultHolder.bind(position,message);
				// Only this case flushes the binding at once; the other cases leave the new
				// message to be applied on the binding's next scheduled pass.
				receivedDefaultHolder.binding.executePendingBindings();
				break;
			case 1:
				ReceivedFirstHolder receivedFirstHolder = (ReceivedFirstHolder) holder;
				receivedFirstHolder.binding.setMessage(message);
				receivedFirstHolder.bind(position,message);
				break;
			case 2:
				ReceivedCenterHolder receivedCenterHolder = (ReceivedCenterHolder) holder;
				receivedCenterHolder.binding.setMessage(message);
				receivedCenterHolder.bind(position,message);
				break;
			case 3:
				ReceivedLastHolder receivedLastHolder = (ReceivedLastHolder) holder;
				receivedLastHolder.binding.setMessage(message);
				receivedLastHolder.bind(position,message);
				break;
			case 4:
				SentDefaultHolder sendDefaultHolder = (SentDefaultHolder) holder;
				sendDefaultHolder.binding.setMessage(message);
				sendDefaultHolder.bind(position,message);
				break;
			case 5:
				SentFirstHolder sendFirstHolder = (SentFirstHolder) holder;
				sendFirstHolder.binding.setMessage(message);
				sendFirstHolder.bind(position,message);
				break;
			case 6:
				SentCenterHolder sendCenterHolder = (SentCenterHolder) holder;
				sendCenterHolder.binding.setMessage(message);
				sendCenterHolder.bind(position,message);
				break;
			case 7:
				SentLastHolder sendLastHolder = (SentLastHolder) holder;
				sendLastHolder.binding.setMessage(message);
				sendLastHolder.bind(position,message);
				break;
			case 8:
				ReceivedDefaultWithSecondHolder receivedDefaultWithSecondHolder = (ReceivedDefaultWithSecondHolder) holder;
				receivedDefaultWithSecondHolder.binding.setMessage(message);
				receivedDefaultWithSecondHolder.bind(position,message);
				break;
			case 9:
				ReceivedFirstWithMsgHolder receivedFirstWithMsgHolder = (ReceivedFirstWithMsgHolder) holder;
				receivedFirstWithMsgHolder.binding.setMessage(message);
				receivedFirstWithMsgHolder.bind(position,message);
				break;
			case 10:
				ReceivedCenterWithMsgHolder receivedCenterWithMsgHolder = (ReceivedCenterWithMsgHolder) holder;
				receivedCenterWithMsgHolder.binding.setMessage(message);
				receivedCenterWithMsgHolder.bind(position,message);
				break;
			case 11:
				ReceivedLastWithMsgHolder receivedLastWithMsgHolder = (ReceivedLastWithMsgHolder) holder;
				receivedLastWithMsgHolder.binding.setMessage(message);
				receivedLastWithMsgHolder.bind(position,message);
				break;
			case 12:
				SentDefaultWithMsgHolder sentDefaultWithMsgHolder = (SentDefaultWithMsgHolder) holder;
				sentDefaultWithMsgHolder.binding.setMessage(message);
				sentDefaultWithMsgHolder.bind(position,message);
				break;
			case 13:
				SentFirstWithMsgHolder sentFirstWithMsgHolder = (SentFirstWithMsgHolder) holder;
				sentFirstWithMsgHolder.binding.setMessage(message);
				sentFirstWithMsgHolder.bind(position,message);
				break;
			case 14:
				SentCenterWithMsgHolder sentCenterWithMsgHolder = (SentCenterWithMsgHolder) holder;
				sentCenterWithMsgHolder.binding.setMessage(message);
				sentCenterWithMsgHolder.bind(position,message);
				break;
			case 15:
				SentLastWithMsgHolder sentLastWithMsgHolder = (SentLastWithMsgHolder) holder;
				sentLastWithMsgHolder.binding.setMessage(message);
				sentLastWithMsgHolder.bind(position,message);
				break;
		}
	}

	/**
	 * Example with currentUserId A, senders [A, A, B] and no hasMessage(): position 0 is not last,
	 * is index 0 and its next sender matches, so 5 (sent first). Position 1 has a different next
	 * sender and the same previous one, so 7 (sent last). Position 2 is B, so it is received, and
	 * being last with a different previous sender gives 0 (received default).
	 */
	@Override
	public int getItemViewType(int position) {
		// Any exception thrown while classifying, for example from a null item, is swallowed by
		// the empty catch below, and the row falls back to type 1.
		try {

			Message message = getItem(position);

			// Each with-message type is its plain type plus 8 (4→12, 5→13, 6→14 and 7→15 here; 0→8
			// through 3→11 below), so hasMessage() only chooses within a pair once the position in
			// the run is known.
			if (message.getSenderId() == currentUserId)
			{
				// The last row is tested before position 0 and the middle branches, so getItem(position
				// + 1) is never read past the end. Past the first two tests both neighbours exist,
				// and the four remaining branches cover every pairing of same or different
				// previous and next sender.
				if (position == getItemCount() - 1)
				{
					// A one-message list lands here with position 0; position > 0 is false, so it
					// becomes sent default (4 or 12) without reading index −1.
					if (position > 0 && message.getSenderId() == getItem(position - 1).getSenderId())
					{
						if (message.hasMessage())
							return 15;    // Sent last with message
						else
							return 7;    // Sent last
					} else
					{
						if (message.hasMessage())
							return 12;    // Sent Default with message
						else
							return 4;    // Sent Default
					}
				} else if (position == 0)
				{
					// Index 1 exists here because the last-row test above already took the
					// one-item list.
					Message message1 = getItem(position + 1);
					if (message.getSenderId() == message1.getSenderId())
					{
						if (message.hasMessage())
							return 13;    // Sent first with message
						else
							return 5;    // Sent first
					} else
					{
						if (message.hasMessage())
							return 12;    // Sent Default with message
						else
							return 4;    // Sent Default
					}
				} else if (message.getSenderId() == getItem(position + 1).getSenderId() && message.getSenderId() != getItem(position - 1).getSenderId())
				{
					// Next sender matches and previous differs, so this message opens a run.
					if (message.hasMessage())
						return 13;    // Sent first with message
					else
						return 5;    // Sent first
				} else if (message.getSenderId() == getItem(position + 1).getSenderId() && message.getSenderId() == getItem(position - 1).getSenderId())
				{
					if (message.hasMessage())
						return 14;    // Sent center with message
					else
						return 6;    // Sent center
				} else if (message.getSenderId() != getItem(position + 1).getSenderId() && message.getSenderId() == getItem(position - 1).getSenderId())
				{
					if (message.hasMessage())
						return 15;    // Sent last with message
					else
						return 7;    // Sent last
				} else if (message.getSenderId() != getItem(position + 1).getSenderId() && message.getSenderId() != getItem(position - 1).getSenderId())
				{
					if (message.hasMessage())
						return 12;    // Sent Default with message
					else
						return 4;    // Sent Default
				}

			}
			else
			{
				// The received branch mirrors the sent branch test for test and only the numbers
				// change (0–3 and 8–11), so any change to one side's grouping rules must be copied
				// to the other.
				if (position == getItemCount() - 1 )
				{
					// Same guard as on the sent side: a lone received message gets 0 or 8 without
					// reading index −1.
					if (position > 0 && message.getSenderId() == getItem(position - 1).getSenderId())
					{
						if (message.hasMessage())
							return 11; // Receiver last with message
						else
							return 3; // Receiver last
					} else
					{
						if (message.hasMessage())
							return 8; // Receiver Default with message
						else
							return 0; // Receiver Default
					}
				} else if (position == 0)
				{
					Message message1 = getItem(position + 1);
					if (message.getSenderId() == message1.getSenderId())
					{
						if (message.hasMessage())
							return 9;    // Receiver first with message
						else
							return 1;    // Receiver first
					} else
					{
						if (message.hasMessage())
							return 8;  // Receiver Default with message
						else
							return 0;   //  Receiver Default
					}
				} else if (message.getSenderId() == getItem(position + 1).getSenderId() && message.getSenderId() != getItem(position - 1).getSenderId())
				{
					if (message.hasMessage())
						return 9;    // Receiver first with message
					else
						return 1;    // Receiver first
				} else if (message.getSenderId() == getItem(position + 1).getSenderId() && message.getSenderId() == getItem(position - 1).getSenderId())
				{
					if (message.hasMessage())
						return 10;   // Receiver center with message
					else
						return 2;    // Receiver center
				} else if (message.getSenderId() != getItem(position + 1).getSenderId() && message.getSenderId() == getItem(position - 1).getSenderId())
				{
					if (message.hasMessage())
						return 11;  // Receiver last with message
					else
						return 3; // Receiver last
				} else if (message.getSenderId() != getItem(position + 1).getSenderId() && message.getSenderId() != getItem(position - 1).getSenderId())
				{
					if (message.hasMessage())
						return 8;  // Receiver Default with message
					else
						return 0;  // Receiver Default
				}
			}
		} catch (Exception e) {}

		// Reached only after an exception, since every branch above returns; type 1 maps to
		// ReceivedFirstHolder.
		return 1;
	}

	/**
	 * Holder for type 6, a sent message with the same sender on both sides; it keeps its binding
	 * so onBindViewHolder can set the message on it.
	 */
	public class SentCenterHolder extends  RecyclerView.ViewHolder
	{
		  ItemMessageSentCenterBinding binding;
		public SentCenterHolder(ItemMessageSentCenterBinding binding)
		{
			super(binding.getRoot());
			this.binding=binding;
		}

		/**
		 * Called on every bind, so the listener closes over the latest position and message, and
		 * any earlier listener on the same layout is replaced.
		 */
		void bind(final int position, final Message message)
		{
			binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The bubble is switched to the selected center drawable before the callback,
					// so the listener receives the layout already highlighted.
					binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_send_selected_center);
					listener.onItemLongClick(position,message, binding.messageLayout);
					// Returning false leaves the long click unconsumed, so the view's other
					// long-click handling still runs; every holder below does the same.
					return false;
				}
			});
		}
	}

	/**
	 * Holder for type 5, the first message of a sent run; its long click uses the selected sent
	 * first drawable.
	 */
	public class SentFirstHolder extends  RecyclerView.ViewHolder
	{
		ItemMessageSentFirstBinding binding;

		public SentFirstHolder(ItemMessageSentFirstBinding binding) {
			super(binding.getRoot());
			this.binding=binding;
		}
		void bind(final int position, final Message message)
		{
			binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_send_selected_first);
					listener.onItemLongClick(position,message, binding.messageLayout);
					return false;
				}
			});
		}
	}

	/**
	 * Holder for type 4, a sent message not grouped with either neighbour, including a lone
	 * message in the list.
	 */
	public class SentDefaultHolder extends RecyclerView.ViewHolder
	{
		ItemMessageSentBinding binding;

		public SentDefaultHolder(ItemMessageSentBinding binding)
		{
			super(binding.getRoot());
			this.binding=binding;
		}
		void bind(final int position, final Message message)
		{
			binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_send_selected_default);
					listener.onItemLongClick(position,message, binding.messageLayout);
					return false;
				}
			});
		}
	}

	/**
	 * Holder for type 7, the closing message of a sent run.
	 */
	public class SentLastHolder extends RecyclerView.ViewHolder
{
	ItemMessageSentLastBinding binding;

	public SentLastHolder(ItemMessageSentLastBinding binding)
 {
      super(binding.getRoot());
		 this.binding=binding;
 }
void bind(final int position, final Message message)
{
	binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_send_selected_last);
			listener.onItemLongClick(position,message, binding.messageLayout);
			return false;
		}
	});
}
}

	/**
	 * Holder for type 2, a received message inside a run; it uses the same long-click flow as the
	 * sent holders but with the received selected drawables.
	 */
	public class ReceivedCenterHolder extends  RecyclerView.ViewHolder
{
	ItemMessageReceivedCenterBinding binding;

	public ReceivedCenterHolder(ItemMessageReceivedCenterBinding binding)
 {
			super(binding.getRoot());
			this.binding=binding;

 }
	void bind(final int position, final Message message)
	{

		binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The bubble is highlighted with the received center drawable, then the click is
				// forwarded.
				binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_reciver_selected_center);
				listener.onItemLongClick(position,message, binding.messageLayout);
				return false;
			}
		});

	}
}

/**
 * Holder for type 1, which opens a received run and is also the fallback type from
 * getItemViewType's catch block.
 */
public class ReceivedFirstHolder extends  RecyclerView.ViewHolder
{
	 ItemMessageReceivedFirstBinding binding;
	public ReceivedFirstHolder(ItemMessageReceivedFirstBinding binding)
	{
		super(binding.getRoot());
		this.binding=binding;

	}

	void bind(final int position, final Message message)
	{

		binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_reciver_selected_first);
				listener.onItemLongClick(position,message, binding.messageLayout);
				return false;
			}
		});

	}

}

/**
 * Holder for type 0, a received message standing alone; it is the only type whose binding
 * onBindViewHolder flushes at once.
 */
public class ReceivedDefaultHolder extends RecyclerView.ViewHolder
{
ItemMessageReceivedBinding binding;

          public ReceivedDefaultHolder(ItemMessageReceivedBinding binding)
		{
			super(binding.getRoot());
			this.binding=binding;

		}
	void bind(final int position, final Message message)
	{

		binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_reciver_selected_default);
				listener.onItemLongClick(position,message, binding.messageLayout);
				return false;
			}
		});
	}


}

/**
 * Holder for type 3, the closing message of a received run.
 */
public class ReceivedLastHolder extends RecyclerView.ViewHolder
{
	ItemMessageReceivedLastBinding binding;

	public ReceivedLastHolder(ItemMessageReceivedLastBinding binding) {
		super(binding.getRoot());
		this.binding=binding;

	}

	void bind(final int position, final Message message)
	{

		binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_reciver_selected_last);
				listener.onItemLongClick(position,message, binding.messageLayout);
				return false;
			}
		});
	}



}

	/**
	 * Holder for type 14; it differs from SentCenterHolder only in its layout and uses the same
	 * selected drawable on long click.
	 */
	public class SentCenterWithMsgHolder extends RecyclerView.ViewHolder
	{
		ItemMessageSentCenterWithMsgBinding binding;
		   public SentCenterWithMsgHolder(ItemMessageSentCenterWithMsgBinding binding)
           {
            super(binding.getRoot());
			this.binding=binding;

		}
	void bind(final int position, final Message message)
	{
		binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_send_selected_center);
				listener.onItemLongClick(position,message, binding.messageLayout);
				return false;
			}
		});


	}
	}

	/**
	 * Holder for type 13, the with-message form of a sent first bubble; its long click uses the
	 * sent first drawable.
	 */
	public class SentFirstWithMsgHolder extends RecyclerView.ViewHolder
 {
	 ItemMessageSentFirstWithMsgBinding binding;
	   public SentFirstWithMsgHolder(ItemMessageSentFirstWithMsgBinding binding)
   {
      super(binding.getRoot());
	   this.binding=binding;
   }
	void bind(final int position, final Message message)
	{
		binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_send_selected_first);
				listener.onItemLongClick(position,message, binding.messageLayout);
				return false;
			}
		});
	}

 }
/**
 * Holder for type 12, the with-message form of type 4, sharing its selected default drawable.
 */
public class SentDefaultWithMsgHolder extends RecyclerView.ViewHolder
	{
		ItemMessageSentDefaultWithMsgBinding binding;

		public SentDefaultWithMsgHolder(ItemMessageSentDefaultWithMsgBinding binding)
		{
			super(binding.getRoot());
			this.binding=binding;
		}

		void bind(final int position, final Message message)
		{
			binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_send_selected_default);
					listener.onItemLongClick(position,message, binding.messageLayout);
					return false;
				}
			});
		}
}

	/**
	 * Holder for type 15, the with-message form of type 7.
	 */
	public class SentLastWithMsgHolder extends RecyclerView.ViewHolder
	{
		ItemMessageSentLastWithMsgBinding binding;

		public SentLastWithMsgHolder(ItemMessageSentLastWithMsgBinding binding)
		{
			super(binding.getRoot());
			this.binding=binding;
		}
	void bind(final int position, final Message message)
	{

		binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_send_selected_last);
				listener.onItemLongClick(position,message, binding.messageLayout);
				return false;
			}
		});


	}
	}

	/**
	 * Holder for type 10, the with-message form of type 2.
	 */
	public class ReceivedCenterWithMsgHolder extends RecyclerView.ViewHolder
	{
		com.welsalia.pakbikes.databinding.ItemMessageReceivedCenterWithMsgBinding binding;
		public ReceivedCenterWithMsgHolder(com.welsalia.pakbikes.databinding.ItemMessageReceivedCenterWithMsgBinding binding)
		{
			super(binding.getRoot());
			this.binding=binding;
		}

       void bind(final int position, final Message message)
	   {
		   binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			   @Override
			   public boolean onLongClick(View v) {
				   binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_reciver_selected_center);
				   listener.onItemLongClick(position,message, binding.messageLayout);
				   return false;
			   }
		   });

	   }
	}
	/**
	 * Holder for type 9, the with-message form of type 1; it is reached only when hasMessage() is
	 * true, unlike the catch fallback, which always gives 1.
	 */
	public class ReceivedFirstWithMsgHolder extends RecyclerView.ViewHolder
	{
		com.welsalia.pakbikes.databinding.ItemMessageReceivedFirstWithMsgBinding binding;
		public ReceivedFirstWithMsgHolder(com.welsalia.pakbikes.databinding.ItemMessageReceivedFirstWithMsgBinding binding)
		{
			super((binding.getRoot()));
			this.binding=binding;
		}

		void bind(final int position, final Message message)
		{
			binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_reciver_selected_first);
					listener.onItemLongClick(position,message, binding.messageLayout);
					return false;
				}
			});
		}
	}
	/**
	 * Holder for type 8, the with-message form of type 0; its long click reuses the received
	 * default selected drawable.
	 */
	public class ReceivedDefaultWithSecondHolder extends RecyclerView.ViewHolder
	{
		com.welsalia.pakbikes.databinding.ItemMessageReceivedDefaultWithSecondBinding binding;

		public ReceivedDefaultWithSecondHolder(com.welsalia.pakbikes.databinding.ItemMessageReceivedDefaultWithSecondBinding binding)
		{
			super(binding.getRoot());
			this.binding=binding;
		}

		void bind(final int position, final Message message)
		{
			binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_reciver_selected_default);
					listener.onItemLongClick(position,message, binding.messageLayout);
					return false;
				}
			});

		}
	}
	/**
	 * Holder for type 11, the with-message form of type 3.
	 */
	public class ReceivedLastWithMsgHolder extends RecyclerView.ViewHolder
	{
		com.welsalia.pakbikes.databinding.ItemMessageReceivedLastWithMsgBinding binding;

		public ReceivedLastWithMsgHolder(com.welsalia.pakbikes.databinding.ItemMessageReceivedLastWithMsgBinding binding)
		{
			super(binding.getRoot());
			this.binding=binding;
		}

	   void bind(final int position, final Message message)
	   {
		   binding.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
			   @Override
			   public boolean onLongClick(View v) {
				   binding.messageLayout.setBackgroundResource(R.drawable.rounded_rectangle_reciver_selected_last);
				   listener.onItemLongClick(position,message, binding.messageLayout);
				   return false;
			   }
		   });

	   }
	}

}
