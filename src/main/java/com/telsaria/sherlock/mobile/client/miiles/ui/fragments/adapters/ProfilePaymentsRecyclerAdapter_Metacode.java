/*
 * Fills the adapter's context and prefs fields from a dependency scope, taking one instance of
 * each from that scope's producers.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfilePaymentsRecyclerAdapter_Metacode implements Metacode<ProfilePaymentsRecyclerAdapter>, InjectMetacode<ProfilePaymentsRecyclerAdapter> {

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
        // do nothing
    }

    @Override
    public Class<ProfilePaymentsRecyclerAdapter> getMasterClass() {
        return ProfilePaymentsRecyclerAdapter.class;
    }

    @Override
    public void inject(MetaScope<?> metaScope, ProfilePaymentsRecyclerAdapter master) {
        // Only a ChinaAppScope supplies values; any other scope leaves both fields as they were.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast to the scope implementation gives access to its per-type producer methods.
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            master.context = scope.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

}
