/*
 * Binds the annotated fields of BookingFeedbackModalFragment. applySaveRetains and
 * applyRestoreRetains move bookingDetails into and out of a Bundle under one key. The two
 * applyFindViews methods look up the feedback field and the pickup, drop-off and date text views
 * by id, in a given view or in the activity's whole window.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class BookingFeedbackModalFragment_Metacode
    implements Metacode<BookingFeedbackModalFragment>, RetainMetacode<BookingFeedbackModalFragment>, FindViewMetacode<BookingFeedbackModalFragment> {

  @Override
  public Class<BookingFeedbackModalFragment> getMasterClass() {
    return BookingFeedbackModalFragment.class;
  }

  @Override
  public void applySaveRetains(BookingFeedbackModalFragment view, Bundle b) {
    // This key differs from the one BaseBookingConfirmModalFragment_Metacode uses. Save and
    // restore must keep it identical.
    b.putSerializable("BookingFeedbackModalFragment_bookingDetails", view.bookingDetails);
  }

  @Override
  public void applyRestoreRetains(BookingFeedbackModalFragment view, Bundle b) {
    // A bundle without the key leaves bookingDetails null, and onViewCreated dereferences that
    // field.
    view.bookingDetails = (BookingDetails)
        b.getSerializable("BookingFeedbackModalFragment_bookingDetails");
  }

  @Override
  public void applyFindViews(BookingFeedbackModalFragment view, Activity a) {
    // The search starts at the window's decor view, so the first matching view anywhere in the
    // activity is taken.
    applyFindViews(view, a.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(BookingFeedbackModalFragment view, View o) {
    // Each cast assumes its id points to the stated view type. An id that is not found leaves its
    // field null.
    view.feedbackEditText = ((CustomFontEditText)
        o.findViewById(R.id.bookingFeedbackModalFragment_feedbackEditText));
    view.pickupTextView = ((TextView)
        o.findViewById(R.id.bookingFeedbackModalFragment_pickupTextView));
    view.dropoffTextView = ((TextView)
        o.findViewById(R.id.bookingFeedbackModalFragment_dropoffTextView));
    view.jobDateTextView = ((TextView)
        o.findViewById(R.id.bookingFeedbackModalFragment_jobDateTextView));
  }

}
