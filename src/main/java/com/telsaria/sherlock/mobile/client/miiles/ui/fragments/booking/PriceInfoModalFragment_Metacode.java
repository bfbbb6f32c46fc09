/*
 * Saves the price modal fragment's customer type and job into a Bundle and restores them, and
 * binds its seven annotated view fields by layout id. Save and restore must build their keys the
 * same way, from the class simple name, so that values written by one are found by the other.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class PriceInfoModalFragment_Metacode implements Metacode<PriceInfoModalFragment>, RetainMetacode<PriceInfoModalFragment>, FindViewMetacode<PriceInfoModalFragment> {

    public Class<PriceInfoModalFragment> getMasterClass() {
        return PriceInfoModalFragment.class;
    }

    @Override
    public void applySaveRetains(PriceInfoModalFragment master, Bundle savedState) {
        // Keys are prefixed with the class simple name, for example PriceInfoModalFragment_job, so
        // they do not clash with other entries in the same Bundle.
        String prefix = getMasterClass().getSimpleName() + '_';
        savedState.putSerializable(prefix + "customerType", master.customerType);
        savedState.putSerializable(prefix + "job", master.job);
    }

    @Override
    public void applyRestoreRetains(PriceInfoModalFragment master, Bundle savedState) {
        String prefix = getMasterClass().getSimpleName() + '_';
        // The casts assume the values were written by applySaveRetains; a missing key yields null
        // for both fields.
        master.customerType = (CustomerType) savedState.getSerializable(prefix + "customerType");
        master.job = (JobContext) savedState.getSerializable(prefix + "job");
    }

    @Override
    public void applyFindViews(PriceInfoModalFragment master, Activity host) {
        // Searches the activity's whole window, starting from its decor view.
        applyFindViews(master, host.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(PriceInfoModalFragment master, View host) {
        // Each lookup yields null if the id is absent from the host hierarchy, and that field is
        // then left null.
        master.tariffDescriptionImageView = (ImageView) host.findViewById(R.id.priceInfoModalFragment_tariffDescriptionImageView);
        master.tariffDescriptionTextView = (TextView) host.findViewById(R.id.priceInfoModalFragment_tariffDescriptionTextView);
        master.priceListLayout = (LinearLayout) host.findViewById(R.id.priceInfoModalFragment_priceListLayout);
        master.totalPriceLayout = (LinearLayout) host.findViewById(R.id.priceInfoModalFragment_totalPriceLayout);
        master.tariffDescriptionLayout = (LinearLayout) host.findViewById(R.id.priceInfoModalFragment_tariffDescriptionLayout);
        master.toolbarView = (ModalFragmentToolbarView) host.findViewById(R.id.priceInfoModalFragment_toolbarView);
        master.priceBaseLayout = (LinearLayout) host.findViewById(R.id.priceInfoModalFragment_priceBaseLayout);
    }
}
