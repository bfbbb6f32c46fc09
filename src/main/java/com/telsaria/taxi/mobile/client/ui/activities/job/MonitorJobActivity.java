/*
 * Shows the job-monitoring screen from its layout, and when its mbassy handler receives an
 * OnShowJobMapEvent it opens MonitorJobMapActivity on top of itself.
 */
package com.telsaria.taxi.mobile.client.ui.activities.job;

import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.ui.fragments.jobs.MonitorJobFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class MonitorJobActivity extends RoboFragmentActivity {

    @Inject
    private ActivityEventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__monitor_job);
    }

    @Handler
    protected void onShowJobMap(MonitorJobFragment.OnShowJobMapEvent event) {
        // No extras are passed; MonitorJobMapActivity reads the job from the shared ClientContext.
        // This activity is not finished, so Back from the map returns here.
        startActivity(new Intent(this, MonitorJobMapActivity.class));
    }

}
