package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Asks for one runtime permission, whose name comes from the PERMISSONS_EXTRA intent extra. It
 * always finishes with result C.results.PERMISSIONS_CHECKED, whether the request was answered or the screen was backed out
 * of.
 */
public class GetNotificationPermissionsActivity extends BaseFragmentActivity {

	public final static String PERMISSONS_EXTRA = "PERMISSIONS_EXTRA";

	@Inject
	protected SharedPreferences prefs;

	@FindView
	protected View requestButton;

	@Override
	public void initViews() {
		// The layout is set before super.initViews(), so the base setup runs against this content.
		setContentView(R.layout.activity__get_notification_permissions);
		super.initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		requestButton.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				Logger.INSTANCE.d("Request notification permissions click");
				// Request code C.requests.PERMISSION_NOTIFICATION must match the check in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(GetNotificationPermissionsActivity.this,
						new String[] {getIntent().getStringExtra(PERMISSONS_EXTRA)},
						C.requests.PERMISSION_NOTIFICATION);
			}
		});
		// The flag is reset on every resume, not only on the first.
		prefs.edit().putBoolean("PERMISSION_REQUESTED_NOTIFICATION", false).apply();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the request code is checked. grantResults is not read, so a denial also returns
		// C.results.PERMISSIONS_CHECKED.
		if (requestCode == C.requests.PERMISSION_NOTIFICATION) {
			Logger.INSTANCE.i("Notification permissions granted");
			setResult(C.results.PERMISSIONS_CHECKED);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Same result code as an answered request, so the caller cannot tell the two apart.
		setResult(C.results.PERMISSIONS_CHECKED);
		finish();
	}
}
