/*
 * Binds ProfileDiscountListActivity to the injection framework. applyFindViews sets toolbarView
 * from R.id.toolbar, and the Activity overload starts its search from the window's decor view.
 * inject fills actionExecutor and prefs from the producers of a ChinaAppScope, and injectStatic
 * does nothing. MetaProducerImpl lets ClientAppScope create the activity with its no-argument
 * constructor and report its class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfileDiscountListActivity_Metacode implements Metacode<ProfileDiscountListActivity>, FindViewMetacode<ProfileDiscountListActivity>, InjectMetacode<ProfileDiscountListActivity> {
    @Override()
    public void applyFindViews(ProfileDiscountListActivity instance, Activity activity) {
        android.view.View scope = activity.getWindow().getDecorView();
        applyFindViews(instance, scope);
    }

    @Override()
    public void applyFindViews(ProfileDiscountListActivity instance, View scope) {
        // findViewById returns null when the content view has not been set yet or lacks
        // R.id.toolbar, and that null is stored as it is.
        instance.toolbarView = ((com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView) scope.findViewById(com.telsaria.taxidroid.client.miiles.R.id.toolbar));
    }

    @Override()
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override()
    public void inject(MetaScope<?> scope, ProfileDiscountListActivity instance) {
        // A scope that is not assignable to ChinaAppScope leaves both fields untouched, so they
        // keep whatever value they had, null on a fresh instance.
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast relies on the isAssignable check above;
            // ChinaAppScope_Metacode.MetaScopeImpl is the type that exposes the producer
            // accessors.
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            instance.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            instance.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public java.lang.Class<ProfileDiscountListActivity> getMasterClass() {
        return ProfileDiscountListActivity.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountListActivity_MetaProducer {
        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public ClientAppScope __scope__;

        @Override()
        public ProfileDiscountListActivity getInstance() {
            // Each call makes a new, bare instance. Views and fields are only bound later, through
            // applyFindViews and inject.
            return new ProfileDiscountListActivity();
        }

        @Override()
        public java.lang.Class<? extends ProfileDiscountListActivity> getEntityClass() {
            return ProfileDiscountListActivity.class;
        }

        @Override()
        public boolean isImplemented() {
            // Returning true marks this producer as usable by the scope.
            return true;
        }
    }
}
