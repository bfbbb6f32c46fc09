/*
 * Saves and restores the fragment's loginField through a Bundle, and binds its search field,
 * cancel button and base layout by resource id, using the Jeta metacode interfaces for retained
 * state and view lookup. The save and restore methods form a pair that share one Bundle key. The
 * Activity overload of applyFindViews delegates to the View overload.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.miiles.dto.LoginField;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class LoginCorporateOptionsModalFragment_Metacode
    implements Metacode<LoginCorporateOptionsModalFragment>,
               RetainMetacode<LoginCorporateOptionsModalFragment>, FindViewMetacode<LoginCorporateOptionsModalFragment> {

    @Override
    public void applySaveRetains(LoginCorporateOptionsModalFragment self, Bundle instanceState) {
        // This key string must match the one read in applyRestoreRetains, or the restored value
        // comes back null.
        instanceState.putSerializable("LoginCorporateOptionsModalFragment_loginField", self.loginField);
    }

    @Override
    public void applyRestoreRetains(LoginCorporateOptionsModalFragment self, Bundle instanceState) {
        // If the Bundle has no entry under this key, getSerializable returns null and loginField
        // is set to null.
        self.loginField = (LoginField) instanceState.getSerializable("LoginCorporateOptionsModalFragment_loginField");
    }

    @Override
    public void applyFindViews(LoginCorporateOptionsModalFragment self, Activity activity) {
        // Searches the whole window, starting from the activity's decor view.
        applyFindViews(self, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(LoginCorporateOptionsModalFragment self, View root) {
        // A missing id leaves the field null, and a view of another type makes the cast throw
        // ClassCastException.
        self.searchEditText = (CustomFontEditText) root.findViewById(R.id.loginCorporateOptionsModalFragment_searchEditText);
        self.cancelButton = (CustomFontTextView) root.findViewById(R.id.loginCorporateOptionsModalFragment_cancelButton);
        self.baseLayout = (LinearLayout) root.findViewById(R.id.loginCorporateOptionsModalFragment_baseLayout);
    }

    /**
     * Reports the fragment class that this metacode serves.
     */
    public Class<LoginCorporateOptionsModalFragment> getMasterClass() {
        return LoginCorporateOptionsModalFragment.class;
    }

}
