/*
 * Binds views and injects dependencies into a BaseAddressListModalFragment. applyFindViews looks
 * up the search toolbar under a root view, using the window's decor view when given an activity.
 * inject fills the four injected fields from whichever scopes the MetaScope is assignable to: the
 * time provider from ChinaAppScope, and the location helper and both details-activity classes from
 * ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseAddressListModalFragment_Metacode  implements Metacode<BaseAddressListModalFragment>
        , FindViewMetacode<BaseAddressListModalFragment>
        , InjectMetacode<BaseAddressListModalFragment> {

    public BaseAddressListModalFragment_Metacode() {
    }

    public Class<BaseAddressListModalFragment> getMasterClass() {
        return BaseAddressListModalFragment.class;
    }

    @Override
    public void applyFindViews(BaseAddressListModalFragment master, Activity activity) {
        // The decor view is the window's top view, so the lookup covers the whole activity layout.
        View root = activity.getWindow().getDecorView();
        applyFindViews(master, root);
    }

    @Override
    public void applyFindViews(BaseAddressListModalFragment master, View root) {
        // findViewById returns null when no view has this id, leaving the field null for
        // onViewCreated to check.
        master.searchToolbarView = (SearchToolbarView)root.findViewById(R.id.search_toolbar);
    }

    /**
     * Empty because the fragment has no static injected fields.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> meta, BaseAddressListModalFragment master) {
        // The two checks are independent: a scope assignable to both fills all four fields, and a
        // scope assignable to neither leaves them null.
        if (meta.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl)meta;
            master.timeProvider = scopeImpl.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
         if (meta.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ClientAppScope_Metacode.MetaScopeImpl)meta;
            master.locationUtils = scopeImpl.com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_ClientAppScope_MetaProducer().getInstance();
            // getEntityClass yields a Class rather than an instance, since these activities are
            // started through intents.
            master.flightDetailsActivityClass = scopeImpl.com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.trainStationDetailsActivityClass = scopeImpl.com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }
}
