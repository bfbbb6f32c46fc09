/*
 * Binds the four views of a SuccessRegistrationActivity to its fields by looking each one up by
 * id. The Activity overload resolves the window's decor view and passes it to the View overload,
 * which does all the lookups, and getMasterClass reports the class this binder serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.app.Activity;
import android.view.View;

public class SuccessRegistrationActivity_Metacode
    implements org.brooth.jeta.Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.SuccessRegistrationActivity>,
               org.brooth.androjeta.ui.FindViewMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.SuccessRegistrationActivity> {
  @Override
  public void applyFindViews(SuccessRegistrationActivity master, Activity activity) {
    // Searching from the decor view covers the whole window, so ids anywhere in the activity's
    // content are found.
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void applyFindViews(SuccessRegistrationActivity master, View view) {
    // Each cast assumes the layout declares that id with that view type; a different type throws
    // ClassCastException, while an id missing from the layout leaves the field null.
    master.placeholderImageView = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CirclePhonePlaceholder) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.successRegistrationActivity_placeholderImageView);
    master.avatarImageView = (android.widget.ImageView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.successRegistrationActivity_avatarImageView);
    master.continueButton = (com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.successRegistrationActivity_continueButton);
    master.progressBar = (android.widget.ProgressBar) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.successRegistrationActivity_progressBar);
  }

  @Override
  public java.lang.Class<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.SuccessRegistrationActivity> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.SuccessRegistrationActivity.class;
  }
}
