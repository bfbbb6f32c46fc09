/*
 * Injects the adapter's Application and Resources fields. When the scope is a ChinaAppScope, it
 * casts the scope and takes both values from its producers. Any other scope leaves the fields as
 * they were. The adapter has no static members to inject, so injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_Metacode
        implements Metacode<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter>,
                InjectMetacode<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter> {

    @Override
    public void injectStatic(MetaScope<?> scope) { }

    @Override
    public void inject(MetaScope<?> scope, FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter target) {

        // The cast below is valid only after this check; without the check, another scope type
        // would throw ClassCastException.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> casted = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            target.app = casted.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            target.resources = casted.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Names the adapter class this injector serves.
     */
    @Override
    public Class<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter> getMasterClass() {
        return FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.class;
    }

}
