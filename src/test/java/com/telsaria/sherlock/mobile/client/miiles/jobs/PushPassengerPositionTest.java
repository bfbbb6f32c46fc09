package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.telsaria.stubs.host.HostTestRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Once signed in, the passenger's position goes to the server while the app is on screen. */
@RunWith(HostTestRunner.class)
public class PushPassengerPositionTest {
    @Rule
    public Session session = new Session();

    @Test
    public void positionReachesServerWhileAppIsOpen() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5033);
        here.setLongitude(-0.1196);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        session.signedInRetail("+447700900153");
        Steps.main();
        String shared = "\"position +447700900153\":\"51.5033,-0.1196\"";
        Steps.until(() -> session.state().contains(shared));
        assertTrue(session.state().contains(shared));
    }

}
