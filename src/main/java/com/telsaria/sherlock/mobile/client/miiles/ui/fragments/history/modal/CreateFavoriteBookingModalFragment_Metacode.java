/*
 * Generated glue for the favourite modal: it stores bookingDetails in a Bundle under a
 * class-prefixed key and restores it, and it binds the two @FindView fields by resource id from
 * either an Activity or a View root.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CreateFavoriteBookingModalFragment_Metacode implements Metacode<CreateFavoriteBookingModalFragment>, RetainMetacode<CreateFavoriteBookingModalFragment>,
        FindViewMetacode<CreateFavoriteBookingModalFragment> {

    @Override
    public void applySaveRetains(CreateFavoriteBookingModalFragment target, Bundle state) {
        // Only bookingDetails is retained; the typed name is not saved by this code.
        state.putSerializable("CreateFavoriteBookingModalFragment_bookingDetails", target.bookingDetails);
    }

    @Override
    public void applyRestoreRetains(CreateFavoriteBookingModalFragment target, Bundle state) {
        target.bookingDetails = (BookingDetails) state.getSerializable("CreateFavoriteBookingModalFragment_bookingDetails");
    }

    @Override
    public void applyFindViews(CreateFavoriteBookingModalFragment target, Activity root) {
        // The Activity overload searches the whole decor view, then delegates to the View
        // overload.
        applyFindViews(target, root.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(CreateFavoriteBookingModalFragment target, View root) {
        // If an id is not in the inflated layout, the field is set to null and its first use in
        // onViewCreated fails.
        target.editLayout = (TextInputLayout) root.findViewById(R.id.createFavoriteBookingModalFragment_editLayout);
        target.favoriteEditText = (CustomFontEditText) root.findViewById(R.id.createFavoriteBookingModalFragment_favoriteEditText);
    }

    @Override
    public Class<CreateFavoriteBookingModalFragment> getMasterClass() {
        return CreateFavoriteBookingModalFragment.class;
    }
}
