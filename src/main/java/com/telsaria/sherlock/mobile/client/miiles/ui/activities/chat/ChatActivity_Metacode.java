/*
 * Connects ChatActivity to the event bus, its views, its saved state and its injected
 * dependencies. Saving writes bookingDetails into a Bundle under one key and restoring reads the
 * same key back, so the two methods must use the identical key. Subscribing registers two
 * observers that forward their events to the activity's onReceivedChat, and returns a handler that
 * holds both registrations. View lookup fills seven widget fields from the activity's window, and
 * injection sets actionExecutor from the scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.services.ChatSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class ChatActivity_Metacode implements Metacode<ChatActivity>, RetainMetacode<ChatActivity>, SubscriberMetacode<ChatActivity>, FindViewMetacode<ChatActivity>, InjectMetacode<ChatActivity> {

	public void applySaveRetains(final ChatActivity master, final Bundle bundle) {
		// bookingDetails is stored as a Serializable, so its whole object graph goes into the
		// Bundle; a null value is stored as null.
		bundle.putSerializable("ChatActivity_bookingDetails",master.bookingDetails);
	}

	public void applyRestoreRetains(final ChatActivity master, final Bundle bundle) {
		// If the key was never written, getSerializable yields null and the field is overwritten
		// with null rather than kept.
		master.bookingDetails=(BookingDetails)bundle.getSerializable("ChatActivity_bookingDetails");
	}

	public SubscriptionHandler applySubscribers(final EventBus eventBus, final ChatActivity master) {
		// Each registration is added under its event class, so the handler ends up with one entry
		// per subscribed event type.
		SubscriptionHandler subscriptionHandler = new SubscriptionHandler();

		subscriptionHandler.add(ChatSubscriptionService.ChatLoadedEvent.class,
				eventBus.register(ChatSubscriptionService.ChatLoadedEvent.class, new EventObserver<ChatSubscriptionService.ChatLoadedEvent>() {
					@Override
					public void onEvent(ChatSubscriptionService.ChatLoadedEvent event) {
						master.onReceivedChat(event);
					}
				}, 0));

		// This observer also calls onReceivedChat, which needs an onReceivedChat variant that
		// accepts CheckBookingDetailsEvent.
		subscriptionHandler.add(ChatSubscriptionService.CheckBookingDetailsEvent.class,
				eventBus.register(ChatSubscriptionService.CheckBookingDetailsEvent.class, new EventObserver<ChatSubscriptionService.CheckBookingDetailsEvent>() {
					@Override
					public void onEvent(ChatSubscriptionService.CheckBookingDetailsEvent event) {
						master.onReceivedChat(event);
					}
				}, 0));

		return subscriptionHandler;
	}

	public void applyFindViews(final ChatActivity master, final Activity host) {
		// Searching from the decor view covers the whole window, so ids anywhere in the content
		// layout resolve.
		applyFindViews(master,host.getWindow().getDecorView());
	}

	/**
	 * findViewById returns null for an id that is not in the inflated layout, and the field is
	 * then set to null.
	 */
	@SuppressWarnings({"unchecked"})
	public void applyFindViews(final ChatActivity master, final View host) {
		master.sendButton=(AppCompatImageView)host.findViewById(R.id.chatActivity_sendButton);
		master.messagesRecycler=(RecyclerView)host.findViewById(R.id.chatActivity_messagesRecycler);
		master.toolbarTextView=(CustomFontTextView)host.findViewById(R.id.chatActivity_toolbarTextView);
		master.messageEditText=(CustomFontEditText)host.findViewById(R.id.chatActivity_messageEditText);
		master.callDriverButton=(AppCompatImageView)host.findViewById(R.id.chatActivity_callDriverButton);
		master.quickAnswersContainer=(LinearLayout)host.findViewById(R.id.chatActivity_quickAnswersContainer);
		master.backButton=(AppCompatImageView)host.findViewById(R.id.chatActivity_backButton);
	}

	public void injectStatic(final MetaScope<?> scope) {
	}

	public void inject(final MetaScope<?> scope, final ChatActivity master) {
		// actionExecutor is set only when the scope is a ChinaAppScope; for any other scope the
		// field keeps its previous value.
		if(scope.isAssignable(ChinaAppScope.class))
			master.actionExecutor=((ChinaAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
	}

	public Class<ChatActivity> getMasterClass() {
		return ChatActivity.class;
	}

}
