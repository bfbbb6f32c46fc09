/*
 * Binds the four TextView fields of a loyalty-card view holder by looking up layout ids under a
 * host view; the Activity overload searches the window's decor view through the View overload.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ProfileLoyaltyCardAdapter_LoyaltyCardItemViewHolder_Metacode implements Metacode<ProfileLoyaltyCardAdapter.LoyaltyCardItemViewHolder>, FindViewMetacode<ProfileLoyaltyCardAdapter.LoyaltyCardItemViewHolder> {
    public void applyFindViews(ProfileLoyaltyCardAdapter.LoyaltyCardItemViewHolder target, Activity host) {
        applyFindViews(target, host.getWindow().getDecorView());
    }

    public void applyFindViews(ProfileLoyaltyCardAdapter.LoyaltyCardItemViewHolder target, View host) {
        target.titleTextView = (TextView) host.findViewById(R.id.titleTextView);
        target.discountValueTextView = (TextView) host.findViewById(R.id.discountValueTextView);
        // The subtitle field is read from id subtitleTextView, spelled with a lowercase t unlike
        // the field name; if the id is missing, the field is left null.
        target.subTitleTextView = (TextView) host.findViewById(R.id.subtitleTextView);
        target.statusTextView = (TextView) host.findViewById(R.id.statusTextView);
    }

    public Class<ProfileLoyaltyCardAdapter.LoyaltyCardItemViewHolder> getMasterClass() {
        return ProfileLoyaltyCardAdapter.LoyaltyCardItemViewHolder.class;
    }
}
