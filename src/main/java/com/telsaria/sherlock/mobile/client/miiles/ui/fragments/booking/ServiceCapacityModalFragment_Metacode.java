/*
 * Supplies the capacity fragment's state retention and view binding. The job is written to and
 * read from a Bundle under one fixed key. The view fields are filled by id lookups from a root
 * view, or from the activity's decor view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ServiceCapacityModalFragment_Metacode implements Metacode<ServiceCapacityModalFragment>, RetainMetacode<ServiceCapacityModalFragment>, FindViewMetacode<ServiceCapacityModalFragment> {
    @Override
    public Class<ServiceCapacityModalFragment> getMasterClass() {
        return ServiceCapacityModalFragment.class;
    }

    @Override
    public void applySaveRetains(ServiceCapacityModalFragment entity, Bundle bundle) {
        // The key is fixed per class, so this job entry cannot collide with another class's entry
        // in the same Bundle.
        bundle.putSerializable("ServiceCapacityModalFragment_job", entity.job);
    }

    @Override
    public void applyRestoreRetains(ServiceCapacityModalFragment entity, Bundle bundle) {
        // If the key is absent from the Bundle, getSerializable returns null and the job becomes
        // null.
        entity.job = (JobContext) bundle.getSerializable("ServiceCapacityModalFragment_job");
    }

    @Override
    public void applyFindViews(ServiceCapacityModalFragment fragment, Activity activity) {
        // Searches from the window's decor view, so the ids are looked up across the whole
        // activity window.
        applyFindViews(fragment, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ServiceCapacityModalFragment fragment, View view) {
        // Each field is assigned from its id lookup. findViewById returns null for an id that is
        // not under the given root, and that null is stored as is.
        fragment.bigBagsCountTextView = (android.widget.TextView) view.findViewById(R.id.serviceCapacityModalFragment_bigBagsCountTextView);
        fragment.bigBagsSeekBar = (android.widget.SeekBar) view.findViewById(R.id.serviceCapacityModalFragment_bigBagsSeekBar);
        fragment.passengersCountTextView = (android.widget.TextView) view.findViewById(R.id.serviceCapacityModalFragment_passengersCountTextView);
        fragment.decreasePassengerCountButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.serviceCapacityModalFragment_decreasePassengerCountButton);
        fragment.smallBagsCountTextView = (android.widget.TextView) view.findViewById(R.id.serviceCapacityModalFragment_smallBagsCountTextView);
        fragment.passengerPickerProgressBar = (android.widget.ProgressBar) view.findViewById(R.id.serviceCapacityModalFragment_passengerPickerProgressBar);
        fragment.toolbarView = (com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView) view.findViewById(R.id.serviceCapacityModalFragment_toolbarView);
        fragment.increasePassengerCountButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) view.findViewById(R.id.serviceCapacityModalFragment_increasePassengerCountButton);
        fragment.passengerPickerImageView = (android.widget.ImageView) view.findViewById(R.id.serviceCapacityModalFragment_passengerPickerImageView);
        fragment.confirmButton = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton) view.findViewById(R.id.serviceCapacityModalFragment_confirmButton);
        fragment.smallBagsSeekBar = (android.widget.SeekBar) view.findViewById(R.id.serviceCapacityModalFragment_smallBagsSeekBar);
    }
}
