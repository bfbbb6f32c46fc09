/*
 * Saves and restores the four retained fragment fields in a Bundle, each under a key prefixed with
 * the fragment's class name. It also binds the nine view fields by resource id, either from a
 * given container or from the activity's window decor view. The save and restore methods use the
 * same four keys, so they must be changed together.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SuccessConfirmBookingModalFragment_Metacode
        implements Metacode<SuccessConfirmBookingModalFragment>, RetainMetacode<SuccessConfirmBookingModalFragment>, FindViewMetacode<SuccessConfirmBookingModalFragment> {

    /**
     * The enum fields are stored as Serializable values. The number is stored as a String and the
     * flag as a boolean.
     */
    public void applySaveRetains(SuccessConfirmBookingModalFragment target, Bundle outState) {
        outState.putSerializable("SuccessConfirmBookingModalFragment_customerType", target.customerType);
        outState.putString("SuccessConfirmBookingModalFragment_number", target.number);
        outState.putSerializable("SuccessConfirmBookingModalFragment_operationType", target.operationType);
        outState.putBoolean("SuccessConfirmBookingModalFragment_specialRoute", target.specialRoute);
    }

    /**
     * Each key must match its counterpart in applySaveRetains. A missing key gives null for the
     * object fields and false for specialRoute, and the enums are cast back from Serializable.
     */
    public void applyRestoreRetains(SuccessConfirmBookingModalFragment target, Bundle inState) {
        target.customerType = (CustomerType) inState.getSerializable("SuccessConfirmBookingModalFragment_customerType");
        target.number = inState.getString("SuccessConfirmBookingModalFragment_number");
        target.operationType = (BookingOperationType) inState.getSerializable("SuccessConfirmBookingModalFragment_operationType");
        target.specialRoute = inState.getBoolean("SuccessConfirmBookingModalFragment_specialRoute");
    }

    public void applyFindViews(SuccessConfirmBookingModalFragment target, Activity activity) {
        // Searches the whole window, so it finds these ids only if they are in the activity's
        // current view hierarchy.
        applyFindViews(target, activity.getWindow().getDecorView());
    }

    /**
     * An id absent from the container leaves its field null. A view of another type under that id
     * makes the cast throw ClassCastException.
     */
    public void applyFindViews(SuccessConfirmBookingModalFragment target, View container) {
        target.headerTextView = (TextView) container.findViewById(R.id.successConfirmBookingModalFragment_headerTextView);
        target.titleTextView = (TextView) container.findViewById(R.id.successConfirmBookingModalFragment_titleTextView);
        target.bookingActionButtonsDividerView = (View) container.findViewById(R.id.successConfirmBookingModalFragment_bookingActionButtonsDividerView);
        target.repeatTextView = (TextView) container.findViewById(R.id.successConfirmBookingModalFragment_repeatTextView);
        target.bookingActionLayout = (LinearLayout) container.findViewById(R.id.successConfirmBookingModalFragment_bookingActionLayout);
        target.returnTextView = (TextView) container.findViewById(R.id.successConfirmBookingModalFragment_returnTextView);
        target.titleIconImageView = (ImageView) container.findViewById(R.id.successConfirmBookingModalFragment_titleIconImageView);
        target.positiveButton = (CustomerTypeButton) container.findViewById(R.id.successConfirmBookingModalFragment_positiveButton);
        target.messageTextView = (TextView) container.findViewById(R.id.successConfirmBookingModalFragment_messageTextView);
    }

    /**
     * Returns the fragment class this binding code serves.
     */
    public Class<SuccessConfirmBookingModalFragment> getMasterClass() {
        return SuccessConfirmBookingModalFragment.class;
    }
}
