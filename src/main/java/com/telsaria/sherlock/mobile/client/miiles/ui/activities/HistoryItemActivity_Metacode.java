/*
 * Connects a HistoryItemActivity to the Jeta framework. It saves and restores the activity's
 * bookingDetails field through a Bundle, and subscribes two of its handler methods to job update
 * events on an event bus. It also binds three view fields by id and injects SharedPreferences from
 * an app scope. MetaProducerImpl supplies new activity instances for the client app scope. Each
 * apply method writes straight into the activity's fields, so those fields must be reachable from
 * this package.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.services.HistoryItemActivitySubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.FullscreenProgressLayout;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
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

public class HistoryItemActivity_Metacode implements Metacode<HistoryItemActivity>,
	RetainMetacode<HistoryItemActivity>,
	SubscriberMetacode<HistoryItemActivity>,
	FindViewMetacode<HistoryItemActivity>,
	InjectMetacode<HistoryItemActivity> {

	public Class<HistoryItemActivity> getMasterClass() {
		return HistoryItemActivity.class;
	}


	@Override
	public void applySaveRetains(HistoryItemActivity master, Bundle retains) {
		// This key must match the one read in applyRestoreRetains exactly, or the restored field
		// comes back null.
		retains.putSerializable("HistoryItemActivity_bookingDetails", master.bookingDetails);
	}

	@Override
	public void applyRestoreRetains(HistoryItemActivity master, Bundle retains) {
		// Bundle.getSerializable returns null for a missing key, so a bundle saved without this
		// entry leaves bookingDetails null.
		master.bookingDetails = (BookingDetails)retains.getSerializable("HistoryItemActivity_bookingDetails");
	}

	@Override
	public SubscriptionHandler applySubscribers(EventBus eventBus, final HistoryItemActivity master) {
		// The handler collects both registrations, keyed by event class, and is handed back to the
		// caller that owns the subscription lifetime.
		final SubscriptionHandler handler = new SubscriptionHandler();

		// Each observer forwards its event type to the matching method on master; master is final
		// so the anonymous observers can capture it.
		handler.add(HistoryItemActivitySubscriptionService.JobUpdatedEvent.class, eventBus.register(HistoryItemActivitySubscriptionService.JobUpdatedEvent.class, new EventObserver<HistoryItemActivitySubscriptionService.JobUpdatedEvent>() {
			@Override
			public void onEvent(HistoryItemActivitySubscriptionService.JobUpdatedEvent event) {
				master.onJobUpdatedEvent(event);
			}
		}, 0));

		handler.add(HistoryItemActivitySubscriptionService.JobUpdateFailedEvent.class, eventBus.register(HistoryItemActivitySubscriptionService.JobUpdateFailedEvent.class, new EventObserver<HistoryItemActivitySubscriptionService.JobUpdateFailedEvent>() {
			@Override
			public void onEvent(HistoryItemActivitySubscriptionService.JobUpdateFailedEvent event) {
				master.onJobUpdateFailedEvent(event);
			}
		}, 0));

		return handler;
	}



	@Override
	public void applyFindViews(HistoryItemActivity master, Activity sender) {
		// Lookup starts from the window's decor view, so an id anywhere in the activity's view
		// hierarchy is found.
		applyFindViews(master, sender.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(HistoryItemActivity master, View sender) {
		// findViewById returns null for an id absent from the current layout, so this must run
		// after the content view is set.
		master.toolbarView = (GradientToolbarView)sender.findViewById(R.id.toolbar);
		master.fullscreenProgressLayout = (FullscreenProgressLayout)sender.findViewById(R.id.historyItemActivity_fullscreenProgressLayout);
		master.contentLayout = (FrameLayout)sender.findViewById(R.id.historyItemActivity_contentLayout);
	}

	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public void inject(MetaScope<?> scope, HistoryItemActivity master) {
		// Only a scope assignable to ChinaAppScope supplies prefs; any other scope leaves the
		// field untouched. The cast reaches that scope's SharedPreferences producer.
		if (scope.isAssignable(ChinaAppScope.class))
			master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
	}

	/**
	 * Producer for the client app scope. Each getInstance call builds a new activity object, and
	 * the stored scope is not read by these methods.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_MetaProducer {
		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			__scope__ = scope;
		}

		@Override
		public HistoryItemActivity getInstance() {
			return new HistoryItemActivity();
		}

		@Override
		public Class<? extends HistoryItemActivity> getEntityClass() {
			return HistoryItemActivity.class;
		}

		@Override
		public boolean isImplemented() {
			return true;
		}

	}

}
