/*
 * Saves and restores the three @Retain fields of LostPropertyModalFragment in a Bundle and binds
 * its @FindView fields to views by id. The mode is stored as a boolean, while the booking and the
 * item list go in as serializable entries. Restore reads back the same keys that save wrote, so
 * the two methods must change together.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class LostPropertyModalFragment_Metacode implements Metacode<LostPropertyModalFragment>,
                                                           RetainMetacode<LostPropertyModalFragment>,
                                                           FindViewMetacode<LostPropertyModalFragment> {

    /**
     * Each key is prefixed with the fragment's class name, keeping it distinct from keys other
     * classes put into the same bundle.
     */
    protected static final String RETAIN_KEY__IN_PROGRESS_MODE = "LostPropertyModalFragment_inProgressMode";
    protected static final String RETAIN_KEY__BOOKING_DETAILS = "LostPropertyModalFragment_bookingDetails";
    protected static final String RETAIN_KEY__PROPERTIES = "LostPropertyModalFragment_properties";

    @Override
    public Class<LostPropertyModalFragment> getMasterClass() {
        return LostPropertyModalFragment.class;
    }

    @Override
    public void applySaveRetains(LostPropertyModalFragment master, Bundle bundle) {
        bundle.putBoolean(RETAIN_KEY__IN_PROGRESS_MODE, master.inProgressMode);
        bundle.putSerializable(RETAIN_KEY__BOOKING_DETAILS, master.bookingDetails);
        bundle.putSerializable(RETAIN_KEY__PROPERTIES, master.properties);
    }

    @Override
    public void applyRestoreRetains(LostPropertyModalFragment master, Bundle bundle) {
        // Bundle.getBoolean returns false for a missing key, so a bundle without this entry
        // restores finished mode instead of the field's initial true.
        master.inProgressMode = bundle.getBoolean(RETAIN_KEY__IN_PROGRESS_MODE);
        master.bookingDetails = (BookingDetails) bundle.getSerializable(RETAIN_KEY__BOOKING_DETAILS);
        // A list saved before the first OK load is null and comes back as null.
        master.properties = (ArrayList<LostPropertyDto>) bundle.getSerializable(RETAIN_KEY__PROPERTIES);
    }

    @Override
    public void applyFindViews(LostPropertyModalFragment master, Activity activity) {
        // The Activity variant searches the whole window's decor view, so these ids have to be
        // unique across everything shown in the window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(LostPropertyModalFragment master, View root) {

        // Each field is matched by id; findViewById gives null when the searched layout lacks that
        // id.
        master.pickupTextView = (TextView) root.findViewById(R.id.lostPropertyModalFragment_pickupTextView);
        master.jobDateTextView = (TextView) root.findViewById(R.id.lostPropertyModalFragment_jobDateTextView);
        master.listProgressBar = (ProgressWheel) root.findViewById(R.id.lostPropertyModalFragment_listProgressBar);
        master.inProgressButton = (TextView) root.findViewById(R.id.lostPropertyModalFragment_inProgressButton);
        master.dropoffTextView = (TextView) root.findViewById(R.id.lostPropertyModalFragment_dropoffTextView);
        master.finishedButton = (TextView) root.findViewById(R.id.lostPropertyModalFragment_finishedButton);
        master.addButtonTextView = (CustomFontTextView) root.findViewById(R.id.lostPropertyModalFragment_addButtonTextView);
        master.backButtonImageView = (ImageView) root.findViewById(R.id.lostPropertyModalFragment_backButtonImageView);
        master.switcherBox = root.findViewById(R.id.lostPropertyModalFragment_switcherBox);
    }
}
