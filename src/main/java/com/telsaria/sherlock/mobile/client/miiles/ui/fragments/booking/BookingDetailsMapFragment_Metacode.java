/*
 * Connects BookingDetailsMapFragment to Jeta injection. When the scope is a ClientAppScope,
 * injectStatic sets the fragment's static provider, which asks that scope's producer for an
 * instance on every get(). MetaProducerImpl is a producer that creates each instance with the
 * no-argument constructor. inject does nothing for individual instances.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("unchecked")
public class BookingDetailsMapFragment_Metacode
    implements Metacode<BookingDetailsMapFragment>, InjectMetacode<BookingDetailsMapFragment> {

    @Override
    public void inject(MetaScope<?> scope, BookingDetailsMapFragment master) {
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // Any other scope leaves BookingDetailsMapFragment.provider as it was, and newInstance
        // then depends on that earlier value.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            BookingDetailsMapFragment.provider = new Provider<BookingDetailsMapFragment>() {
                @Override
                public BookingDetailsMapFragment get() {
                    // The scope's producer is consulted on every call; with MetaProducerImpl that
                    // means a new fragment each time.
                    final BookingDetailsMapFragment instance = s.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsMapFragment_ClientAppScope_MetaProducer().getInstance();
                    return instance;
                }
            };
        }
    }

    public Class<BookingDetailsMapFragment> getMasterClass() {
        return BookingDetailsMapFragment.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer {
        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        /**
         * Stored at construction, but getInstance does not use it.
         */
        public ClientAppScope __scope__;

        @Override
        public BookingDetailsMapFragment getInstance() {
            return new BookingDetailsMapFragment();
        }

        @Override
        public Class<? extends BookingDetailsMapFragment> getEntityClass() {
            return BookingDetailsMapFragment.class;
        }

        @Override
        public boolean isImplemented() {
            // Tells the scope that this producer does supply instances.
            return true;
        }
    }
}
