package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class AddressMapTest {
    @Rule
    public Session session = new Session();

    @Test
    public void explore() throws Exception {
        session.signedInRetail("+447700900123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5074); location.setLongitude(-0.1278); location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Activity splash = AppHost.followNext(start);
        AppHost.waitFor(2600);
        Activity main = AppHost.followNext(splash);
        System.out.println("MAIN " + main);
        for (int i = 0; i < 30; i++) { Thread.sleep(100); AppHost.waitFor(100); }
        System.out.println(AppHost.describe(main));
        AppHost.screenshot(main, new java.io.File("/tmp/j13a-main.png"));
    }
}
