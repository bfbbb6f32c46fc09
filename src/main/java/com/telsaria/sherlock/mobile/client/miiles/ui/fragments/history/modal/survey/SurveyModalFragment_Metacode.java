/*
 * Generated binder that fills the survey modal fragment's fields in three separate steps. Retain
 * calls copy the fragment's shown flag into a Bundle and back again across state saving. View
 * lookup assigns each annotated view field from a view tree or from an activity's window.
 * Injection pulls service instances out of whichever application scopes the given scope matches.
 * Each step writes straight into the fragment's own fields, so the fields must stay visible to
 * this class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Implements one interface per concern, so the library can call retain, view lookup and injection
 * on their own and at different times.
 */
public class SurveyModalFragment_Metacode implements Metacode<SurveyModalFragment>, RetainMetacode<SurveyModalFragment>, FindViewMetacode<SurveyModalFragment>, InjectMetacode<SurveyModalFragment> {

    @Override
    public Class<SurveyModalFragment> getMasterClass() {
        return SurveyModalFragment.class;
    }

    @Override
    public void applySaveRetains(SurveyModalFragment master, Bundle outBundle) {
        // The key must match the one read in applyRestoreRetains, or the flag will not survive
        // recreation.
        outBundle.putBoolean("SurveyModalFragment_shown", master.shown);
    }

    @Override
    public void applyRestoreRetains(SurveyModalFragment master, Bundle savedInstanceState) {
        // Bundle.getBoolean returns false when the key is missing, so a bundle saved before this
        // key existed restores shown as false; the bundle itself must be non-null.
        master.shown = savedInstanceState.getBoolean("SurveyModalFragment_shown");
    }

    @Override
    public void applyFindViews(SurveyModalFragment master, Activity source) {
        // Delegates to the View overload with the window's decor view, so lookups search the whole
        // activity hierarchy and not just one fragment's layout.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SurveyModalFragment master, View source) {
        // findViewById returns null for an id absent from the searched tree, leaving that field
        // null; a view of a different class at that id throws ClassCastException here.
        master.tipsLayout = (android.widget.LinearLayout) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_tipsLayout);
        master.leftActionButton = (android.widget.TextView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_leftActionButton);
        master.tipAmountRangeLayout = (android.widget.LinearLayout) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_tipAmountRangeLayout);
        master.enterTipValueEditText = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_enterTipValueEditText);
        master.feedbackLayout = (android.widget.LinearLayout) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_feedbackLayout);
        master.driverImageView = (android.widget.ImageView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_driverImageView);
        master.actionButtonLayout = (android.widget.LinearLayout) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_actionButtonLayout);
        // Two rating bars are bound, this one and the Filled one below, each from its own id.
        master.journeyRateRatingBar = (com.willy.ratingbar.ScaleRatingBar) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_journeyRateRatingBar);
        master.positiveButton = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_positiveButton);
        master.closeButtonImageView = (android.widget.ImageView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_closeButtonImageView);
        master.feedbackEditText = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_feedbackEditText);
        master.tripInfoTextView = (android.widget.TextView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_tripInfoTextView);
        master.tipButton = (android.widget.TextView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_tipButton);
        master.scrollLayout = (android.widget.ScrollView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_scrollLayout);
        master.journeyRateRatingBarFilled = (com.willy.ratingbar.ScaleRatingBar) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_journeyRateRatingBarFilled);
        master.tipMessageTextView = (android.widget.TextView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_tipMessageTextView);
        master.rightActionButton = (android.widget.TextView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.surveyModalFragment_rightActionButton);
    }

    /**
     * Nothing static is injected, so this is intentionally empty.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, SurveyModalFragment master) {
        // The two scope checks are independent, so a scope that satisfies both fills all four
        // fields; a scope matching neither leaves them unchanged.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // actionExecutor and executor are both asked of the same producer, one call each.
            master.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.executor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        if (metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // storageBean is what the survey fragments use to share state such as the survey
            // context.
            master.storageBean = scope.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }
}
