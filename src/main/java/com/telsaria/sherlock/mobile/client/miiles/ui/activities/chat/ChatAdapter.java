/*
 * Binds a list of ChatMessage items to chat bubble rows in a RecyclerView. onCreateItemViewHolder
 * inflates one row layout, and MessageViewHolder resolves its views through MetaHelper.
 * onBindItemViewHolder aligns, colors and fills that row from the message at the adapter position.
 * addMessage puts each new message at index 0 of the shared data list and reports the insertion
 * there.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.brooth.androjeta.ui.FindView;

public class ChatAdapter extends BaseRecyclerAdapter<ChatMessage> {
	/**
	 * Formats times on a 12-hour clock with an AM/PM marker in the device locale; for example
	 * 14:05 renders as 02:05 PM in an English locale.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

	public ChatAdapter(List<ChatMessage> data) {
		super(data, false, false);
	}

	@NonNull
	@Override
	public BaseItemViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(R.layout.layout__item_message, parent, false);
		return new MessageViewHolder(itemView);
	}

	@Override
	public void onBindItemViewHolder(@NonNull BaseItemViewHolder viewHolder, int position, int adapterPosition) {
		MessageViewHolder itemHolder = (MessageViewHolder) viewHolder;

		ConstraintLayout root = itemHolder.rootView;
		CustomFontTextView timeTextView = itemHolder.timeTextView;
		CustomFontTextView messageTextView = itemHolder.messageTextView;

		ChatMessage message = data.get(adapterPosition);

		ConstraintSet set = new ConstraintSet();
		// Cloning copies the row's current constraints. Both START and END are then cleared
		// because a recycled row may still carry the other side's anchor, and keeping both anchors
		// would stretch or center the views instead of aligning them to one side.
		set.clone(root);
		set.clear(timeTextView.getId(), ConstraintSet.END);
		set.clear(timeTextView.getId(), ConstraintSet.START);
		set.clear(messageTextView.getId(), ConstraintSet.END);
		set.clear(messageTextView.getId(), ConstraintSet.START);

		// client messages are aligned to the end, driver messages to the start
		int alignConstraint = message.fromClientToDriver ? ConstraintSet.END : ConstraintSet.START;

		set.connect(timeTextView.getId(), alignConstraint, root.getId(), alignConstraint);
		set.connect(messageTextView.getId(), alignConstraint, root.getId(), alignConstraint);

		root.setConstraintSet(set);

		messageTextView.setTextColor(
				ContextCompat.getColor(
						root.getContext(),
						message.fromClientToDriver ? R.color.white_text : R.color.primary_text
				)
		);

		messageTextView.setBackground(
				ContextCompat.getDrawable(
						root.getContext(),
						message.fromClientToDriver ? R.drawable.shape__chat_message_user_bg : R.drawable.shape__chat_message_driver_bg
				)
		);

		Date date = message.timestamp;
		// A message without a timestamp shows an empty time label, which also clears any text left
		// over from a recycled row.
		if (date == null) {
			timeTextView.setText("");
		} else {
			timeTextView.setText(format.format(date));
		}

		messageTextView.setText(message.messageText);
	}

	public void addMessage(ChatMessage message) {
		// Index 0 holds the newest message, and notifyItemInserted(0) must follow the add so
		// RecyclerView learns that every existing row moved down one position.
		data.add(0, message);
		notifyItemInserted(0);
	}

	public static class MessageViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {
		@FindView
		public CustomFontTextView messageTextView;

		@FindView
		public CustomFontTextView timeTextView;

		@FindView
		public ConstraintLayout rootView;

		/**
		 * Views are resolved once per holder, so binding only reads these three fields.
		 */
		public MessageViewHolder(@NonNull View view) {
			super(view);
			MetaHelper.findViews(this, view);
		}
	}
}
