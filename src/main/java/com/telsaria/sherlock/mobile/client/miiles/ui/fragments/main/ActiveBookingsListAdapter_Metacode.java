/*
 * Injects the adapter's SharedPreferences and Application fields from a metadata scope. Both
 * values are taken only when the scope is assignable to ChinaAppScope; for any other scope the
 * fields are left unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ActiveBookingsListAdapter_Metacode implements Metacode<ActiveBookingsListAdapter>, InjectMetacode<ActiveBookingsListAdapter> {

    @Override
    public void inject(MetaScope<?> metaScope, ActiveBookingsListAdapter object) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // Casting to the scope implementation gives access to the two producers that supply
            // the instances.
            ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
			object.prefs = impl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			object.app = impl.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
		}

    }

    /**
     * The adapter has no static injected fields, so nothing is done here.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {

    }

    @Override
    public Class<ActiveBookingsListAdapter> getMasterClass() {
        return ActiveBookingsListAdapter.class;
    }
}
