/*
 * Jeta support for BaseListWithAddButtonModalFragment. It saves customerType into the state Bundle
 * and restores it from the same key, and it binds the close button, add button and title views by
 * their baseListModalFragment ids.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class BaseListWithAddButtonModalFragment_Metacode implements Metacode<BaseListWithAddButtonModalFragment>, RetainMetacode<BaseListWithAddButtonModalFragment>, FindViewMetacode<BaseListWithAddButtonModalFragment> {

  @Override
  public void applySaveRetains(BaseListWithAddButtonModalFragment object, Bundle outState) {
    outState.putSerializable("BaseListWithAddButtonModalFragment_customerType", object.customerType);
  }

  @Override
  public void applyRestoreRetains(BaseListWithAddButtonModalFragment object, Bundle savedInstanceState) {
    // A bundle without this key sets customerType to null instead of keeping the current value.
    object.customerType = (CustomerType) savedInstanceState.getSerializable("BaseListWithAddButtonModalFragment_customerType");
  }

  @Override
  public void applyFindViews(BaseListWithAddButtonModalFragment object, Activity activity) {
    applyFindViews(object, activity.getWindow().getDecorView());
  }

  /**
   * Searches the given view tree, and the Activity form passes the window's decor view here. Any
   * id missing from the tree leaves its field null, and onViewCreated would then fail when it sets
   * text or listeners on that view.
   */
  @Override
  public void applyFindViews(BaseListWithAddButtonModalFragment object, View activity) {
    object.closeButtonImageView = (AppCompatImageView) activity.findViewById(R.id.baseListModalFragment_closeButtonImageView);
    object.addButton = (CustomFontTextView) activity.findViewById(R.id.baseListModalFragment_addButton);
    object.titleTextView = (CustomFontTextView) activity.findViewById(R.id.baseListModalFragment_titleTextView);
  }

  @Override
  public Class<BaseListWithAddButtonModalFragment> getMasterClass() {
    return BaseListWithAddButtonModalFragment.class;
  }
}
