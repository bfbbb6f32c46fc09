/*
 * Fills the three view fields of a chat message holder by looking up their ids under a given view.
 * The Activity overload searches under that activity's decor view instead. An id that is not in
 * the layout leaves the matching field null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ChatAdapter_MessageViewHolder_Metacode implements Metacode<ChatAdapter.MessageViewHolder>, FindViewMetacode<ChatAdapter.MessageViewHolder> {

	public void applyFindViews(final ChatAdapter.MessageViewHolder master, final Activity host) {
		applyFindViews(master,host.getWindow().getDecorView());
	}

	/**
	 * The host is the inflated row, so the lookups stay within that single item.
	 */
	@SuppressWarnings({"unchecked"})
	public void applyFindViews(final ChatAdapter.MessageViewHolder master, final View host) {
		master.timeTextView=(CustomFontTextView)host.findViewById(R.id.chatMessage_timeTextView);
		master.rootView=(ConstraintLayout)host.findViewById(R.id.chatMessage_rootView);
		master.messageTextView=(CustomFontTextView)host.findViewById(R.id.chatMessage_messageTextView);
	}

	public Class<ChatAdapter.MessageViewHolder> getMasterClass() {
		return ChatAdapter.MessageViewHolder.class;
	}

}
