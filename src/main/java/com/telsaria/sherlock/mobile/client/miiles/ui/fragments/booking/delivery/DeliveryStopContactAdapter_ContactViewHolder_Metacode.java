/*
 * Fills the four view fields of DeliveryStopContactAdapter.ContactViewHolder by looking up their
 * ids under a given root view, matching the FindView annotations on that holder.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class DeliveryStopContactAdapter_ContactViewHolder_Metacode implements FindViewMetacode<DeliveryStopContactAdapter.ContactViewHolder>, Metacode<DeliveryStopContactAdapter.ContactViewHolder> {

    /**
     * Ties this lookup code to the holder type it serves.
     */
    public Class<DeliveryStopContactAdapter.ContactViewHolder> getMasterClass() {
        return DeliveryStopContactAdapter.ContactViewHolder.class;
    }

    @Override
    public void applyFindViews(DeliveryStopContactAdapter.ContactViewHolder object, Activity activity) {
        // Searches from the window's decor view, so the ids must lie inside that activity's
        // window.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(DeliveryStopContactAdapter.ContactViewHolder object, View view) {
        // The casts are unchecked: a missing id leaves the field null, and a widget of another
        // type throws ClassCastException.
        object.contactPhoneEditText = (PhoneNumberEditText) view.findViewById(R.id.deliveryDetailsModalFragment_contactPhoneEditText);
        object.addressCaption = (CustomFontTextView) view.findViewById(R.id.deliveryStopContactItem_addressCaption);
        object.importContactTextView = (CustomFontTextView) view.findViewById(R.id.deliveryDetailsModalFragment_importContactTextView);
        object.contactNameEditText = (CustomFontEditText) view.findViewById(R.id.deliveryStopContactItem_contactNameEditText);
    }
}
