/*
 * Saves, restores and binds state for BookingOptionsFragment. applySaveRetains stores jobContext,
 * customerType and specialInstructions in a Bundle as Serializable values, and applyRestoreRetains
 * reads them back under the same keys with casts, so each retained type must be Serializable.
 * applyFindViews looks up the five annotated views by resource id, either in a given view or in
 * the activity's whole window.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

@SuppressWarnings("unchecked")
public class BookingOptionsFragment_Metacode
        implements Metacode<BookingOptionsFragment>, RetainMetacode<BookingOptionsFragment>, FindViewMetacode<BookingOptionsFragment> {
    @Override
    public void applySaveRetains(BookingOptionsFragment object, Bundle outState) {
        // Prefixing each key with the class name keeps these entries apart from other retained
        // fields stored in the same Bundle.
        outState.putSerializable("BookingOptionsFragment_jobContext", object.jobContext);
        outState.putSerializable("BookingOptionsFragment_customerType", object.customerType);
        outState.putSerializable("BookingOptionsFragment_specialInstructions", object.specialInstructions);
    }
    @Override
    public void applyRestoreRetains(BookingOptionsFragment object, Bundle savedInstanceState) {
        // Keys must match the save side exactly; a missing key yields null, which leaves the field
        // null after restore.
        object.jobContext = (JobContext) savedInstanceState.getSerializable("BookingOptionsFragment_jobContext");
        object.customerType = (CustomerType) savedInstanceState.getSerializable("BookingOptionsFragment_customerType");
        object.specialInstructions = (ArrayList<SpecialInstructionFieldDto>) savedInstanceState.getSerializable("BookingOptionsFragment_specialInstructions");
    }

    @Override
    public void applyFindViews(BookingOptionsFragment object, Activity activity) {
        // The activity variant searches the entire decor view, so any matching id in the window
        // can be bound.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BookingOptionsFragment object, View view) {
        // findViewById returns null when the id is absent from the given hierarchy, leaving that
        // field null.
        object.paymentButtonsLayout = (android.widget.LinearLayout) view.findViewById(R.id.baseBookingMoreDetailsFragment_paymentButtonsLayout);
        object.optionsTitleTextView = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView) view.findViewById(R.id.baseBookingMoreDetailsFragment_optionsTitleTextView);
        object.tripLayout = (android.widget.LinearLayout) view.findViewById(R.id.baseBookingMoreDetailsFragment_tripLayout);
        object.scrollView = (android.widget.ScrollView) view.findViewById(R.id.baseBookingMoreDetailsFragment_scrollView);
        object.paymentLayout = (android.widget.LinearLayout) view.findViewById(R.id.baseBookingMoreDetailsFragment_paymentLayout);
    }

    @Override
    public Class<BookingOptionsFragment> getMasterClass() {
        // Identifies the fragment class these bindings apply to.
        return BookingOptionsFragment.class;
    }
}
