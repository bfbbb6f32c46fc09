/*
 * Generated glue for ActiveBookingsListFragment that copies its two @Retain fields to and from a
 * Bundle and subscribes the fragment to UpdateActiveJobsEvent on a jeta EventBus. Saving and
 * restoring use the same keys, so both methods must change together.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.observer.EventObserver;

public class ActiveBookingsListFragment_Metacode
        implements Metacode<ActiveBookingsListFragment>, RetainMetacode<ActiveBookingsListFragment>,
        SubscriberMetacode<ActiveBookingsListFragment>
{
    @Override
    public void applySaveRetains(final ActiveBookingsListFragment $master, final Bundle $to) {
        // Keys carry the class name as a prefix so they do not collide with other retained entries
        // in the same Bundle.
        $to.putSerializable("ActiveBookingsListFragment_customerType", $master.customerType);
        $to.putSerializable("ActiveBookingsListFragment_activeBookings", $master.activeBookings);
    }

    @Override
    public void applyRestoreRetains(final ActiveBookingsListFragment $master, final Bundle $from) {
        // A missing key yields null, so a Bundle without these entries leaves both fields null.
        $master.customerType = (CustomerType) $from.getSerializable("ActiveBookingsListFragment_customerType");
        // An unchecked cast of whatever list object the fragment held when it was saved.
        $master.activeBookings = (ArrayList<BookingListDto>) $from.getSerializable
                ("ActiveBookingsListFragment_activeBookings");
    }

    @Override
    public Class<ActiveBookingsListFragment> getMasterClass() {
        return ActiveBookingsListFragment.class;
    }

    @Override
    public SubscriptionHandler applySubscribers(final EventBus bus, final ActiveBookingsListFragment $master) {
        final SubscriptionHandler handler = new SubscriptionHandler();
        // The observer forwards each event on the bus's delivery thread, and the fragment itself
        // moves the adapter update to the UI thread; the returned handler holds this registration.
        handler.add(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent.class,
                bus.register(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent.class, new
                EventObserver<BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent>()
                {
                    @Override
                    public void onEvent(final BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent event) {
                        $master.onUpdateActiveJobEvent(event);
                    }
                }, 0));
        return handler;
    }
}
