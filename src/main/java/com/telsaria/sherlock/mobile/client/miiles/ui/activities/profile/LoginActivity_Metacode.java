/*
 * Binds a LoginActivity to its layout and its dependencies: the View overload looks up three views
 * by resource id and stores them in the activity's fields. When the scope is a ClientAppScope,
 * inject also fills the analytics manager from that scope's producer. The Activity overload
 * searches the window's decor view, so the content view must already be set, or the lookups find
 * nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoginActivity_Metacode implements Metacode<LoginActivity>, FindViewMetacode<LoginActivity>,
	InjectMetacode<LoginActivity>
{
 /**
  * Delegates with the window's decor view, so the lookups cover the whole window rather than one
  * subtree.
  */
 public void applyFindViews(LoginActivity entity, Activity activity) {
  applyFindViews(entity, activity.getWindow().getDecorView());
 }
 public void applyFindViews(LoginActivity entity, View view) {
  entity.contentLayout = (RelativeLayout)
		  view.findViewById(R.id.loginActivity_contentLayout);
  entity.continueButton = (BottomButton)
		  view.findViewById(R.id.loginActivity_continueButton);
  entity.toolbarView = (GradientToolbarView)
		  view.findViewById(R.id.loginActivity_toolbarView);
 }

 @SuppressWarnings({"all"})
 public void inject(final MetaScope<?> scope, final LoginActivity entity)
 {
  // Any other scope leaves analyticsManager untouched; the cast below relies on a ClientAppScope
  // being backed by ClientAppScope_Metacode.MetaScopeImpl.
  if (scope.isAssignable(ClientAppScope.class)) {
   entity.analyticsManager = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().
   getInstance();
  }
 }

 /**
  * LoginActivity has no static injection points, so there is nothing to do here.
  */
 public void injectStatic(final MetaScope<?> scope)
 {
 }

 public Class<LoginActivity> getMasterClass() {
  return LoginActivity.class;
 }
}
