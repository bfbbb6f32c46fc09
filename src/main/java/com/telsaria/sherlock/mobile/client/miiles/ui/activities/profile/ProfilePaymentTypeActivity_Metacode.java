/*
 * Connects ProfilePaymentTypeActivity to the scope system. It binds the header text view and the
 * toolbar by id. The toolbar uses the generic toolbar id rather than a screen-prefixed one. It
 * also exposes a producer through which ClientAppScope builds the activity. It does not implement
 * InjectMetacode, so no fields are injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ProfilePaymentTypeActivity_Metacode implements Metacode<ProfilePaymentTypeActivity>,
	FindViewMetacode<ProfilePaymentTypeActivity>
{
 public void applyFindViews(ProfilePaymentTypeActivity entity, Activity activity) {
  applyFindViews(entity, activity.getWindow().getDecorView());
 }
 public void applyFindViews(ProfilePaymentTypeActivity entity, View view) {
  entity.activityHeader = (TextView)
		  view.findViewById(R.id.profilePaymentTypeActivity_activityHeader);
  entity.toolbarView = (GradientToolbarView)
		  view.findViewById(R.id.toolbar);
 }

 /**
  * The ClientAppScope producer for this activity; each getInstance call returns a new, unbound
  * instance.
  */
 public static class MetaProducerImpl implements
	 ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer {
  /**
   * Set by the constructor; getInstance does not read it.
   */
  public ClientAppScope __scope__;

  public MetaProducerImpl(ClientAppScope scope) {
   __scope__ = scope;
  }

  @Override
  public ProfilePaymentTypeActivity getInstance()
  {
   return new ProfilePaymentTypeActivity();
  }

  @Override
  public Class<? extends ProfilePaymentTypeActivity> getEntityClass()
  {
   return ProfilePaymentTypeActivity.class;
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

 /**
  * Links this metacode to the activity class it serves.
  */
 public Class<ProfilePaymentTypeActivity> getMasterClass() {
  return ProfilePaymentTypeActivity.class;
 }
}
