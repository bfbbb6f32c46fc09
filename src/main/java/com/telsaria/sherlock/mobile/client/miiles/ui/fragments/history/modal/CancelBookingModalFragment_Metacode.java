/*
 * Generated glue that the fragment's Jeta and Androjeta annotations rely on. It saves and restores
 * the three @Retain fields in a Bundle, injects analyticsManager and the static provider from a
 * ClientAppScope, and supplies a producer that creates fragment instances. The fragment's static
 * block drives injectStatic, and the framework calls the retain and inject methods around the
 * fragment's lifecycle.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

import java.util.UUID;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CancelBookingModalFragment_Metacode implements Metacode<CancelBookingModalFragment>, RetainMetacode<CancelBookingModalFragment>,
        InjectMetacode<CancelBookingModalFragment> {

    @Override
    public void applySaveRetains(CancelBookingModalFragment target, Bundle state) {
        // Keys are prefixed with the class name; the restore method reads the same keys, so
        // changing one side alone loses the value on recreation.
        state.putString("CancelBookingModalFragment_message", target.message);
        state.putSerializable("CancelBookingModalFragment_bookingDetails", target.bookingDetails);
        state.putSerializable("CancelBookingModalFragment_bookingId", target.bookingId);
    }

    @Override
    public void applyRestoreRetains(CancelBookingModalFragment target, Bundle state) {
        target.message = state.getString("CancelBookingModalFragment_message");
        // Both casts assume the values were stored by applySaveRetains; a missing key leaves the
        // field null.
        target.bookingDetails = (BookingDetails) state.getSerializable("CancelBookingModalFragment_bookingDetails");
        target.bookingId = (UUID) state.getSerializable("CancelBookingModalFragment_bookingId");
    }

    @Override
    public void inject(MetaScope<?> scope, CancelBookingModalFragment obj) {
        ClientAppScope_Metacode.MetaScopeImpl __scope__ = null;
        // Injection happens only for a ClientAppScope; under any other scope analyticsManager
        // keeps its current value.
        if(scope.isAssignable(ClientAppScope.class)) {
            __scope__ = (ClientAppScope_Metacode.MetaScopeImpl) scope;

            obj.analyticsManager = __scope__.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        if(scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl __scope__ = (ClientAppScope_Metacode.MetaScopeImpl) scope;

            // Each call to get() asks the scope's producer for the instance, so the factories in
            // the fragment always go through the scope.
            CancelBookingModalFragment.provider = new Provider<CancelBookingModalFragment>() {
                @Override
                public CancelBookingModalFragment get() {
                    return __scope__.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_modal_CancelBookingModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public Class<CancelBookingModalFragment> getMasterClass() {
        return CancelBookingModalFragment.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public CancelBookingModalFragment getInstance() {
            // Builds a new fragment on every call; no instance is shared.
            return new CancelBookingModalFragment();
        }

        @Override
        public Class<? extends CancelBookingModalFragment> getEntityClass() {
            return CancelBookingModalFragment.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
