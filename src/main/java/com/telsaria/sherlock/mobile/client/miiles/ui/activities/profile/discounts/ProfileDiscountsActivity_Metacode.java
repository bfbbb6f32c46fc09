/*
 * Binds the view fields of a ProfileDiscountsActivity and fills its injected fields. The view
 * lookup searches under a root view, and the Activity overload uses the window's decor view as
 * that root. For injection, the given MetaScope is tested against two scopes, and each matching
 * scope fills its own group of fields: shared preferences and the action executor from
 * ChinaAppScope, and two activity classes from ClientAppScope. The nested producer lets
 * ClientAppScope create this activity or report its class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfileDiscountsActivity_Metacode implements Metacode<ProfileDiscountsActivity>, FindViewMetacode<ProfileDiscountsActivity>, InjectMetacode<ProfileDiscountsActivity> {

  /**
   * ===========================================
   * org.brooth.androjeta.ui.FindViewMetacode
   * ===========================================
   */

  @Override
  public void applyFindViews(ProfileDiscountsActivity host, Activity activity) {
      // The decor view is the root of the window, so every view inflated into the content area can
      // be found from it. The content view must already be set, or each lookup returns null.
      applyFindViews(host, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ProfileDiscountsActivity host, View view) {
    // Each cast assumes the element with that id has the named type, or a ClassCastException is
    // thrown. An id missing from the layout leaves the field null.
    host.baseLayout = (ConstraintLayout) view.findViewById(R.id.profileDiscountsActivity_baseLayout);
    host.enterCodeLayout = (LinearLayout) view.findViewById(R.id.profileDiscountsActivity_enterCodeLayout);
    host.enterCodeEditText = (CustomFontEditText) view.findViewById(R.id.profileDiscountsActivity_enterCodeEditText);
    host.discountListLayout = (LinearLayout) view.findViewById(R.id.profileDiscountsActivity_discountListLayout);
    host.enterCodeDescTextView = (CustomFontTextView) view.findViewById(R.id.profileDiscountsActivity_enterCodeDescTextView);
    host.submitButtonsFragmentContainer = (FragmentContainerView) view.findViewById(R.id.submit_buttons_fragment);
    // The divider field is a plain View, so this line needs no cast.
    host.enterCodeEditTextDivider = view.findViewById(R.id.profileDiscountsActivity_enterCodeEditTextDivider);
    host.toolbarView = (GradientToolbarView) view.findViewById(R.id.toolbar);
  }

  /**
   * ===========================================
   * org.brooth.jeta.inject.InjectMetacode
   * ===========================================
   */

  @Override
  public void inject(final MetaScope<?> metaScope, ProfileDiscountsActivity host) {
    // The two checks are separate ifs, not else-if, so a scope that is assignable to both fills
    // all four fields. A scope that matches neither leaves every injected field unset.
    if (metaScope.isAssignable(ChinaAppScope.class)) {
      // This downcast depends on the isAssignable check above. A scope that passes the check but
      // has another implementation would throw here.
      ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
      host.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
      host.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }

    if (metaScope.isAssignable(ClientAppScope.class)) {
      ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) metaScope;
      // Only Class objects are injected here, so no activity is built. For the referral program,
      // the value is ProfileReferralProgramActivity.class, as returned by that activity's own
      // producer.
      host.profileDiscountListActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountListActivity_ClientAppScope_MetaProducer().getEntityClass();
      host.profileReferralProgramActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileReferralProgramActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
  }

  /**
   * This activity has no static injected members, so there is nothing to do here.
   */
  @Override
  public void injectStatic(final MetaScope<?> metaScope) {
  }

  // ===================================================================================================================
  //  Metacode
  // ===================================================================================================================

  public Class<ProfileDiscountsActivity> getMasterClass() {
    return ProfileDiscountsActivity.class;
  }

  // ===================================================================================================================
  //  Producers / Producible implementations
  // ===================================================================================================================

  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountsActivity_MetaProducer {

    public ClientAppScope __scope__;

    /**
     * Keeps the ClientAppScope that created the producer.
     */
    public MetaProducerImpl(ClientAppScope scope) {
      __scope__ = scope;
    }

    @Override
    public ProfileDiscountsActivity getInstance() {
      // Every call builds a new activity with plain construction, and nothing is cached. Views and
      // injected fields are filled later by the methods above, not here.
      return new ProfileDiscountsActivity();
    }

    @Override
    public Class<? extends ProfileDiscountsActivity> getEntityClass() {
      // This class object is what other screens receive when they inject the activity class
      // instead of an instance.
      return ProfileDiscountsActivity.class;
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }
}
