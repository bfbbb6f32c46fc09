/*
 * Provides the framework hooks for SearchAddressMapFragment. It writes and reads the two retained
 * fields in a Bundle under class-prefixed keys and registers the fragment's menu-click handler on
 * an event bus. It also fills the injected fields from a meta scope: the dialog manager comes from
 * ActivityScope, and the position provider and executor come from ChinaAppScope.
 */
package com.telsaria.china.ui.fragments.map;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.ui.dialogs.MenuDialogFragment;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class SearchAddressMapFragment_Metacode implements Metacode<SearchAddressMapFragment>, RetainMetacode<SearchAddressMapFragment>, SubscriberMetacode<SearchAddressMapFragment>, InjectMetacode<SearchAddressMapFragment> {
    @Override
    public void applySaveRetains(SearchAddressMapFragment master, Bundle out) {
        // startLocation may be null here, in which case restore also yields null.
        out.putParcelable("SearchAddressMapFragment_startLocation", master.startLocation);
        out.putBoolean("SearchAddressMapFragment_returnOneAddress", master.returnOneAddress);
    }

    @Override
    public void applyRestoreRetains(SearchAddressMapFragment master, Bundle in) {
        master.startLocation = (LatLng) in.getParcelable("SearchAddressMapFragment_startLocation");
        // Bundle.getBoolean returns false when the key is missing, so restoring from a bundle that
        // this save did not write turns returnOneAddress false instead of its default true.
        master.returnOneAddress = in.getBoolean("SearchAddressMapFragment_returnOneAddress");
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus bus, final SearchAddressMapFragment master) {
        SubscriptionHandler handler = new SubscriptionHandler();
        // Forwards every OnMenuItemClickEvent to the fragment, which filters by dialog tag. The
        // registration is kept in the returned handler.
        handler.add(MenuDialogFragment.OnMenuItemClickEvent.class, bus.register(MenuDialogFragment.OnMenuItemClickEvent.class, new EventObserver<MenuDialogFragment.OnMenuItemClickEvent>() {
            @Override
            public void onEvent(MenuDialogFragment.OnMenuItemClickEvent e) {
                master.onMenuItemClickEvent(e);
            }
        }, 0));
        return handler;
    }

    @Override
    public void inject(MetaScope<?> metaScope, SearchAddressMapFragment master) {
        // The two scope checks are independent, so a scope assignable to both supplies all three
        // fields. A scope matching neither leaves them unset.
        if (metaScope.isAssignable(ActivityScope.class)) {
            MetaScope<ActivityScope> ms = (MetaScope<ActivityScope>)metaScope;
            master.dialogManager = ((ActivityScope_Metacode.MetaScopeImpl) ms).com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
        }
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            MetaScope<ChinaAppScope> ms = (MetaScope<ChinaAppScope>)metaScope;
            master.currentPositionProvider = ((ChinaAppScope_Metacode.MetaScopeImpl) ms).com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer().getInstance();
            master.executor = ((ChinaAppScope_Metacode.MetaScopeImpl) ms).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<SearchAddressMapFragment> getMasterClass() {
        return SearchAddressMapFragment.class;
    }
}
