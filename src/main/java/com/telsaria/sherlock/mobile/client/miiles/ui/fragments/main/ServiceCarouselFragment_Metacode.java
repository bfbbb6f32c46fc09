/*
 * Binds the carousel view into a ServiceCarouselFragment. The Activity overload looks the view up
 * from the window's decor view and hands off to the View overload, which assigns
 * serviceCarouselView by its layout id.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceCarouselView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ServiceCarouselFragment_Metacode implements Metacode<ServiceCarouselFragment>, FindViewMetacode<ServiceCarouselFragment> {

	public Class<ServiceCarouselFragment> getMasterClass() {
		return ServiceCarouselFragment.class;
	}

	public void applyFindViews(ServiceCarouselFragment fragment, Activity activity) {
		applyFindViews(fragment, activity.getWindow().getDecorView());
	}

	public void applyFindViews(ServiceCarouselFragment fragment, View view) {
		fragment.serviceCarouselView = (ServiceCarouselView)view.findViewById(R.id.serviceCarouselFragment_serviceCarouselView);
	}

}
