/*
 * Connects SelectAddressFragment to the Jeta framework. It looks up the fragment's annotated views
 * by id, fills its injected fields from a given scope, installs its static provider, and supplies
 * a producer that builds plain instances. Each injection step runs only when the passed scope is
 * assignable to the matching scope type, so fields belonging to another scope are left untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SelectAddressFragment_Metacode
        implements Metacode<SelectAddressFragment>, FindViewMetacode<SelectAddressFragment>, InjectMetacode<SelectAddressFragment> {

    @Override
    public void applyFindViews(SelectAddressFragment master, Activity activity) {
        // Searches the window's whole decor view, so the ids are found anywhere in the activity's
        // layout.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectAddressFragment master, View view) {
        // findViewById returns null for an id that is not in the searched hierarchy, so such a
        // field stays null.
        master.workTextView = (CustomFontTextView) view.findViewById(R.id.selectAddressFragment_workTextView);
        master.workAddressLayout = (SwipeLayout) view.findViewById(R.id.selectAddressFragment_workAddressLayout);
        master.homeTextView = (CustomFontTextView) view.findViewById(R.id.selectAddressFragment_homeTextView);
        master.homeAddressTextView = (CustomFontTextView) view.findViewById(R.id.selectAddressFragment_homeAddressTextView);
        master.homeAddressLayout = (SwipeLayout) view.findViewById(R.id.selectAddressFragment_homeAddressLayout);
        master.specialFavouritesLayout = (LinearLayout) view.findViewById(R.id.selectAddressFragment_specialFavouritesLayout);
        master.workAddressTextView = (CustomFontTextView) view.findViewById(R.id.selectAddressFragment_workAddressTextView);
    }

    @Override
    public void inject(MetaScope<?> scope, SelectAddressFragment master) {
        // actionExecutor comes from the ChinaAppScope producer. The two activity types come from
        // ClientAppScope as classes, which the fragment uses to build its intents.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.actionExecutor = chinaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            master.baseActionActivityClass = clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer()
                    .getEntityClass();
            master.searchAddressActivity = clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressActivity_ClientAppScope_MetaProducer()
                    .getEntityClass();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // get() asks the scope's producer each time it is called instead of keeping one
            // instance, so every newInstance call gets whatever that producer returns then.
            SelectAddressFragment.provider = new Provider<SelectAddressFragment>() {
                @Override
                public SelectAddressFragment get() {
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressFragment_ClientAppScope_MetaProducer()
                            .getInstance();
                }
            };
        }
    }

    @Override
    public Class<SelectAddressFragment> getMasterClass() {
        return SelectAddressFragment.class;
    }


    /**
     * Client-scope producer for the fragment. It stores the scope, getInstance builds a new
     * fragment on every call with the no-argument constructor, and getEntityClass reports the
     * exact class.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        /**
         * Always reports that this producer is available.
         */
        public boolean isImplemented() {
            return true;
        }

        public SelectAddressFragment getInstance() {
            return new SelectAddressFragment();
        }

        public Class<? extends SelectAddressFragment> getEntityClass() {
            return SelectAddressFragment.class;
        }

    }

}
