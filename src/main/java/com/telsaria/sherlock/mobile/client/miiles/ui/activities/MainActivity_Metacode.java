/*
 * Saves and restores MainActivity's retained state across a Bundle, subscribes it to two event-bus
 * messages, binds its views, and fills its injected fields. The activity's lifecycle drives these
 * hooks: save and restore go in pairs, applySubscribers returns a handler that holds both
 * registrations, and inject pulls each dependency from whichever scope types the given scope
 * matches. The activity fields are written directly, so the same names must stay present and
 * accessible on MainActivity. MetaProducerImpl lets ClientAppScope create MainActivity instances
 * or hand out its class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.Date;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.IdsFilter;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class MainActivity_Metacode implements Metacode<MainActivity>, RetainMetacode<MainActivity>, SubscriberMetacode<MainActivity>, FindViewMetacode<MainActivity>, InjectMetacode<MainActivity> {

    public Class<MainActivity> getMasterClass() {
        return MainActivity.class;
    }

    /**
     * Each key is the class name plus the field name. These keys must match the ones read in
     * applyRestoreRetains exactly, or the restored value silently comes back null or false.
     */
    @Override
    public void applySaveRetains(MainActivity master, Bundle arg) {
        arg.putSerializable("MainActivity_activeBookings", master.activeBookings);
        arg.putSerializable("MainActivity_addresses", master.addresses);
        arg.putSerializable("MainActivity_dropAddress", master.dropAddress);
        arg.putBoolean("MainActivity_monitorActiveJobsServiceInited", master.monitorActiveJobsServiceInited);
        arg.putSerializable("MainActivity_jobDate", master.jobDate);
    }

    @Override
    public void applyRestoreRetains(MainActivity master, Bundle arg) {
        // Raw ArrayList casts are used, so the element type is not checked here. A Bundle with no
        // entry for a key gives null for these fields.
        master.activeBookings = (ArrayList) arg.getSerializable("MainActivity_activeBookings");
        master.addresses = (ArrayList) arg.getSerializable("MainActivity_addresses");
        master.dropAddress = (Address) arg.getSerializable("MainActivity_dropAddress");
        // getBoolean returns false when the key is absent, so a missing entry reads as "not
        // initialised".
        master.monitorActiveJobsServiceInited = arg.getBoolean("MainActivity_monitorActiveJobsServiceInited");
        master.jobDate = (Date) arg.getSerializable("MainActivity_jobDate");
    }

    /**
     * Every getInstance call builds a new MainActivity. getEntityClass returns the class for
     * callers that need a class and not an object.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public MainActivity getInstance() {
            return new MainActivity();
        }

        public Class<? extends MainActivity> getEntityClass() {
            return MainActivity.class;
        }

        public boolean isImplemented() {
            return true;
        }
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus bus, final MainActivity master) {
        // The handler holds each registration keyed by event class, so the caller can later cancel
        // all of them through this one object.
        SubscriptionHandler handler = new SubscriptionHandler();
        // Registered with priority 0. Every UpdateActiveJobsEvent is passed straight to the
        // activity.
        handler.add(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent.class, bus.register(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent.class, new EventObserver<BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent>() {
            public void onEvent(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent event) {
                master.onUpdateActiveJobEvent(event);
            }
        }, 0));
        handler.add(ClientRestAction.ReloginFailedMessage.class, bus.register(ClientRestAction.ReloginFailedMessage.class, new EventObserver<ClientRestAction.ReloginFailedMessage>() {
            @Override
            public void onEvent(ClientRestAction.ReloginFailedMessage event) {
                // A filter built for id 900 screens each ReloginFailedMessage, and any message it
                // rejects never reaches onAccountOnHoldResponse.
                if (!new IdsFilter(900).accepts(null, null, event))
                    return;

                master.onAccountOnHoldResponse(event);
            }
        }, 0));
        return handler;
    }

    @Override
    public void applyFindViews(MainActivity master, Activity activity) {
        // Searches the window's decor view, so ids anywhere in the activity's content can be
        // found.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MainActivity master, View view) {
        // findViewById returns null when the current layout has no view with that id. The
        // setContentView call must therefore come before this binding.
        master.addressesContainer = (LinearLayout) view.findViewById(R.id.mainActivity_addressesContainer);
        master.navigationView = (NavigationView) view.findViewById(R.id.mainActivity_navigationView);
        master.activeBookingsTextView = (TextView) view.findViewById(R.id.mainActivity_activeBookingsTextView);
        master.mapLayout = (RelativeLayout) view.findViewById(R.id.mainActivity_mapLayout);
        master.drawerLayout = (DrawerLayout) view.findViewById(R.id.mainActivity_drawerLayout);
        master.activeBookingsLayout = (LinearLayout) view.findViewById(R.id.mainActivity_activeBookingsLayout);
        master.openMenuButton = (FloatingActionButton) view.findViewById(R.id.mainActivity_openMenuButton);
    }

    @Override
    public void inject(MetaScope<?> scope, final MainActivity master) {
        // The two checks are independent, so a scope assignable to both types fills both groups of
        // fields.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.timeProvider = chinaScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // The Class fields get the producer's entity class and not an instance, for use as
            // activity targets.
            master.bookingDetailsActivityClass = clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.locationUtils = clientScope.com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_ClientAppScope_MetaProducer().getInstance();
            master.redirectActivityClass = clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.storageBean = clientScope.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
            master.welcomeActivityClass = clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.historyItemActivityClass = clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Left empty because the activity has no static injected fields.
     */
    @Override
    public void injectStatic(MetaScope<?> arg0) {
    }

}
