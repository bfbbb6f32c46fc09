package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 16: airports with their terminals, stations, cruise terminals and places, with their meeting points. */
@RunWith(HostTestRunner.class)
public class AddressPlacesTest {
    @Rule
    public Session session = new Session();

    @Test
    public void airportTerminal() throws Exception {
        MainActivity main = openMain(session, "+447700900131", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        click(pickup, pickup.getString(R.string.addressesFragment_showMoreOptions));
        click(pickup, pickup.getString(R.string.addressesFragment_airports));
        Activity airports = next(pickup);
        text(airports, "West Airport");
        System.out.println(AppHost.describe(airports));
        click(airports, "West Airport");
        text(airports, "West Airport Terminal 5");
        System.out.println(AppHost.describe(airports));
        click(airports, "West Airport Terminal 5");
        Intent n = started(airports);
        System.out.println("A " + n + " " + (n == null ? null : n.getExtras()) + " P " + shadowOfNext(pickup) + " fin " + airports.isFinishing());
    }

    static Intent shadowOfNext(Activity a) { return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity(); }
}
