/*
 * Saves and restores the fragment's initialSettings field through a Bundle under a fixed key, and
 * assigns three of its view fields from views found by resource id. The Activity overload of
 * applyFindViews searches the whole window's decor view, while the View overload searches only the
 * given subtree.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class TermsAndConditionsModalFragment_Metacode implements Metacode<TermsAndConditionsModalFragment>, RetainMetacode<TermsAndConditionsModalFragment>, FindViewMetacode<TermsAndConditionsModalFragment> {
  @Override
  public void applySaveRetains(TermsAndConditionsModalFragment instance, Bundle bundle) {
    // The key must match the one read in applyRestoreRetains, and putSerializable requires
    // InitialSettingsDto to be Serializable; a null field is stored as null.
    bundle.putSerializable("TermsAndConditionsModalFragment_initialSettings", instance.initialSettings);
  }
  
  @Override
  public void applyRestoreRetains(TermsAndConditionsModalFragment instance, Bundle bundle) {
    // If the key is absent, getSerializable returns null, so initialSettings becomes null.
    instance.initialSettings = (InitialSettingsDto) bundle.getSerializable("TermsAndConditionsModalFragment_initialSettings");
  }
  
  @Override
  public void applyFindViews(TermsAndConditionsModalFragment metaObject, Activity activity) {
    applyFindViews(metaObject, activity.getWindow().getDecorView());
  }
  
  @Override
  public void applyFindViews(TermsAndConditionsModalFragment instance, View view) {
    // Each cast assumes the layout declares that id with that view type; a missing id leaves the
    // field null and a different type throws ClassCastException.
    instance.positiveButton = (BottomButton) view.findViewById(R.id.termsAndConditionsModalFragment_positiveButton);
    instance.messageTextView = (CustomFontTextView) view.findViewById(R.id.termsAndConditionsModalFragment_messageTextView);
    instance.toolbarView = (GradientToolbarView) view.findViewById(R.id.termsAndConditionsModalFragment_toolbarView);
  }
  
  public Class<TermsAndConditionsModalFragment> getMasterClass() {
    return TermsAndConditionsModalFragment.class;
  }
}
