/*
 * Binds the four TextView fields of a voucher view holder from ids under a host view. It uses the
 * same ids as the loyalty-card holder, since both adapters inflate the same item layout.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ProfileVoucherAdapter_VoucherItemViewHolder_Metacode implements Metacode<ProfileVoucherAdapter.VoucherItemViewHolder>, FindViewMetacode<ProfileVoucherAdapter.VoucherItemViewHolder> {
    public void applyFindViews(ProfileVoucherAdapter.VoucherItemViewHolder target, Activity host) {
        applyFindViews(target, host.getWindow().getDecorView());
    }

    /**
     * subTitleTextView maps to id subtitleTextView; the Activity overload above reaches this
     * method through the window's decor view.
     */
    public void applyFindViews(ProfileVoucherAdapter.VoucherItemViewHolder target, View host) {
        target.discountValueTextView = (TextView) host.findViewById(R.id.discountValueTextView);
        target.subTitleTextView = (TextView) host.findViewById(R.id.subtitleTextView);
        target.titleTextView = (TextView) host.findViewById(R.id.titleTextView);
        target.statusTextView = (TextView) host.findViewById(R.id.statusTextView);
    }

    public Class<ProfileVoucherAdapter.VoucherItemViewHolder> getMasterClass() {
        return ProfileVoucherAdapter.VoucherItemViewHolder.class;
    }
}
