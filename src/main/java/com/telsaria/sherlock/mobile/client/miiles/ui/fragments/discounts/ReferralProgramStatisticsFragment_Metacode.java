/*
 * Provides the generated wiring for ReferralProgramStatisticsFragment. It binds the fragment's
 * four text view fields to layout ids through findViewById, and it injects SharedPreferences from
 * the app scope. The Activity overload of applyFindViews searches the activity's window decor
 * view, and the View overload searches the view it is given. Both of these must run before
 * updateViews touches the fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ReferralProgramStatisticsFragment_Metacode
        implements Metacode<ReferralProgramStatisticsFragment>, FindViewMetacode<ReferralProgramStatisticsFragment>, InjectMetacode<ReferralProgramStatisticsFragment> {

    public Class<ReferralProgramStatisticsFragment> getMasterClass() {
        return ReferralProgramStatisticsFragment.class;
    }

    public void applyFindViews(ReferralProgramStatisticsFragment e, Activity a) {
        // Searches the whole window hierarchy, so the ids must be unique in that activity.
        applyFindViews(e, a.getWindow().getDecorView());
    }

    public void applyFindViews(ReferralProgramStatisticsFragment e, View v) {
        // If an id is not found under v, findViewById returns null and the field is left null.
        e.validaDateTextView = (CustomFontTextView) v.findViewById(R.id.referralProgramStatisticsFragment_validaDateTextView);
        e.friendsCountTextView = (CustomFontTextView) v.findViewById(R.id.referralProgramStatisticsFragment_friendsCountTextView);
        e.invitationNumberTextView = (CustomFontTextView) v.findViewById(R.id.referralProgramStatisticsFragment_invitationNumberTextView);
        e.voucherReceivedTextView = (CustomFontTextView) v.findViewById(R.id.referralProgramStatisticsFragment_voucherReceivedTextView);
    }

    /**
     * Empty because the fragment has no static injected fields.
     */
    public void injectStatic(MetaScope<?> scope) {
    }

    public void inject(MetaScope<?> scope, final ReferralProgramStatisticsFragment e) {
        // Preferences are assigned only for a ChinaAppScope-compatible scope; for any other scope
        // prefs stays unset and updateViews would fail.
        if (scope.isAssignable(ChinaAppScope.class))
            e.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) scope)
                    .android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }

}
