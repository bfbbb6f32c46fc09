/*
 * Wires the annotated fields of ApplicationTermsUpdatedModalFragment. initialSettings is saved
 * into a Bundle and restored from it under a class-prefixed key. The four views are looked up by
 * id in a root view or in the activity's decor view. Nothing is injected here, since the
 * fragment's LoginModel is created by a field initializer.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ApplicationTermsUpdatedModalFragment_Metacode
    implements Metacode<ApplicationTermsUpdatedModalFragment>,
               RetainMetacode<ApplicationTermsUpdatedModalFragment>,
               FindViewMetacode<ApplicationTermsUpdatedModalFragment> {

  @Override
  public Class<ApplicationTermsUpdatedModalFragment> getMasterClass() {
    return ApplicationTermsUpdatedModalFragment.class;
  }

  @Override
  public void applySaveRetains(ApplicationTermsUpdatedModalFragment master, Bundle to) {
    to.putSerializable("ApplicationTermsUpdatedModalFragment_initialSettings", master.initialSettings);
  }

  @Override
  public void applyRestoreRetains(ApplicationTermsUpdatedModalFragment master, Bundle from) {
    master.initialSettings = (InitialSettingsDto) from.getSerializable("ApplicationTermsUpdatedModalFragment_initialSettings");
  }

  @Override
  public void applyFindViews(ApplicationTermsUpdatedModalFragment master, Activity activity) {
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ApplicationTermsUpdatedModalFragment master, View root) {
    master.positiveButton = (BottomButton) root.findViewById(R.id.applicationTermsUpdatedModalFragment_positiveButton);
    master.agreeSwitcher = (SwitchCompat) root.findViewById(R.id.applicationTermsUpdatedModalFragment_agreeSwitcher);
    master.subHeaderTextView = (CustomFontTextView) root.findViewById(R.id.applicationTermsUpdatedModalFragment_subHeaderTextView);
    master.messageTextView = (CustomFontTextView) root.findViewById(R.id.applicationTermsUpdatedModalFragment_messageTextView);
  }
}
