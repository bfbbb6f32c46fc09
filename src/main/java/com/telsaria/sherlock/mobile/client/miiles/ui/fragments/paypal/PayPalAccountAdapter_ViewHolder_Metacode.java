/*
 * Assigns the PayPal account row's name and email text fields by resource id, either within a
 * given view or, in the Activity overload, across the whole window; getMasterClass ties this
 * binder to the view holder type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class PayPalAccountAdapter_ViewHolder_Metacode implements Metacode<PayPalAccountAdapter.ViewHolder>, FindViewMetacode<PayPalAccountAdapter.ViewHolder> {
  @Override
  public void applyFindViews(PayPalAccountAdapter.ViewHolder metaObject, Activity activity) {
    applyFindViews(metaObject, activity.getWindow().getDecorView());
  }
  
  @Override
  public void applyFindViews(PayPalAccountAdapter.ViewHolder instance, View view) {
    // A missing id leaves the field null, and the adapter's setText call would then throw
    // NullPointerException.
    instance.nameTextView = (TextView) view.findViewById(R.id.payPalAccountItem_nameTextView);
    instance.emailTextView = (TextView) view.findViewById(R.id.payPalAccountItem_emailTextView);
  }
  
  public Class<PayPalAccountAdapter.ViewHolder> getMasterClass() {
    return PayPalAccountAdapter.ViewHolder.class;
  }
}
