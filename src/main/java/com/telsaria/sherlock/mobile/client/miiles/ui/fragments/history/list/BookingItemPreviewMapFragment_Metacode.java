/*
 * Connects BookingItemPreviewMapFragment to Jeta injection. injectStatic sets the fragment's
 * static provider, which newInstance relies on. That provider asks the client scope's producer for
 * an instance, and the producer makes a new fragment each time. inject copies the
 * SharedPreferences from a scope assignable to ChinaAppScope into the fragment's prefs field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BookingItemPreviewMapFragment_Metacode implements Metacode<BookingItemPreviewMapFragment>, InjectMetacode<BookingItemPreviewMapFragment> {
    /**
     * Producer registered with the client scope. getInstance builds a new fragment with the
     * no-argument constructor each time.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer {
        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        public Class<? extends BookingItemPreviewMapFragment> getEntityClass() {
            return BookingItemPreviewMapFragment.class;
        }

        public BookingItemPreviewMapFragment getInstance() {
            return new BookingItemPreviewMapFragment();
        }

        public boolean isImplemented() {
            return true;
        }

        public ClientAppScope __scope__;
    }

    public void injectStatic(MetaScope<?> scope) {
        // Without a client scope, the provider stays unset and newInstance cannot obtain a
        // fragment.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            BookingItemPreviewMapFragment.provider = new Provider<BookingItemPreviewMapFragment>() {
                @Override
                public BookingItemPreviewMapFragment get() {
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_list_BookingItemPreviewMapFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public void inject(MetaScope<?> scope, BookingItemPreviewMapFragment master) {
        // Only prefs is filled; a scope that does not match leaves it as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<BookingItemPreviewMapFragment> getMasterClass() {
        return BookingItemPreviewMapFragment.class;
    }
}
