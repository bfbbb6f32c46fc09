/*
 * Jeta injection glue for the submit-buttons fragment: it points the fragment's static provider at
 * the app scope's producer, binds the two view fields by id, and supplies a producer that builds
 * fragments. MetaHelper.injectStatic in the fragment's static block leads to injectStatic here,
 * and the view fields are assigned through applyFindViews.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SubmitGroupButtonsContainer;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SubmitButtonsFragment_Metacode implements Metacode<SubmitButtonsFragment>, FindViewMetacode<SubmitButtonsFragment>, InjectMetacode<SubmitButtonsFragment> {
    @Override
    public void inject(MetaScope<?> scope, SubmitButtonsFragment target) {}

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // Only a ClientAppScope sets the provider; any other scope leaves
        // SubmitButtonsFragment.provider as it was.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl clientAppScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            SubmitButtonsFragment.provider = new Provider<SubmitButtonsFragment>() {
                @Override
                public SubmitButtonsFragment get() {
                    // Each get() asks the scope's producer for an instance, which MetaProducerImpl
                    // builds fresh.
                    return clientAppScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_SubmitButtonsFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public Class<SubmitButtonsFragment> getMasterClass() {
        return SubmitButtonsFragment.class;
    }

    @Override
    public void applyFindViews(SubmitButtonsFragment target, Activity activity) {
        // Searches the whole activity window, not just the fragment's own view.
        applyFindViews(target, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SubmitButtonsFragment target, View view) {
        // findViewById yields null when the id is absent from the given tree, and the field is
        // then left null.
        target.submitButtonsContainer = (LinearLayout) view.findViewById(R.id.submitButtonsFragment_submitButtonsContainer);
        target.submitGroupButtonsContainer = (SubmitGroupButtonsContainer) view.findViewById(R.id.submitButtonsFragment_submitGroupButtonsContainer);
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_SubmitButtonsFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public SubmitButtonsFragment getInstance() {
            // Builds a new fragment on every call; the stored scope is not consulted.
            return new SubmitButtonsFragment();
        }

        @Override
        public Class<? extends SubmitButtonsFragment> getEntityClass() {
            return SubmitButtonsFragment.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
