/*
 * Shows the additional information layout and always reports RESULT_OK when the user leaves with
 * back.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.os.Bundle;

import com.telsaria.taxi.mobile.client.R;

import roboguice.activity.RoboFragmentActivity;

public class AdditionalInformationActivity extends RoboFragmentActivity {

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity__additional_info);
	  }
	  
	  @Override
	  public void onBackPressed() {
		  // RESULT_OK makes MakeBookingActivity refresh its form when this screen closes.
		  setResult(RESULT_OK);
		  finish();
	  }
}
