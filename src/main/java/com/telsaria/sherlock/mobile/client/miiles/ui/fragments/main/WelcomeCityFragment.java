/*
 * Runs the welcome screen's city and service animations in step with the fragment lifecycle. Both
 * start on every resume and stop on every pause, and the city animation is released on destroy.
 * The two view fields are bound by WelcomeCityFragment_Metacode, and initViews needs
 * serviceImageView already set because it calls it directly.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CityImageView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceImageView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class WelcomeCityFragment extends ChinaFragment {

    @FindView
    protected ServiceImageView serviceImageView;

    @FindView
    protected CityImageView cityImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__welcome_city, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    @Override
    public void onDestroy() {
        // The release happens before super.onDestroy and needs cityImageView to be non-null at
        // that point.
        cityImageView.releaseCityAnimation();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The default service image is chosen by name from a string resource, not by a drawable
        // id.
        serviceImageView.setServiceImageResource(getString(R.string.welcomeScreenDefaultService));
    }

    private void startAnimation() {
        serviceImageView.startServiceAnimation();
        cityImageView.startCityAnimation(0L);
    }

    private void stopAnimation() {
        // Stopping runs in the reverse order of starting: the city animation is paused, while the
        // service animation is stopped.
        cityImageView.pauseCityAnimation();
        serviceImageView.stopServiceAnimation();
    }

}
