/*
 * Jeta metacode for GetLocationPermissionsActivity: it binds requestButton by id under the decor
 * view and injects the SharedPreferences field from ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetLocationPermissionsActivity_Metacode implements Metacode<GetLocationPermissionsActivity>, InjectMetacode<GetLocationPermissionsActivity>, FindViewMetacode<GetLocationPermissionsActivity> {

    @Override
    public void applyFindViews(GetLocationPermissionsActivity entity, Activity activity) {
        // Views are looked up under the window's decor view, so the content view must already be
        // set.
        View decorView = activity.getWindow().getDecorView();
        applyFindViews(entity, decorView);
    }

    @Override
    public void applyFindViews(GetLocationPermissionsActivity entity, View decorView) {
        entity.requestButton =
                decorView.findViewById(R.id.getLocationPermissionsActivity_requestButton);
    }

    @Override
    public void inject(MetaScope<?> metaScope, GetLocationPermissionsActivity obj) {
        // Injection happens only for a scope assignable to ChinaAppScope; any other scope leaves
        // prefs untouched.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl meta = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // The cast to MetaScopeImpl gives the SharedPreferences producer, and its getInstance
            // value is stored in prefs.
            obj.prefs = meta.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The activity has no static fields to inject, so this is empty.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public Class<GetLocationPermissionsActivity> getMasterClass() {
        return GetLocationPermissionsActivity.class;
    }

}
