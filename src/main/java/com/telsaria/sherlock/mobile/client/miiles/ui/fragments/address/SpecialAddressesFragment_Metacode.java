/*
 * Connects SpecialAddressesFragment to the Jeta meta framework. It binds the toolbar and the
 * actions layout by id, and injects shared preferences and the action executor from a
 * ChinaAppScope. The class has no static injection.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("unchecked")
public class SpecialAddressesFragment_Metacode implements
        Metacode<SpecialAddressesFragment>,
        FindViewMetacode<SpecialAddressesFragment>,
        InjectMetacode<SpecialAddressesFragment> {

    @Override
    public Class<SpecialAddressesFragment> getMasterClass() {
        return SpecialAddressesFragment.class;
    }


    /**
     * Delegates to the View overload through the activity's decor view, so the whole window is
     * searched.
     */
    @Override
    public void applyFindViews(SpecialAddressesFragment target, Activity source) {
        applyFindViews(target, source.getWindow().getDecorView());
    }

    /**
     * An id missing from the hierarchy leaves its field null, and addSpecialAddressTypeItems needs
     * specialActionsLayout to be set.
     */
    @Override
    public void applyFindViews(SpecialAddressesFragment target, View source) {
        target.toolbarView = (GradientToolbarView) source.findViewById(R.id.specialAddressesFragment_toolbarView);
        target.specialActionsLayout = (LinearLayout) source.findViewById(R.id.specialAddressesFragment_specialActionsLayout);
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    /**
     * Both fields are set only when the scope is assignable to ChinaAppScope; any other scope
     * leaves them unchanged.
     */
    @Override
    public void inject(MetaScope<?> scope, SpecialAddressesFragment target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl metaScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
            target.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            target.actionExecutor = metaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
