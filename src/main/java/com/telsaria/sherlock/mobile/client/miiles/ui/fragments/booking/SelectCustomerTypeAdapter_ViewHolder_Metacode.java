package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SelectCustomerTypeAdapter_ViewHolder_Metacode implements Metacode<SelectCustomerTypeAdapter.ViewHolder>, FindViewMetacode<SelectCustomerTypeAdapter.ViewHolder> {

    @Override
    public void applyFindViews(SelectCustomerTypeAdapter.ViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectCustomerTypeAdapter.ViewHolder master, View view) {
        master.nameTextView = (TextView) view.findViewById(R.id.viewHolder_nameTextView);
        master.checkImageView = (ImageView) view.findViewById(R.id.viewHolder_checkImageView);
    }

    @Override
    public Class<SelectCustomerTypeAdapter.ViewHolder> getMasterClass() {
        return SelectCustomerTypeAdapter.ViewHolder.class;
    }
}
