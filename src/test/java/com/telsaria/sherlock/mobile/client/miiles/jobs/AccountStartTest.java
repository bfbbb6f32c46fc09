package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AccountSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetLocationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SplashScreenActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A signed-in customer's launch asks each permission once on its own screen, then opens the main screen. */
@RunWith(HostTestRunner.class)
public class AccountStartTest {
    @Rule
    public Session session = new Session();

    /** The splash screen as the launcher opens it; the controller lets it pause and resume under its screens. */
    private static ActivityController<SplashScreenActivity> launch() {
        Activity start = open(StartActivity.class, null);
        return Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    private static void assertMain(Activity splash) throws InterruptedException {
        Intent main = started(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(CustomerType.RETAIL, main.getSerializableExtra("CUSTOMER_TYPE"));
    }

    @Test
    public void permissionScreensAskOnceThenMain() throws Exception {
        session.signedInRetail("+40712345678");
        ActivityController<SplashScreenActivity> controller = launch();
        Activity splash = controller.get();

        Activity location = next(splash);
        controller.pause();
        assertEquals(GetLocationPermissionsActivity.class, location.getClass());
        tap(location, R.id.getLocationPermissionsActivity_requestButton);
        // the system's permission dialog
        String[] asked = shadowOf(location).getNextStartedActivity().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        location.onRequestPermissionsResult(C.requests.PERMISSION_LOCATION, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        back(splash, location);
        controller.resume();

        Activity notification = next(splash);
        controller.pause();
        assertEquals(GetNotificationPermissionsActivity.class, notification.getClass());
        notification.onBackPressed();
        back(splash, notification);
        controller.resume();
        assertMain(splash);

        // the next launch asks nothing more, though notifications stayed denied
        assertMain(launch().get());
    }
}
