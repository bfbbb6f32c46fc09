/*
 * Connects AddPassengerModalFragment to the jeta/androjeta framework. It saves and restores the
 * fragment's retained context through a Bundle, binds its annotated view fields by resource id,
 * and injects its dependencies from whichever app scopes the given scope is assignable to. It
 * keeps no state of its own and acts only on the master instance passed in.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AddPassengerModalFragment_Metacode
        implements Metacode<AddPassengerModalFragment>,
                   RetainMetacode<AddPassengerModalFragment>,
                   FindViewMetacode<AddPassengerModalFragment>,
                   InjectMetacode<AddPassengerModalFragment> {
    @Override
    public void applySaveRetains(AddPassengerModalFragment master, Bundle state) {
        // The key must match the one read in applyRestoreRetains.
        state.putSerializable("AddPassengerModalFragment_retainContext", master.retainContext);
    }

    @Override
    public void applyRestoreRetains(AddPassengerModalFragment master, Bundle state) {
        // Bundle.getSerializable returns null for a missing key, which leaves retainContext null.
        master.retainContext = (AddPassengerModalFragment.RetainContext) state.getSerializable("AddPassengerModalFragment_retainContext");
    }

    @Override
    public Class<AddPassengerModalFragment> getMasterClass() {
        return AddPassengerModalFragment.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void applyFindViews(AddPassengerModalFragment master, Activity activity) {
        // Searches the whole activity window through its decor view and delegates to the view
        // overload.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void applyFindViews(AddPassengerModalFragment master, View view) {
        // Each id must be present under the given view. Otherwise findViewById returns null and
        // the fragment fails at its first use of that field.
        master.phoneNumberEditText = (PhoneNumberEditText) view.findViewById(R.id.addPassengerModalFragment_phoneNumberEditText);
        master.emailEditText = (CustomFontEditText) view.findViewById(R.id.addPassengerModalFragment_emailEditText);
        master.importContactButton = (CustomFontTextView) view.findViewById(R.id.addPassengerModalFragment_importContactButton);
        master.titleTextView = (CustomFontTextView) view.findViewById(R.id.addPassengerModalFragment_titleTextView);
        master.nameEditText = (CustomFontEditText) view.findViewById(R.id.addPassengerModalFragment_nameEditText);
    }

    /**
     * The fragment has no static injected fields, so this does nothing.
     */
    @Override
    public void injectStatic(MetaScope scope) {
    }

    @Override
    public void inject(MetaScope scope, AddPassengerModalFragment master) {
        // The two scope checks are independent. A scope assignable to both fills all three fields,
        // and one assignable to neither leaves them null. Each cast assumes the scope is that
        // scope's MetaScopeImpl.
        if(scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.prefs = chinaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.actionExecutor = chinaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if(scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // getEntityClass supplies the class itself, which the fragment later puts into an
            // Intent.
            master.baseActionActivityClass = clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }
}
