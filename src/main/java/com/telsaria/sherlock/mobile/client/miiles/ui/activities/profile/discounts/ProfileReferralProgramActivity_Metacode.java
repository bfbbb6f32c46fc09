/*
 * Binds the seven view fields of ProfileReferralProgramActivity from its layout and fills its
 * preferences and action executor from a ChinaAppScope. The nested producer lets ClientAppScope
 * create the activity or report its class. ProfileDiscountsActivity's injection reads that class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfileReferralProgramActivity_Metacode implements Metacode<ProfileReferralProgramActivity>, FindViewMetacode<ProfileReferralProgramActivity>, InjectMetacode<ProfileReferralProgramActivity> {

  /**
   * ===========================================
   * org.brooth.androjeta.ui.FindViewMetacode
   * ===========================================
   */

  @Override
  public void applyFindViews(ProfileReferralProgramActivity host, Activity activity) {
      // The decor view is the window root, so lookups can reach every view in the content area
      // once the layout has been set.
      applyFindViews(host, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ProfileReferralProgramActivity host, View view) {
    // Each cast must match the element type in the layout, or a ClassCastException is thrown. A
    // missing id leaves its field null, and updateViews reads these fields without null checks.
    host.shareCodeTextView = (CustomFontTextView) view.findViewById(R.id.profileReferralProgramActivity_shareCodeTextView);
    host.shareLayout = (ConstraintLayout) view.findViewById(R.id.profileReferralProgramActivity_shareLayout);
    host.toolbarView = (GradientToolbarView) view.findViewById(R.id.toolbar);
    host.inviteFriendDescTextView = (CustomFontTextView) view.findViewById(R.id.profileReferralProgramActivity_inviteFriendDescTextView);
    // The tab layout's id is also the anchor the activity connects the fragment container to when
    // it animates.
    host.tabLayout = (TabLayout) view.findViewById(R.id.profileReferralProgramActivity_tabLayout);
    host.shareButton = (AppCompatImageView) view.findViewById(R.id.profileReferralProgramActivity_shareButton);
    host.fragmentContainer = (FrameLayout) view.findViewById(R.id.profileReferralProgramActivity_fragmentContainer);
  }

  /**
   * ===========================================
   * org.brooth.jeta.inject.InjectMetacode
   * ===========================================
   */

  @Override
  public void inject(final MetaScope<?> metaScope, ProfileReferralProgramActivity host) {
    // Only a ChinaAppScope fills anything here. With any other scope, prefs stays null, and
    // updateViews reads it whenever a referral code is present.
    if (metaScope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
      host.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
      // Preferences supply the flag that decides whether the statistics tabs appear.
      host.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(final MetaScope<?> metaScope) {
  }

  // ===================================================================================================================
  //  Metacode
  // ===================================================================================================================

  public Class<ProfileReferralProgramActivity> getMasterClass() {
    return ProfileReferralProgramActivity.class;
  }

  // ===================================================================================================================
  //  Producers / Producible implementations
  // ===================================================================================================================

  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileReferralProgramActivity_MetaProducer {

    public ClientAppScope __scope__;

    /**
     * Keeps the ClientAppScope that created this producer.
     */
    public MetaProducerImpl(ClientAppScope scope) {
      __scope__ = scope;
    }

    @Override
    public ProfileReferralProgramActivity getInstance() {
      // Every call builds a new activity. No field is injected at this point.
      return new ProfileReferralProgramActivity();
    }

    @Override
    public Class<? extends ProfileReferralProgramActivity> getEntityClass() {
      // This is the class that ProfileDiscountsActivity_Metacode stores in
      // profileReferralProgramActivityClass.
      return ProfileReferralProgramActivity.class;
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }
}
