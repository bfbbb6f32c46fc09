/*
 * Gives HistoryItemMoreDetailsActionsFragment its per-field handling: the booking is written to
 * and read from a Bundle under one fixed key, and the activity class field is filled from the app
 * scope. The save and restore keys must stay identical, or restore yields null.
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

public class HistoryItemMoreDetailsActionsFragment_Metacode implements Metacode<HistoryItemMoreDetailsActionsFragment>, RetainMetacode<HistoryItemMoreDetailsActionsFragment>, InjectMetacode<HistoryItemMoreDetailsActionsFragment> {

    /**
     * The fragment has no static fields to inject, so this does nothing.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void applySaveRetains(HistoryItemMoreDetailsActionsFragment instance, Bundle saveTo) {
        // Stored as Serializable, so BookingDetails must be serializable for the save to succeed.
        saveTo.putSerializable("HistoryItemMoreDetailsActionsFragment_bookingDetails", instance.bookingDetails);
    }

    @Override
    public void applyRestoreRetains(HistoryItemMoreDetailsActionsFragment instance, Bundle restoreFrom) {
        // If the key is absent, getSerializable returns null and the field becomes null.
        instance.bookingDetails = (BookingDetails) restoreFrom.getSerializable("HistoryItemMoreDetailsActionsFragment_bookingDetails");
    }

    @Override
    public void inject(MetaScope<?> metaScope, HistoryItemMoreDetailsActionsFragment injectee) {
        // Injects only when the scope is assignable to ClientAppScope; for any other scope the
        // field is left untouched.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            // Casts the scope to its implementation and asks that scope's producer for the
            // activity class.
            injectee.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    public Class<HistoryItemMoreDetailsActionsFragment> getMasterClass() {
        return HistoryItemMoreDetailsActionsFragment.class;
    }
}
