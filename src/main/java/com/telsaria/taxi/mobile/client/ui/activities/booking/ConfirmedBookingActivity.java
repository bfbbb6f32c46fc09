/*
 * Final screen after a booking is confirmed, and every way out of it leads back to the main
 * activity. Back and the FinishBookingEvent return there plainly. The OpenJobInfoEvent returns
 * there with the job id so that the job can be monitored.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.app.ExtendersProvider;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.ui.activities.MainActivity;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.ConfirmedBookingFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class ConfirmedBookingActivity extends RoboFragmentActivity {
	
	@Inject
	private ActivityEventBus bus;
	
	@Inject
	protected ExtendersProvider extendersProvider;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__confirmed_booking);
    }
	
	@Override
	public void onBackPressed() {
		exit();
	}
	
	private void exit() {
		// The main activity class is resolved through extendersProvider, so the class that
		// actually opens is the one the provider returns for MainActivity.
		Intent mainActivityIntent = new Intent(this, extendersProvider.get(MainActivity.class));
		// If the main activity is already in the task, CLEAR_TOP closes the activities above it,
		// so the booking screens are not left on the back stack. finish then closes this screen as
		// well.
		mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainActivityIntent);
		finish();
	}
	
	@Handler
	protected void onFinishBookingEvent(ConfirmedBookingFragment.FinishBookingEvent event) {
		exit();
	}
	
	@Handler
	protected void onOpenJobInfoEvent(ConfirmedBookingFragment.OpenJobInfoEvent event) {
		Intent mainActivityIntent = new Intent(this, extendersProvider.get(MainActivity.class));
		// Passes the job id under MONITOR_JOB_ID. Only CLEAR_TOP is set here, without NEW_TASK.
		mainActivityIntent.putExtra("MONITOR_JOB_ID", event.jobId);
		mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainActivityIntent);
		finish();
	}
}
