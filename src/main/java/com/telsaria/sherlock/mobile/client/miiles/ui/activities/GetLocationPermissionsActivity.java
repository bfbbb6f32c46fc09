/*
 * Screen that asks for the runtime permissions listed in its intent and then closes. The request
 * button reads the ArrayList<String> under PERMISSONS_EXTRA, turns it into an array and calls
 * ActivityCompat.requestPermissions with C.requests.PERMISSION_LOCATION. The answer arrives in
 * onRequestPermissionsResult, which sets the result and finishes. Each resume also records in
 * SharedPreferences that the request screen was shown.
 */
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

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Asks for the permissions passed in PERMISSONS_EXTRA. It always closes with result code C.results.PERMISSIONS_CHECKED.
 */
public class GetLocationPermissionsActivity extends BaseFragmentActivity {

    /**
     * Intent key for the permission list; callers must put a serializable ArrayList<String> under
     * it.
     */
    public static final String PERMISSONS_EXTRA = "PERMISSIONS_EXTRA";
    @FindView
    protected View requestButton;

    @Inject
    protected SharedPreferences prefs;

    @Override
    public void initViews() {
        setContentView(R.layout.activity__get_location_permissions);
        super.initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on each resume, replacing the previous one.
        requestButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Request location permissions click");
                ArrayList<String> permissions = (ArrayList<String>) getIntent().getSerializableExtra(PERMISSONS_EXTRA);
                // toArray fills the presized array, so two permissions give a String[2].
                String[] permissionsArray = new String[permissions.size()];
                permissionsArray = permissions.toArray(permissionsArray);
                ActivityCompat.requestPermissions(
                        GetLocationPermissionsActivity.this,
                        permissionsArray,
                        C.requests.PERMISSION_LOCATION);
            }
        });
        // Written on each resume, before any tap, so the flag marks the screen as shown, not the
        // system dialog as answered; apply saves it asynchronously.
        prefs.edit().putBoolean("PERMISSION_REQUESTED_LOCATION", true)
                .apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Other request codes are ignored, and the screen stays open.
        switch (requestCode) {
            // C.requests.PERMISSION_LOCATION matches the request above. Result C.results.PERMISSIONS_CHECKED is set whatever grantResults contain, so
            // callers must check the permission state themselves.
            case C.requests.PERMISSION_LOCATION:
                Logger.INSTANCE.i("Location permissions granted");
                setResult(C.results.PERMISSIONS_CHECKED);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back gives the same result code C.results.PERMISSIONS_CHECKED as answering the request.
        setResult(C.results.PERMISSIONS_CHECKED);
        finish();
    }
}
