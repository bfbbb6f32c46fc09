/*
 * Wires the annotated fields of ApplicationRatingModalFragment. customerType is saved into a
 * Bundle and restored from it under a single class-prefixed key. The five views are looked up by
 * id, either in a given root or in the activity's decor view. SharedPreferences is injected from
 * the app scope. Each method assigns the fragment's protected fields directly, so changing a
 * field's type or name in the fragment requires matching changes here.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ApplicationRatingModalFragment_Metacode
    implements Metacode<ApplicationRatingModalFragment>,
               RetainMetacode<ApplicationRatingModalFragment>,
               FindViewMetacode<ApplicationRatingModalFragment>,
               InjectMetacode<ApplicationRatingModalFragment> {

  @Override
  public Class<ApplicationRatingModalFragment> getMasterClass() {
    return ApplicationRatingModalFragment.class;
  }

  @Override
  public void applySaveRetains(ApplicationRatingModalFragment master, Bundle to) {
    to.putSerializable("ApplicationRatingModalFragment_customerType", master.customerType);
  }

  @Override
  public void applyRestoreRetains(ApplicationRatingModalFragment master, Bundle from) {
    master.customerType = (CustomerType) from.getSerializable("ApplicationRatingModalFragment_customerType");
  }

  @Override
  public void applyFindViews(ApplicationRatingModalFragment master, Activity activity) {
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ApplicationRatingModalFragment master, View root) {
    master.negativeButton = (CustomFontTextView) root.findViewById(R.id.applicationRatingModalFragment_negativeButton);
    master.backButtonImageView = (AppCompatImageView) root.findViewById(R.id.applicationRatingModalFragment_backButtonImageView);
    master.appIconImageView = (AppCompatImageView) root.findViewById(R.id.applicationRatingModalFragment_appIconImageView);
    master.messageTextView = (TextView) root.findViewById(R.id.applicationRatingModalFragment_messageTextView);
    master.rateButton = (CustomerTypeButton) root.findViewById(R.id.applicationRatingModalFragment_rateButton);
  }

  @Override
  public void injectStatic(MetaScope<?> s){
  }

  @Override
  public void inject(MetaScope<?> s, ApplicationRatingModalFragment master) {
    if (s.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl chinaAppScope = (ChinaAppScope_Metacode.MetaScopeImpl)s;
      master.prefs = chinaAppScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    } 
  }
}
