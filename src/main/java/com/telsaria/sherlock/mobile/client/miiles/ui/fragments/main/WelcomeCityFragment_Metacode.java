/*
 * Binds WelcomeCityFragment's two image view fields from the layout by id. The Activity overload
 * takes the window's decor view and delegates to the View overload, which does the lookups. A
 * missing id leaves a field null, and a view of another type under the id makes the cast throw
 * ClassCastException.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CityImageView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceImageView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class WelcomeCityFragment_Metacode implements
        Metacode<WelcomeCityFragment>,
        FindViewMetacode<WelcomeCityFragment>
{
    public void applyFindViews(WelcomeCityFragment master, Activity source) {
        applyFindViews(master, source.getWindow().getDecorView());
    }

    public void applyFindViews(WelcomeCityFragment master, View source) {
        master.serviceImageView = (ServiceImageView) source.findViewById(R.id.welcomeCityFragment_serviceImageView);
        master.cityImageView = (CityImageView) source.findViewById(R.id.welcomeCityFragment_cityImageView);
    }

    @Override
    public Class<WelcomeCityFragment> getMasterClass() {
        return WelcomeCityFragment.class;
    }
}
