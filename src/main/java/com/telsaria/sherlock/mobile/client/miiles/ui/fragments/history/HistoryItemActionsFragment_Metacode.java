/*
 * Saves and restores HistoryItemActionsFragment.bookingDetails in a Bundle and fills the
 * fragment's injected fields from a MetaScope. applySaveRetains and applyRestoreRetains store and
 * read the booking under one key as a Serializable. inject sets analyticsManager and storageBean
 * only when the scope is a ClientAppScope; for other scopes both fields are left as they were.
 * injectStatic does nothing because the fragment has no static injected members.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HistoryItemActionsFragment_Metacode
    implements Metacode<HistoryItemActionsFragment>, RetainMetacode<HistoryItemActionsFragment>, InjectMetacode<HistoryItemActionsFragment>{
    @Override
    public void applySaveRetains(HistoryItemActionsFragment __master__, Bundle __unsafeState__) {
        // The key must match the one in applyRestoreRetains exactly or the booking is lost on
        // restore.
        __unsafeState__.putSerializable("HistoryItemActionsFragment_bookingDetails", __master__.bookingDetails);
    }

    @Override
    public void applyRestoreRetains(HistoryItemActionsFragment __master__, Bundle __unsafeState__) {
        // If the bundle has no entry under this key, getSerializable gives null and bookingDetails
        // ends up null.
        __master__.bookingDetails = (BookingDetails) __unsafeState__.getSerializable("HistoryItemActionsFragment_bookingDetails");
    }

    @Override
    public void inject(MetaScope<?> __scope__, HistoryItemActionsFragment __master__) {
        // The cast below is reached only after this check, so other scope types leave both fields
        // unset.
        if (__scope__.isAssignable(ClientAppScope.class)) {;
            ClientAppScope_Metacode.MetaScopeImpl<?> __singleton__ = (ClientAppScope_Metacode.MetaScopeImpl<?>) __scope__;
            __master__.analyticsManager = __singleton__.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
            __master__.storageBean = __singleton__.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> __scope__) {
    }

    @Override
    public Class<HistoryItemActionsFragment> getMasterClass() {
        return HistoryItemActionsFragment.class;
    }
}
