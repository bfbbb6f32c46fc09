/*
 * Binds BaseLoginIndividualActivity to the annotation framework. It saves and restores
 * requirePolicyAgreement in a Bundle, finds parentLayout by view id, and fills the injected fields
 * from each app scope that the given scope can be assigned to. The lookup from an Activity
 * searches the window's decor view, so it finds views only after the content layout has been set.
 * Each scope type is checked on its own, so a scope that matches neither type leaves all four
 * injected fields unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseLoginIndividualActivity_Metacode implements Metacode<BaseLoginIndividualActivity>, RetainMetacode<BaseLoginIndividualActivity>, FindViewMetacode<BaseLoginIndividualActivity>, InjectMetacode<BaseLoginIndividualActivity> {
    @Override
    public Class<BaseLoginIndividualActivity> getMasterClass() {
        return BaseLoginIndividualActivity.class;
    }

    @Override
    public void applySaveRetains(BaseLoginIndividualActivity m$object, Bundle m$bundle) {
        // The key is prefixed with the class name, which keeps it apart from retained fields of
        // other classes stored in the same Bundle.
        m$bundle.putBoolean("BaseLoginIndividualActivity_requirePolicyAgreement", m$object.requirePolicyAgreement);
    }

    @Override
    public void applyRestoreRetains(BaseLoginIndividualActivity m$object, Bundle m$bundle) {
        // getBoolean returns false when the key is absent, so a Bundle saved without this entry
        // restores the flag as false.
        m$object.requirePolicyAgreement = m$bundle.getBoolean("BaseLoginIndividualActivity_requirePolicyAgreement");
    }

    @Override
    public void applyFindViews(BaseLoginIndividualActivity m$object, Activity m$activity) {
        applyFindViews(m$object, m$activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseLoginIndividualActivity m$object, View m$view) {
        // The cast assumes the view with this id is a RelativeLayout; if the id is missing,
        // findViewById returns null and the field stays null.
        m$object.parentLayout = (RelativeLayout) m$view.findViewById(R.id.loginIndividualActivity_parentLayout);
    }

    /**
     * Does nothing, because no static fields are injected.
     */
    @Override
    public void injectStatic(MetaScope<?> m$scope) {
    }

    @Override
    public void inject(MetaScope<?> m$scope, BaseLoginIndividualActivity m$object) {
        // The ChinaAppScope branch supplies the preferences, the action executor and the encrypted
        // preferences provider, each from its own producer.
        if (m$scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl m$chinaAppScope = ((ChinaAppScope_Metacode.MetaScopeImpl) m$scope);
            m$object.prefs = m$chinaAppScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            m$object.actionExecutor = m$chinaAppScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            m$object.encryptedPrefsProvider = m$chinaAppScope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }

        // Both checks can pass for the same scope. The recovery activity comes through
        // getEntityClass, so it is a class and not an instance.
        if (m$scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl m$clientAppScope = ((ClientAppScope_Metacode.MetaScopeImpl) m$scope);
            m$object.recoveryPasswordActivityClass = m$clientAppScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }
}
