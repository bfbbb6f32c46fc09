/*
 * Shows the map for the current job, with a header holding the job number and, if a driver is
 * assigned, a panel with the driver's name, vehicle and registration plus a call button.
 * Everything it shows comes from the injected ClientContext's currentJob. onCreate sets the
 * layout, optionally applies a custom font to the injected views, fills the views, wires the call
 * button, and adds MonitorJobMapFragment to the map container.
 */
package com.telsaria.taxi.mobile.client.ui.activities.job;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.telsaria.china.app.FontManager;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.ui.fragments.jobs.MonitorJobMapFragment;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MonitorJobMapActivity extends RoboFragmentActivity {
    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    @InjectView(tag = "monitorMap_driverInfoPanel")
    private LinearLayout driverInfoPanel;

    @InjectView(tag = "monitorMap_driverNameHeaderView")
    private TextView driverNameHeaderView;

    @InjectView(tag = "monitorMap_driverNameView")
    private TextView driverNameView;

    @InjectView(tag = "monitorMap_vehicleHeaderView")
    private TextView vehicleHeaderView;

    @InjectView(tag = "monitorMap_vehicleView")
    private TextView vehicleView;

    @InjectView(tag = "monitorMap_registerNumberHeaderView")
    private TextView registerNumberHeaderView;

    @InjectView(tag = "monitorMap_registerNumberView")
    private TextView registerNumberView;

    @InjectView(tag = "monitorMap_callImageButton")
    private ImageView callImageButton;

    @Inject
    private FontManager fontManager;

    @Inject
    private ActivityDelegator delegator;

    @Inject
    private ClientContext context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__monitor_job_map);
        // The useCustomFont resource flag decides whether every injected view gets the typeface
        // from the font_path asset. This comes after setContentView because the tagged views must
        // exist first.
        if (getResources().getBoolean(R.bool.useCustomFont)) {
            fontManager.initAllInjectedViews(this, Typeface.createFromAsset(getAssets(), getString(R.string.font_path)));
        }
        updateViews();
        initListeners();
        // The fragment is added only when the container is empty, so a recreated activity reuses
        // the restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.map) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.map, new MonitorJobMapFragment()).commit();
    }

    public void initListeners(){
        // The listener is attached only if a driver is assigned at creation. The click reads
        // context.currentJob.driver again, so it dials the driver current at tap time.
        if (context.currentJob.driver != null) {
            callImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The driverInstantCall resource flag is passed to the delegator together with
                    // the phone number.
                    delegator.call(context.currentJob.driver.phone, getResources().getBoolean(R.bool.driverInstantCall));
                }
            });
        }
    }

    public void updateViews() {
        // context.currentJob must be set before this activity starts, because it is dereferenced
        // without a null check.
        Job job = context.currentJob;
        activityHeaderView.setText(String.format(getString(R.string.monitorMap_headerMap), job.number));
        if (job.driver != null) {
            driverInfoPanel.setVisibility(View.VISIBLE);
            driverNameView.setText(job.driver.name);
            // Manufacturer and model are joined with a single space, so "Skoda" and "Octavia" give
            // "Skoda Octavia".
            vehicleView.setText(job.driver.carVehicleManufacturer + " " + job.driver.carModel);
            registerNumberView.setText(job.driver.carRegNumber);
        } else {
            // GONE, rather than INVISIBLE, also frees the panel's layout space when no driver is
            // assigned.
            driverInfoPanel.setVisibility(View.GONE);
        }
    }
}
