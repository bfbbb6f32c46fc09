/*
 * Wires the annotated fields of ApplicationOutdatedModalFragment. It saves customerType and url
 * into a Bundle under keys prefixed with the class name and restores them from the same keys. It
 * looks up the three views by id, either in a given root or in the activity's decor view. It also
 * injects SharedPreferences from the app scope. Each method assigns the fragment's protected
 * fields directly. The key strings used by save and restore must stay identical, or a restored
 * fragment gets null values.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CirclePhonePlaceholder;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ApplicationOutdatedModalFragment_Metacode
    implements Metacode<ApplicationOutdatedModalFragment>,
               RetainMetacode<ApplicationOutdatedModalFragment>,
               FindViewMetacode<ApplicationOutdatedModalFragment>,
               InjectMetacode<ApplicationOutdatedModalFragment> {

  @Override
  public Class<ApplicationOutdatedModalFragment> getMasterClass() {
    return ApplicationOutdatedModalFragment.class;
  }

  @Override
  public void applySaveRetains(ApplicationOutdatedModalFragment master, Bundle to) {
    to.putSerializable("ApplicationOutdatedModalFragment_customerType", master.customerType);
    to.putString("ApplicationOutdatedModalFragment_url", master.url);
  }

  @Override
  public void applyRestoreRetains(ApplicationOutdatedModalFragment master, Bundle from) {
    master.customerType = (CustomerType) from.getSerializable("ApplicationOutdatedModalFragment_customerType");
    master.url = from.getString("ApplicationOutdatedModalFragment_url");
  }

  @Override
  public void applyFindViews(ApplicationOutdatedModalFragment master, Activity activity) {
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ApplicationOutdatedModalFragment master, View root) {
    master.positiveButton = (BottomButton) root.findViewById(R.id.applicationOutdatedModalFragment_positiveButton);
    master.placeholderImageView = (CirclePhonePlaceholder) root.findViewById(R.id.applicationOutdatedModalFragment_placeholderImageView);
    master.versionTextView = (TextView) root.findViewById(R.id.applicationOutdatedModalFragment_versionTextView);
  }

  @Override
  public void injectStatic(MetaScope<?> s){
  }

  @Override
  public void inject(MetaScope<?> s, ApplicationOutdatedModalFragment master) {
    if (s.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl chinaAppScope = (ChinaAppScope_Metacode.MetaScopeImpl)s;
      master.prefs = chinaAppScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    } 
  }
}
