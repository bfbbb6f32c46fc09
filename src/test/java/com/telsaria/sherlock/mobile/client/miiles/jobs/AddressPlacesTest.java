package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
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
    public void airportTerminalLeadsToTheFlightDetails() throws Exception {
        MainActivity main = openMain(session, "+447700900131", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        click(pickup, pickup.getString(R.string.addressesFragment_showMoreOptions));
        click(pickup, pickup.getString(R.string.addressesFragment_airports));
        Activity airports = next(pickup);
        text(airports, "City Airport");
        click(airports, "West Airport");
        text(airports, "West Airport Terminal 2");
        click(airports, "West Airport Terminal 5");
        Intent flight = started(airports);
        assertEquals(FlightDetailsActivity.class.getName(), flight.getComponent().getClassName());
        assertEquals("West Airport Terminal 5", ((Address) flight.getSerializableExtra("ADDRESS")).caption);
    }

    @Test
    public void atTheStationAMeetingPointIsChosen() throws Exception {
        MainActivity main = openMain(session, "+447700900133", 51.5308, -0.1238);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        click(pickup, pickup.getString(R.string.addressesFragment_showMoreOptions));
        click(pickup, pickup.getString(R.string.addressesFragment_trainStations));
        Activity stations = next(pickup);
        click(stations, "Central Station");
        Activity points = next(stations);
        assertEquals("MEETING_POINTS_FRAGMENT", points.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        text(points, "Central Station Main Entrance");
        click(points, "Central Station East Exit");
        until(points::isFinishing);
        returnTo(stations, points);
        System.out.println(stations.isFinishing() + " " + org.robolectric.Shadows.shadowOf(stations).getResultCode() + " " + org.robolectric.Shadows.shadowOf(stations).getResultIntent());
        until(stations::isFinishing);
        returnTo(pickup, stations);
        Activity dropOff = next(pickup);
        System.out.println(AppHost.describe(dropOff) + dropOff.getIntent().getExtras());
    }
}
