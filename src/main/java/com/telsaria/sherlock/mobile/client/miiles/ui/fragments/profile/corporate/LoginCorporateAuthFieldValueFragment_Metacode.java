/*
 * Binds the edit box of LoginCorporateAuthFieldValueFragment from a view tree, stores and reloads
 * its CorporateLoginField in a Bundle, and injects the action activity class from the app scope.
 * Each method writes straight into the fragment's protected fields, so the names and types here
 * must match them.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoginCorporateAuthFieldValueFragment_Metacode implements
        Metacode<LoginCorporateAuthFieldValueFragment>,
        FindViewMetacode<LoginCorporateAuthFieldValueFragment>,
        InjectMetacode<LoginCorporateAuthFieldValueFragment>,
        RetainMetacode<LoginCorporateAuthFieldValueFragment> {

    // ---------------------------------------------------------
    // FindViewMetacode

    @Override
    public void applyFindViews(LoginCorporateAuthFieldValueFragment fragment, Activity activity) {
        // The activity form searches the whole window's decor view.
        applyFindViews(fragment, activity.getWindow().getDecorView());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void applyFindViews(LoginCorporateAuthFieldValueFragment fragment, View parent) {
        // An id that is not found leaves the field null rather than failing here.
        fragment.authFieldEditText = (CustomFontEditText)parent.findViewById(R.id.loginCorporateAuthFieldValueFragment_authFieldEditText);
    }

    // ---------------------------------------------------------
    // RetainMetacode

    @Override
    public void applySaveRetains(LoginCorporateAuthFieldValueFragment fragment, Bundle outState) {
        // The key must match the one read in applyRestoreRetains. Storing as Serializable requires
        // every member of CorporateLoginField to serialize.
        outState.putSerializable("LoginCorporateAuthFieldValueFragment_corporateLoginField", fragment.corporateLoginField);
    }

    @Override
    public void applyRestoreRetains(LoginCorporateAuthFieldValueFragment fragment, Bundle savedInstanceState) {
        // If the key is absent, the field becomes null and later lifecycle calls on it fail.
        fragment.corporateLoginField = (LoginCorporateAuthFieldValueFragment.CorporateLoginField) savedInstanceState.getSerializable("LoginCorporateAuthFieldValueFragment_corporateLoginField");
    }

    // ---------------------------------------------------------
    // InjectMetacode

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, LoginCorporateAuthFieldValueFragment fragment) {
        // Any other scope leaves baseActionActivityClass as it was.
        if (scope.isAssignable(ClientAppScope.class)) {
            fragment.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public Class<LoginCorporateAuthFieldValueFragment> getMasterClass() {
        return LoginCorporateAuthFieldValueFragment.class;
    }
}
