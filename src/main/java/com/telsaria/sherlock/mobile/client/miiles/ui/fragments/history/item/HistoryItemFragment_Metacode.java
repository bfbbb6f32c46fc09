/*
 * Connects a HistoryItemFragment to the Jeta library by writing straight into its fields. It saves
 * and restores the booking and customer type through a Bundle, forwards driver-position events
 * from an event bus to the fragment, binds the sliding layout, both panel containers, the map mask
 * and the progress bar, and fills dependencies from the ChinaAppScope and ClientAppScope. The
 * container IDs bound here are the same IDs the fragment uses with findFragmentById, so the panel
 * animation moves the containers that hold the child fragments. Retained values must be restored
 * before the fragment reads them in onViewCreated.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.services.HistoryItemActivitySubscriptionService;
import com.telsaria.taxidroid.client.miiles.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class HistoryItemFragment_Metacode implements Metacode<HistoryItemFragment>, RetainMetacode<HistoryItemFragment>, SubscriberMetacode<HistoryItemFragment>, FindViewMetacode<HistoryItemFragment>, InjectMetacode<HistoryItemFragment> {
    @Override
    public void applySaveRetains(HistoryItemFragment historyItemFragment, Bundle bundle) {
        // Both keys carry the class-name prefix, and applyRestoreRetains must read them back with
        // the identical strings.
        bundle.putSerializable("HistoryItemFragment_bookingDetails", historyItemFragment.bookingDetails);
        bundle.putSerializable("HistoryItemFragment_customerType", historyItemFragment.customerType);
    }

    @Override
    public void applyRestoreRetains(HistoryItemFragment historyItemFragment, Bundle bundle) {
        // A missing key yields null. A null booking would then fail the status check in
        // onViewCreated.
        historyItemFragment.bookingDetails = (BookingDetails) bundle.getSerializable("HistoryItemFragment_bookingDetails");
        historyItemFragment.customerType = (CustomerType) bundle.getSerializable("HistoryItemFragment_customerType");
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus eventBus, final HistoryItemFragment master) {
        SubscriptionHandler subscriptionHandler = new SubscriptionHandler();
        // Each ReceivedDriverPositionEvent is passed to master.onReceivedDriverPosition, which
        // moves its work onto the UI thread itself.
        subscriptionHandler.add(HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent.class, eventBus.register(HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent.class, new EventObserver<HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent>() {
            @Override
            public void onEvent(HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent event) {
                master.onReceivedDriverPosition(event);
            }
        }, 0));
        return subscriptionHandler;
    }

    @Override
    public void applyFindViews(HistoryItemFragment historyItemFragment, Activity activity) {
        // Searches the whole window decor view rather than only the fragment's own view.
        applyFindViews(historyItemFragment, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(HistoryItemFragment historyItemFragment, View view) {
        historyItemFragment.slidingLayout = view.findViewById(R.id.historyItemFragment_slidingLayout);
        // These two fields are bound to the child-fragment container IDs, not to IDs prefixed with
        // the fragment name.
        historyItemFragment.historyMoreDetailsContainer = view.findViewById(R.id.historyMoreDetailsFragmentContainer);
        historyItemFragment.historyDetailsContainer = view.findViewById(R.id.historyDetailsFragmentContainer);
        historyItemFragment.mapViewsMask = view.findViewById(R.id.historyItemFragment_mapViewsMask);
        historyItemFragment.progressBar = view.findViewById(R.id.historyItemFragment_progressBar);
    }

    /**
     * There are no static injected members, so nothing happens here.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, HistoryItemFragment historyItemFragment) {
        // The ChinaAppScope supplies the preferences, the action executor and the time provider,
        // and the ClientAppScope supplies the direction action. A field whose scope does not match
        // stays as it was.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> injector = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            historyItemFragment.prefs = injector.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            historyItemFragment.actionExecutor = injector.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            historyItemFragment.timeProvider = injector.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
        if (metaScope.isAssignable(ClientAppScope.class)) {
            // This cast depends on isAssignable being true only for the ClientAppScope
            // implementation.
            historyItemFragment.getDirectionDataAction = ((ClientAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<HistoryItemFragment> getMasterClass() {
        // Tells the library which fragment class this metacode serves.
        return HistoryItemFragment.class;
    }
}
