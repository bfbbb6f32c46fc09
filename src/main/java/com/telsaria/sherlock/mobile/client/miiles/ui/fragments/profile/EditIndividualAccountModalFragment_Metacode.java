/*
 * Binds and injects EditIndividualAccountModalFragment's fields for the Jeta framework.
 * applyFindViews assigns the four annotated views by layout id, from either a given root view or
 * the activity's decor view, and inject fills prefs from ChinaAppScope. injectStatic is empty
 * because the fragment declares no static injected members.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class EditIndividualAccountModalFragment_Metacode implements Metacode<EditIndividualAccountModalFragment>
  , FindViewMetacode<EditIndividualAccountModalFragment>
  , InjectMetacode<EditIndividualAccountModalFragment>
{
  @Override
  public void applyFindViews(EditIndividualAccountModalFragment master, Activity activity) {
    // Searching from the decor view covers the whole window, and the work is delegated to the View
    // overload.
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(EditIndividualAccountModalFragment master, View view) {
    // findViewById returns null for an id that is not in the inflated hierarchy, and such a field
    // then stays null.
    master.emailEditText = (EditText) view.findViewById(R.id.editIndividualAccountModalFragment_emailEditText);
    master.nameEditText = (EditText) view.findViewById(R.id.editIndividualAccountModalFragment_nameEditText);
    master.nameLayout = (TextInputLayout) view.findViewById(R.id.editIndividualAccountModalFragment_nameLayout);
    master.emailLayout = (TextInputLayout) view.findViewById(R.id.editIndividualAccountModalFragment_emailLayout);
  }

  @Override
  public void inject(MetaScope<?> scope, EditIndividualAccountModalFragment master) {
    // Only a scope assignable to ChinaAppScope supplies prefs; with any other scope, prefs is left
    // unset.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      master.prefs = scopeImpl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public Class<EditIndividualAccountModalFragment> getMasterClass() {
    // Tells Jeta which fragment class this metacode serves.
    return EditIndividualAccountModalFragment.class;
  }
}
