/*
 * Wires BookingDetailsActiveModelFragment into Jeta injection. When the scope is a ClientAppScope,
 * injectStatic installs a static provider on the fragment, and each get() on that provider asks
 * the scope's producer for an instance. MetaProducerImpl is a producer that builds each instance
 * with the no-argument constructor. inject leaves the instance untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("unchecked")
public class BookingDetailsActiveModelFragment_Metacode
    implements Metacode<BookingDetailsActiveModelFragment>, InjectMetacode<BookingDetailsActiveModelFragment> {

    @Override
    public void inject(MetaScope<?> scope, BookingDetailsActiveModelFragment master) {
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // With any other scope type, BookingDetailsActiveModelFragment.provider keeps whatever
        // value it already had.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            BookingDetailsActiveModelFragment.provider = new Provider<BookingDetailsActiveModelFragment>() {
                @Override
                public BookingDetailsActiveModelFragment get() {
                    // Every get() goes back to the scope's producer, so with MetaProducerImpl each
                    // call returns a new fragment rather than a shared one.
                    final BookingDetailsActiveModelFragment instance = s.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsActiveModelFragment_ClientAppScope_MetaProducer().getInstance();
                    return instance;
                }
            };
        }
    }

    public Class<BookingDetailsActiveModelFragment> getMasterClass() {
        return BookingDetailsActiveModelFragment.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer {
        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        /**
         * Kept from construction; getInstance never reads it.
         */
        public ClientAppScope __scope__;

        @Override
        public BookingDetailsActiveModelFragment getInstance() {
            return new BookingDetailsActiveModelFragment();
        }

        @Override
        public Class<? extends BookingDetailsActiveModelFragment> getEntityClass() {
            return BookingDetailsActiveModelFragment.class;
        }

        @Override
        public boolean isImplemented() {
            // Tells the scope that this producer supplies real instances.
            return true;
        }
    }
}
