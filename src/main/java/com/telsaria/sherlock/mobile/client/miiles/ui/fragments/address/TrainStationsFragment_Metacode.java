/*
 * Links TrainStationsFragment to ClientAppScope in the same way as the terminals helper, but keeps
 * no retained state. inject fills trainStationDetailsActivityClass, injectStatic installs the
 * static provider, and MetaProducerImpl builds plain instances. A scope that is not assignable to
 * ClientAppScope leaves both the field and the provider unchanged, so the provider stays null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("ALL")
public class TrainStationsFragment_Metacode
    implements Metacode<TrainStationsFragment>,
               InjectMetacode<TrainStationsFragment> {

    @Override
    public void inject(MetaScope<?> ctx,
                       TrainStationsFragment entity) {
        if (ctx.isAssignable(ClientAppScope.class)) {
            // The cast to MetaScopeImpl relies on the isAssignable check above. The field receives
            // a Class object, not an activity.
            entity.trainStationDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) ctx).com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> ctx) {
        if (ctx.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) ctx;
            // The provider captures the scope. Each get() asks the scope's producer at call time
            // for the fragment.
            TrainStationsFragment.provider = new Provider<TrainStationsFragment>() {
                @Override
                public TrainStationsFragment get() { return scope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TrainStationsFragment_ClientAppScope_MetaProducer().getInstance(); }
            };
        }
    }

    @Override
    public Class<TrainStationsFragment> getMasterClass() {
        return TrainStationsFragment.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TrainStationsFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public TrainStationsFragment getInstance() {
            // Every call builds a separate fragment; no instance is cached here.
            return new TrainStationsFragment();
        }

        @Override
        public Class<? extends TrainStationsFragment> getEntityClass() {
            return TrainStationsFragment.class;
        }

        @Override
        public boolean isImplemented() {
            // Reports that this producer can build the fragment.
            return true;
        }
    }
}
