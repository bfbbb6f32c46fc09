/*
 * Binds the row views of ProfilePaymentViewHolder by looking up each annotated field's id, either
 * inside a given view or inside an activity's window. The ids belong to the
 * layout__item_payment_type row that onCreateItemViewHolder inflates, and the adapter's binding
 * code reads all five fields, so each must resolve.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ProfilePaymentsRecyclerAdapter_ProfilePaymentViewHolder_Metacode implements Metacode<ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder>, FindViewMetacode<ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder> {

    @Override
    public void applyFindViews(ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder master, Activity activity) {
        // An activity has no single item view, so the search starts at its window's decor view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder master, View view) {
        // findViewById returns null for an id absent from the view tree, leaving that field null,
        // while a view of another type makes the cast throw ClassCastException.
        master.paymentRadioButton = (CustomFontRadioButton)view.findViewById(R.id.paymentTypeItem_paymentRadioButton);
        master.paymentTitleTextView = (CustomFontTextView)view.findViewById(R.id.paymentTypeItem_paymentTitleTextView);
        master.addPaymentTextView = (CustomFontTextView)view.findViewById(R.id.paymentTypeItem_addPaymentTextView);
        master.paymentItemsLayout = (LinearLayout)view.findViewById(R.id.paymentTypeItem_paymentItemsLayout);
        master.addPaymentLayout = (RelativeLayout)view.findViewById(R.id.paymentTypeItem_addPaymentLayout);
    }

    /**
     * Reports the holder class these view bindings apply to.
     */
    @Override
    public Class<ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder> getMasterClass() {
        return ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder.class;
    }

}
