/*
 * Links TerminalsFragment to ClientAppScope. inject fills flightDetailsActivityClass from the
 * scope's producer for FlightDetailsActivity, and injectStatic installs the static provider. The
 * retain pair round-trips airportCaption and terminals through a Bundle under fixed keys.
 * MetaProducerImpl implements the scope's producer interface for this fragment by constructing a
 * plain instance and reporting TerminalsFragment as its class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;

import java.io.Serializable;
import java.util.List;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injection for TerminalsFragment. Every step is gated on a ClientAppScope. Any other scope leaves
 * the fields and the static provider untouched. The terminals and the airport caption are kept in
 * the saved state.
 */
@SuppressWarnings("ALL")
public class TerminalsFragment_Metacode
    implements Metacode<TerminalsFragment>,
               InjectMetacode<TerminalsFragment>,
               RetainMetacode<TerminalsFragment> {

    @Override
    public void inject(MetaScope<?> ctx,
                       TerminalsFragment entity) {
        if (ctx.isAssignable(ClientAppScope.class)) {
            // The cast to MetaScopeImpl relies on the isAssignable check above. The value stored
            // is a Class object, not an activity instance.
            entity.flightDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) ctx).com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> ctx) {
        if (ctx.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) ctx;
            // The provider captures the scope. Each get() asks the scope's producer at call time
            // rather than when the provider is installed.
            TerminalsFragment.provider = new Provider<TerminalsFragment>() {
                @Override
                public TerminalsFragment get() { return scope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TerminalsFragment_ClientAppScope_MetaProducer().getInstance(); }
            };
        }
    }

    @Override
    public void applySaveRetains(TerminalsFragment entity, Bundle outState) {
        outState.putString("TerminalsFragment_airportCaption", entity.airportCaption);
        // The cast requires the list object itself to implement Serializable, such as an
        // ArrayList. Otherwise saving throws ClassCastException.
        outState.putSerializable("TerminalsFragment_terminals", (Serializable) entity.terminals);
    }

    @Override
    public void applyRestoreRetains(TerminalsFragment entity, Bundle savedInstanceState) {
        entity.airportCaption = savedInstanceState.getString("TerminalsFragment_airportCaption");
        // The list cast is unchecked. A missing key yields null terminals, which performLoadData
        // then hands to setData.
        entity.terminals = (List<Address>) savedInstanceState.getSerializable("TerminalsFragment_terminals");
    }

    @Override
    public Class<TerminalsFragment> getMasterClass() {
        return TerminalsFragment.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TerminalsFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public TerminalsFragment getInstance() {
            // Every call builds a separate fragment; no instance is cached here.
            return new TerminalsFragment();
        }

        @Override
        public Class<? extends TerminalsFragment> getEntityClass() {
            return TerminalsFragment.class;
        }

        @Override
        public boolean isImplemented() {
            // Reports that this producer can build the fragment.
            return true;
        }
    }
}
