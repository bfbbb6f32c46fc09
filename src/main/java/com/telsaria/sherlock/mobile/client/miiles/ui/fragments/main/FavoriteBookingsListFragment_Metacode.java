/*
 * Supplies the favourite-bookings fragment's generated wiring: injection of its action executor,
 * and saving and restoring of its retained fields in a Bundle. Injection takes effect only for the
 * application-level scope. The retained customer type and booking list are written and read under
 * fixed string keys, so a list saved in one instance can be read back in a recreated one. The list
 * field must stay a serializable ArrayList for this to work.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class FavoriteBookingsListFragment_Metacode implements Metacode<FavoriteBookingsListFragment>, RetainMetacode<FavoriteBookingsListFragment>, InjectMetacode<FavoriteBookingsListFragment> {
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, FavoriteBookingsListFragment target) {
        // Any other scope type leaves actionExecutor null, and initAdapter would then fail when it
        // calls execute.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl) scope;

            target.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void applySaveRetains(FavoriteBookingsListFragment target, Bundle state) {
        // Each key is prefixed with the class name, which keeps it distinct from other fragments'
        // keys in the same state Bundle.
        state.putSerializable("FavoriteBookingsListFragment_favoriteBookings", target.favoriteBookings);
        state.putSerializable("FavoriteBookingsListFragment_customerType", target.customerType);
    }

    @Override
    public void applyRestoreRetains(FavoriteBookingsListFragment target, Bundle state) {
        // The raw ArrayList cast is unchecked; if a key was never saved, getSerializable returns
        // null and the field becomes null.
        target.favoriteBookings = (ArrayList) state.getSerializable("FavoriteBookingsListFragment_favoriteBookings");
        target.customerType = (CustomerType) state.getSerializable("FavoriteBookingsListFragment_customerType");
    }

    public Class<FavoriteBookingsListFragment> getMasterClass() {
        return FavoriteBookingsListFragment.class;
    }

}
