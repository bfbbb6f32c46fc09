/*
 * Connects a HistoryDetailsFragment to the Jeta library by writing straight into its fields. It
 * saves and restores the fragment's bookingDetails through a Bundle, subscribes the fragment to
 * chat-loaded events on an event bus, binds its view fields by resource ID, and fills its injected
 * dependencies from the application scopes the given MetaScope supports. Every method takes the
 * fragment as an argument, so the fragment's fields must stay visible from this package. The
 * find-view methods need a hierarchy that is already inflated and contains the detail layout's
 * IDs, because findViewById returns null for an ID it does not find.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.services.ChatSubscriptionService;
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

public class HistoryDetailsFragment_Metacode implements Metacode<HistoryDetailsFragment>, RetainMetacode<HistoryDetailsFragment>, SubscriberMetacode<HistoryDetailsFragment>, FindViewMetacode<HistoryDetailsFragment>, InjectMetacode<HistoryDetailsFragment> {
    @Override
    public void applySaveRetains(HistoryDetailsFragment historyDetailsFragment, Bundle bundle) {
        // The class-name prefix keeps this key apart from other fragments' keys in the same
        // Bundle, and applyRestoreRetains must read it back with the identical string.
        // putSerializable only accepts a Serializable value, so BookingDetails has to stay
        // Serializable.
        bundle.putSerializable("HistoryDetailsFragment_bookingDetails", historyDetailsFragment.bookingDetails);
    }

    @Override
    public void applyRestoreRetains(HistoryDetailsFragment historyDetailsFragment, Bundle bundle) {
        // If the Bundle lacks this key, null is cast and assigned, which replaces any booking that
        // was set earlier.
        historyDetailsFragment.bookingDetails = (BookingDetails) bundle.getSerializable("HistoryDetailsFragment_bookingDetails");
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus eventBus, final HistoryDetailsFragment master) {
        // Each registration is stored in this handler under its event class, and the handler is
        // returned to the caller.
        SubscriptionHandler subscriptionHandler = new SubscriptionHandler();
        // The observer sends each ChatLoadedEvent to master.onReceivedChat. master is declared
        // final so that the anonymous class can capture it.
        subscriptionHandler.add(ChatSubscriptionService.ChatLoadedEvent.class, eventBus.register(ChatSubscriptionService.ChatLoadedEvent.class, new EventObserver<ChatSubscriptionService.ChatLoadedEvent>() {
            @Override
            public void onEvent(ChatSubscriptionService.ChatLoadedEvent event) {
                master.onReceivedChat(event);
            }
        }, 0));
        return subscriptionHandler;
    }

    @Override
    public void applyFindViews(HistoryDetailsFragment historyDetailsFragment, Activity activity) {
        // This overload searches the whole window decor view, so an ID is found anywhere in the
        // activity's hierarchy, not only inside the fragment's own view.
        applyFindViews(historyDetailsFragment, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(HistoryDetailsFragment historyDetailsFragment, View view) {
        // The lookups do not depend on each other. Each result is cast to the type of the
        // receiving field, so a layout view of a different class makes the assignment throw
        // ClassCastException.
        historyDetailsFragment.vehicleNumberTextView = view.findViewById(R.id.historyDetailsFragment_vehicleNumberTextView);
        historyDetailsFragment.shareImageView = view.findViewById(R.id.historyDetailsFragment_shareImageView);
        historyDetailsFragment.driverImageView = view.findViewById(R.id.historyDetailsFragment_driverImageView);
        historyDetailsFragment.vehicleTextView = view.findViewById(R.id.historyDetailsFragment_vehicleTextView);
        historyDetailsFragment.messagesCount = view.findViewById(R.id.historyDetailsFragment_messagesCount);
        historyDetailsFragment.shareLayout = view.findViewById(R.id.historyDetailsFragment_shareLayout);
        historyDetailsFragment.cancelLayout = view.findViewById(R.id.historyDetailsFragment_cancelLayout);
        historyDetailsFragment.callDriverButton = view.findViewById(R.id.historyDetailsFragment_callDriverButton);
        historyDetailsFragment.driverNameTextView = view.findViewById(R.id.historyDetailsFragment_driverNameTextView);
        historyDetailsFragment.chatTextView = view.findViewById(R.id.historyDetailsFragment_chatTextView);
        historyDetailsFragment.arrivalTimeTextView = view.findViewById(R.id.historyDetailsFragment_arrivalTimeTextView);
        historyDetailsFragment.divider = view.findViewById(R.id.historyDetailsFragment_divider);
        historyDetailsFragment.cancelImageView = view.findViewById(R.id.historyDetailsFragment_cancelImageView);
        historyDetailsFragment.chatButton = view.findViewById(R.id.historyDetailsFragment_chatButton);
        historyDetailsFragment.searchCabTextView = view.findViewById(R.id.historyDetailsFragment_searchCabTextView);
        historyDetailsFragment.driverLayout = view.findViewById(R.id.historyDetailsFragment_driverLayout);
    }

    /**
     * The fragment has no static injected members, so this method does nothing.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, HistoryDetailsFragment historyDetailsFragment) {
        // The two scope checks are separate. A scope assignable to both fills all three fields,
        // and a scope assignable to neither leaves them unchanged. The cast depends on
        // isAssignable being true only for the ChinaAppScope implementation.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            historyDetailsFragment.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> injector = (ClientAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            historyDetailsFragment.analyticsManager = injector.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
            // Unlike the other two fields, this one receives a Class object from getEntityClass
            // rather than an instance.
            historyDetailsFragment.baseActionActivityClass = injector.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public Class<HistoryDetailsFragment> getMasterClass() {
        // Tells the library which fragment class this metacode serves.
        return HistoryDetailsFragment.class;
    }
}
