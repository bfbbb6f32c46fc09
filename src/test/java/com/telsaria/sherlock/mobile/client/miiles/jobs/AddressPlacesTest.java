package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Airports with their terminals, stations, cruise terminals and places, with their meeting points. */
@RunWith(HostTestRunner.class)
public class AddressPlacesTest {
    @Rule
    public Session session = new Session();

    @Test
    public void airportTerminalLeadsToTheFlightDetails() throws Exception {
        MainActivity main = openMain(session, "+447700900131", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        tap(pickup, pickup.getString(R.string.addressesFragment_showMoreOptions));
        tap(pickup, pickup.getString(R.string.addressesFragment_airports));
        Activity airports = next(pickup);
        text(airports, "City Airport");
        tap(airports, "West Airport");
        text(airports, "West Airport Terminal 2");
        tap(airports, "West Airport Terminal 5");
        Intent flight = started(airports);
        assertEquals(FlightDetailsActivity.class.getName(), flight.getComponent().getClassName());
        assertEquals("West Airport Terminal 5", ((Address) flight.getSerializableExtra("ADDRESS")).caption);
    }

    @Test
    public void terminalTappedWithTheLocationOffThenTheListClosed() throws Exception {
        MainActivity main = openMain(session, "+447700900141", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        tap(pickup, pickup.getString(R.string.addressesFragment_showMoreOptions));
        tap(pickup, pickup.getString(R.string.addressesFragment_airports));
        ActivityController<BaseActionActivity> airports = Robolectric.buildActivity(BaseActionActivity.class, started(pickup)).setup();
        tap(airports.get(), "West Airport");
        View terminal = target(airports.get(), "West Airport Terminal 5");
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false); // the phone's location is off
        AppHost.waitFor(600);
        terminal.performClick(); // the app first asks for the location settings
        airports.get().finish(); // the user leaves: the list closes before they answer
        airports.pause().stop().destroy();
        AppHost.idle();
        assertNull(shadowOf(airports.get()).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void atTheStationAMeetingPointIsChosen() throws Exception {
        MainActivity main = openMain(session, "+447700900133", 51.5308, -0.1238);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        tap(pickup, pickup.getString(R.string.addressesFragment_showMoreOptions));
        tap(pickup, pickup.getString(R.string.addressesFragment_trainStations));
        Activity stations = next(pickup);
        tap(stations, "Central Station");
        Activity points = next(stations);
        assertEquals("MEETING_POINTS_FRAGMENT", points.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        text(points, "Central Station Main Entrance");
        tap(points, "Central Station East Exit");
        until(points::isFinishing);
        back(stations, points);
        until(stations::isFinishing);
        back(pickup, stations);
        Activity dropOff = next(pickup);
        Stop stop = ((ArrayList<Stop>) dropOff.getIntent().getSerializableExtra("JOB_STOP_LIST")).get(0);
        assertEquals("Central Station East Exit, Central Station", stop.address.caption);
        assertTrue(stop.arrivalDetails.arrived);
    }

    /** The app killed behind the berth list: the list is built again from the saved state, with its terminal. */
    @Test
    public void berthListComesBackAfterTheAppWasKilled() throws Exception {
        MainActivity main = openMain(session, "+447700900135", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.doubleButtonView_mainButtonContentContainer).performClick());
        Activity dropOff = next(main);
        tap(dropOff, dropOff.getString(R.string.addressesFragment_showMoreOptions));
        tap(dropOff, dropOff.getString(R.string.addressesFragment_cruiseTerminals));
        Intent intent = started(dropOff);
        ActivityController<BaseActionActivity> cruise = Robolectric.buildActivity(BaseActionActivity.class, intent).setup();
        tap(cruise.get(), "Harbour Ship Terminal");
        text(cruise.get(), "Harbour Berth 1");
        Bundle state = new Bundle();
        cruise.pause().saveInstanceState(state).stop().destroy();
        BaseActionActivity restored = Robolectric.buildActivity(BaseActionActivity.class, intent).setup(state).get();
        text(restored, string(R.string.addressesFragment_berths) + "\nHarbour Ship Terminal");
        text(restored, "Harbour Berth 2");
    }

    @Test
    public void cruiseBerthAndHospitalGate() throws Exception {
        MainActivity main = openMain(session, "+447700900134", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.doubleButtonView_mainButtonContentContainer).performClick());
        Activity dropOff = next(main);
        tap(dropOff, dropOff.getString(R.string.addressesFragment_showMoreOptions));
        tap(dropOff, dropOff.getString(R.string.addressesFragment_cruiseTerminals));
        Activity cruise = next(dropOff);
        tap(cruise, "Harbour Ship Terminal");
        text(cruise, "Harbour Berth 1");
        tap(cruise, "Harbour Berth 2");
        Intent ship = started(cruise);
        assertEquals(ShipTerminalDetailsActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals("Harbour Berth 2", ((Address) ship.getSerializableExtra("ADDRESS")).caption);

        tap(dropOff, dropOff.getString(R.string.addressesFragment_showMoreOptions));
        tap(dropOff, dropOff.getString(R.string.addressesFragment_places));
        Activity places = next(dropOff);
        tap(places, "Hospitals");
        tap(places, "General Hospital"); // its one meeting point is taken
        until(places::isFinishing);
        back(dropOff, places);
        JobContext job = (JobContext) started(dropOff).getSerializableExtra("JOB_CONTEXT");
        assertEquals("General Hospital Main Gate, General Hospital", job.stops.get(1).address.caption);
    }
}
