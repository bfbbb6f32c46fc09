/*
 * Connects LoginCorporateActivity to the scope system. It binds the five views declared in that
 * class by id. contentLayout reuses the loginActivity_contentLayout id that LoginActivity_Metacode
 * also uses. It injects SharedPreferences when the scope is a ChinaAppScope. A nested producer
 * lets ClientAppScope create the activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoginCorporateActivity_Metacode implements Metacode<LoginCorporateActivity>,
	FindViewMetacode<LoginCorporateActivity>, InjectMetacode<LoginCorporateActivity>
{
 /**
  * Searches the window's decor view, so the corporate layout must already be set.
  */
 public void applyFindViews(LoginCorporateActivity entity, Activity activity) {
  applyFindViews(entity, activity.getWindow().getDecorView());
 }
 public void applyFindViews(LoginCorporateActivity entity, View view) {
  entity.contentLayout = (RelativeLayout)
		  view.findViewById(R.id.loginActivity_contentLayout);
  entity.parentLayout = (RelativeLayout)
		  view.findViewById(R.id.loginCorporateActivity_parentLayout);
  entity.topLayout = (LinearLayout)
		  view.findViewById(R.id.loginCorporateActivity_topLayout);
  entity.subHeaderTextView = (TextView)
		  view.findViewById(R.id.loginCorporateActivity_subHeaderTextView);
  entity.headerTextView = (TextView)
		  view.findViewById(R.id.loginCorporateActivity_headerTextView);
 }

 @SuppressWarnings({"all"})
 public void inject(final MetaScope<?> scope, final LoginCorporateActivity entity)
 {
  // Other scopes leave prefs unchanged; the cast relies on a ChinaAppScope being backed by
  // ChinaAppScope_Metacode.MetaScopeImpl.
  if (scope.isAssignable(ChinaAppScope.class)) {
   entity.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().
   getInstance();
  }
 }

 /**
  * The activity has no static injection points.
  */
 public void injectStatic(final MetaScope<?> scope)
 {
 }

 public Class<LoginCorporateActivity> getMasterClass() {
  return LoginCorporateActivity.class;
 }

 /**
  * The ClientAppScope producer for this activity; each getInstance call returns a new instance
  * with no views bound and nothing injected.
  */
 public static class MetaProducerImpl implements
	 ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer {
  /**
   * Set by the constructor; getInstance does not read it.
   */
  public ClientAppScope __scope__;

  public MetaProducerImpl(ClientAppScope scope) {
   __scope__ = scope;
  }

  @Override
  public LoginCorporateActivity getInstance()
  {
   return new LoginCorporateActivity();
  }

  @Override
  public Class<? extends LoginCorporateActivity> getEntityClass()
  {
   return LoginCorporateActivity.class;
  }

  /**
   * Always true for this producer.
   */
  @Override
  public boolean isImplemented()
  {
   return true;
  }
 }
}
