/*
 * Binds the four @FindView fields of AvailablePassengerAdapter.ViewHolder to the views with the
 * availableContactItem ids. The Activity form searches from the window's decor view by delegating
 * to the View form.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AvailablePassengerAdapter_ViewHolder_Metacode implements Metacode<AvailablePassengerAdapter.ViewHolder>, FindViewMetacode<AvailablePassengerAdapter.ViewHolder> {

  @Override
  public void applyFindViews(AvailablePassengerAdapter.ViewHolder object, Activity activity) {
    applyFindViews(object, activity.getWindow().getDecorView());
  }

  /**
   * findViewById returns null when an id is absent from the searched tree. The row layout must
   * therefore contain all four ids, or the matching field stays null and onBindItemViewHolder
   * fails when it uses that field.
   */
  @Override
  public void applyFindViews(AvailablePassengerAdapter.ViewHolder object, View activity) {
    object.emailTextView = (CustomFontTextView) activity.findViewById(R.id.availableContactItem_emailTextView);
    object.radioButton = (CustomFontRadioButton) activity.findViewById(R.id.availableContactItem_radioButton);
    object.phoneTextView = (CustomFontTextView) activity.findViewById(R.id.availableContactItem_phoneTextView);
    object.nameTextView = (CustomFontTextView) activity.findViewById(R.id.availableContactItem_nameTextView);
  }

  @Override
  public Class<AvailablePassengerAdapter.ViewHolder> getMasterClass() {
    return AvailablePassengerAdapter.ViewHolder.class;
  }
}
