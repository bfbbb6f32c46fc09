/*
 * Supplies the Jeta hooks for LoginIndividualInputPasswordFragment. applySaveRetains and
 * applyRestoreRetains copy phoneNumber to and from a Bundle, applyFindViews binds the password
 * field and forgot-password link by id, and inject fills the fragment's dependencies. A scope
 * assignable to ChinaAppScope supplies prefs, the encrypted preferences provider and the action
 * executor; a scope assignable to ClientAppScope supplies the recovery activity class; a scope
 * matching both fills all four fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoginIndividualInputPasswordFragment_Metacode implements Metacode<LoginIndividualInputPasswordFragment>
  , RetainMetacode<LoginIndividualInputPasswordFragment>
  , FindViewMetacode<LoginIndividualInputPasswordFragment>
  , InjectMetacode<LoginIndividualInputPasswordFragment>
{
  @Override
  public void applySaveRetains(LoginIndividualInputPasswordFragment master, Bundle bundle) {
    // The key is prefixed with the class name so it does not clash with other entries in the same
    // Bundle.
    bundle.putString("LoginIndividualInputPasswordFragment_phoneNumber", master.phoneNumber);
  }

  @Override
  public void applyRestoreRetains(LoginIndividualInputPasswordFragment master, Bundle bundle) {
    // If the key is absent, getString returns null and phoneNumber becomes null.
    master.phoneNumber = bundle.getString("LoginIndividualInputPasswordFragment_phoneNumber");
  }

  @Override
  public void applyFindViews(LoginIndividualInputPasswordFragment master, Activity activity) {
    // Searching from the decor view covers the whole window, and the work is delegated to the View
    // overload.
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(LoginIndividualInputPasswordFragment master, View view) {
    // An id that is not in the inflated layout yields null for that field.
    master.forgotPasswordTextView = (TextView) view.findViewById(R.id.loginIndividualInputPasswordFragment_forgotPasswordTextView);
    master.passwordEditText = (EditText) view.findViewById(R.id.loginIndividualInputPasswordFragment_passwordEditText);
  }

  @Override
  public void inject(MetaScope<?> scope, LoginIndividualInputPasswordFragment master) {
    // These three dependencies come only from a scope assignable to ChinaAppScope.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      master.prefs = scopeImpl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
      master.encryptedPrefsProvider = scopeImpl.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
      master.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
    // This is a separate check, not an else branch, so one scope can satisfy both blocks.
    if (scope.isAssignable(ClientAppScope.class)) {
      // getEntityClass yields a Class object rather than an instance, which the fragment later
      // uses to build the recovery intent.
      master.recoveryPasswordActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
  }

  /**
   * Empty because the fragment declares no static injected members.
   */
  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public Class<LoginIndividualInputPasswordFragment> getMasterClass() {
    // Tells Jeta which fragment class this metacode serves.
    return LoginIndividualInputPasswordFragment.class;
  }
}
