/*
 * Wires WelcomeActivity into the Jeta framework by saving and restoring two fields through a
 * Bundle, binding its base layout view, and filling its dependencies from whichever scopes the
 * given MetaScope matches. applySaveRetains and applyRestoreRetains must use identical keys, or
 * restored values come back as defaults. The view lookup only finds the layout once the activity's
 * content has been inflated. The nested producer lets ClientAppScope hand out the activity's class
 * or a fresh instance of it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class WelcomeActivity_Metacode implements Metacode<WelcomeActivity>, RetainMetacode<WelcomeActivity>, FindViewMetacode<WelcomeActivity>, InjectMetacode<WelcomeActivity> {


    @Override
    public void applySaveRetains(WelcomeActivity t, Bundle out) {
        // Keys are prefixed with the class name so they don't collide with retained fields of
        // other classes written into the same Bundle; applyRestoreRetains must read exactly these
        // strings.
        out.putBoolean("WelcomeActivity_successRegistration", t.successRegistration);
        // CustomerType is stored as a Serializable, so a null field is written as null and
        // restored as null.
        out.putSerializable("WelcomeActivity_customerType", t.customerType);
    }


    @Override
    public void applyRestoreRetains(WelcomeActivity t, Bundle in) {
        // getBoolean yields false when the key is absent, for example when the Bundle never went
        // through applySaveRetains.
        t.successRegistration = in.getBoolean("WelcomeActivity_successRegistration");
        t.customerType = (CustomerType) in.getSerializable("WelcomeActivity_customerType");
    }


    @Override
    public void applyFindViews(WelcomeActivity t, Activity master) {
        // Searching from the decor view covers the whole window, so views in the content layout
        // are found as well as window-level ones.
        applyFindViews(t, master.getWindow().getDecorView());
    }


    @Override
    public void applyFindViews(WelcomeActivity t, View master) {
        // findViewById returns null when no view with this id exists yet, which leaves baseLayout
        // null; the cast throws only if the id belongs to a view that is not a FrameLayout.
        t.baseLayout = (FrameLayout) master.findViewById(R.id.welcomeActivity_baseLayout);
    }


    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> s, WelcomeActivity t) {

        // The two checks are independent: a scope assignable to both ChinaAppScope and
        // ClientAppScope fills all six fields, and one assignable to neither leaves them
        // untouched.
        if (s.isAssignable(ChinaAppScope.class)) {
            // The cast assumes that a scope reporting ChinaAppScope is that scope's MetaScopeImpl;
            // any other object throws ClassCastException here.
            ChinaAppScope_Metacode.MetaScopeImpl<ChinaAppScope> scope = (ChinaAppScope_Metacode.MetaScopeImpl<ChinaAppScope>) s;
            t.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            t.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }

        if (s.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<ClientAppScope> scope = (ClientAppScope_Metacode.MetaScopeImpl<ClientAppScope>) s;
            // Activity targets are injected as Class objects through getEntityClass rather than as
            // instances, so the scope decides which concrete class later intents launch.
            t.loginIndividualActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer().getEntityClass();
            t.mainActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_ClientAppScope_MetaProducer().getEntityClass();
            t.baseActionActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
            t.loginCorporateActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }


    /**
     * There are no static injections for this class, so this method does nothing.
     */
    @Override
    public void injectStatic(MetaScope<?> s) {
    }


    @Override
    public Class<WelcomeActivity> getMasterClass() {
        return WelcomeActivity.class;
    }


    /**
     * Producer that ClientAppScope uses for WelcomeActivity itself; it keeps the scope it was
     * built with in __scope__.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_MetaProducer {


        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope s) {
            __scope__ = s;
        }


        @Override
        public WelcomeActivity getInstance() {
            // Each call constructs a new object; nothing is cached between calls.
            return new WelcomeActivity();
        }


        @Override
        public Class<? extends WelcomeActivity> getEntityClass() {
            return WelcomeActivity.class;
        }


        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
