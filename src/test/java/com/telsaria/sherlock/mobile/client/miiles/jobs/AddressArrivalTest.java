package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByQueryAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseArrivalDetailsActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The arrival details of a pickup at an airport terminal (filled in from the flight number) or a station. */
@RunWith(HostTestRunner.class)
public class AddressArrivalTest {
    @Rule
    public Session session = new Session();

    @Test
    public void flightNumberFillsTheArrivalAndAMeetingPointIsChosen() throws Exception {
        signIn(session, "+447700900132");
        Address terminal = Session.executor().execute(new AddressSearchByQueryAction(AddressSearchType.PICKUP,
                "West Airport Terminal 5", 51.47, -0.46, CustomerType.RETAIL)).value.addresses.get(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // as the airport list opens it for a pickup booked ahead
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightDetailsActivity.class)
                .putExtra("CUSTOMER_TYPE", CustomerType.RETAIL).putExtra("ADDRESS", terminal).putExtra("DATE", tomorrow.getTime())
                .putExtra("NOTES_FOR_DRIVER", "");
        Activity flight = Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup().get();
        until(() -> field(flight, BaseArrivalDetailsActivity.class, "meetingPointList") != null); // the terminal's meeting points
        ((EditText) flight.findViewById(R.id.arrivalDetailsActivity_numberEditText)).setText("NR 123");
        EditText from = flight.findViewById(R.id.arrivalDetailsActivity_arrivalFromEditText);
        until(() -> from.getText().toString().equals("Dublin"));
        text(flight, flight.getString(R.string.flightDetailsActivity_airlineFormat, "Northern Airways", "NR"));

        assertTrue(flight.findViewById(R.id.arrivalDetailsActivity_confirmButton).performClick());
        Activity points = next(flight);
        assertEquals("MEETING_POINTS_FRAGMENT", points.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        text(points, "Terminal 5 Taxi Rank");
        tap(points, "Terminal 5 Arrivals Meeting Point");
        until(points::isFinishing);
        back(flight, points);
        Intent back = started(flight);
        assertEquals(SelectAddressActivity.class.getName(), back.getComponent().getClassName());
        Stop stop = (Stop) back.getSerializableExtra("NEW_STOP");
        assertEquals("Terminal 5 Arrivals Meeting Point, West Airport Terminal 5", stop.address.caption);
        assertEquals("NR 123", stop.arrivalDetails.arrivalNumber);
        assertEquals("Dublin", stop.arrivalDetails.arrivalFrom);
        assertEquals("NR", stop.arrivalDetails.airline.iata);
        assertEquals(tomorrow.getTime().getTime() / 60_000, stop.arrivalDetails.arrivalTime.getTime() / 60_000);
    }

    @Test
    public void trainArrivalTimeDelayAndNumber() throws Exception {
        signIn(session, "+447700900138");
        Address station = Session.executor().execute(new AddressSearchByQueryAction(AddressSearchType.PICKUP,
                "Central Station", 51.53, -0.12, CustomerType.RETAIL)).value.addresses.get(0);
        // as the station list opens it for a pickup now, away from the station
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainStationDetailsActivity.class)
                .putExtra("CUSTOMER_TYPE", CustomerType.RETAIL).putExtra("ADDRESS", station).putExtra("NOTES_FOR_DRIVER", "");
        Activity train = Robolectric.buildActivity(TrainStationDetailsActivity.class, intent).setup().get();
        until(() -> field(train, BaseArrivalDetailsActivity.class, "meetingPointList") != null); // the station's meeting points

        assertTrue(train.findViewById(R.id.arrivalDetailsActivity_dateLayout).performClick());
        Activity time = next(train);
        assertEquals("JOB_TIME_FRAGMENT", time.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        Calendar arrival = Calendar.getInstance();
        arrival.add(Calendar.DAY_OF_MONTH, 1);
        arrival.set(Calendar.HOUR_OF_DAY, (arrival.get(Calendar.HOUR_OF_DAY) + 3) % 24);
        arrival.set(Calendar.MINUTE, 0);
        ((NumberPicker) time.findViewById(R.id.jobDateTimePickerModalFragment_numberPicker)).setValue(1);
        TimePicker clock = time.findViewById(R.id.jobDateTimePickerModalFragment_timePicker);
        clock.setMinute(0);
        clock.setHour(arrival.get(Calendar.HOUR_OF_DAY));
        assertTrue(time.findViewById(R.id.baseNumberPickerModalFragment_positiveButton).performClick());
        until(time::isFinishing);
        back(train, time);
        text(train, new SimpleDateFormat("EEE, d MMM, HH:mm").format(arrival.getTime()));

        assertTrue(train.findViewById(R.id.arrivalDetailsActivity_delayLayout).performClick());
        Activity delay = next(train);
        assertEquals("TIME_NUMBER_PICKER_FRAGMENT", delay.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        ((NumberPicker) delay.findViewById(R.id.timeNumberPickerModalFragment_hoursNumberPicker)).setValue(0);
        ((NumberPicker) delay.findViewById(R.id.timeNumberPickerModalFragment_minutesNumberPicker)).setValue(2);
        assertTrue(delay.findViewById(R.id.baseNumberPickerModalFragment_positiveButton).performClick());
        until(delay::isFinishing);
        back(train, delay);
        text(train, train.getString(R.string.arrivalDetailsActivity_pickupDelayFormat_min, 10));

        ((EditText) train.findViewById(R.id.arrivalDetailsActivity_numberEditText)).setText("IC 42");
        assertTrue(train.findViewById(R.id.arrivalDetailsActivity_confirmButton).performClick());
        Activity points = next(train);
        tap(points, "Central Station Main Entrance");
        until(points::isFinishing);
        back(train, points);
        Stop stop = (Stop) started(train).getSerializableExtra("NEW_STOP");
        assertEquals("Central Station Main Entrance, Central Station", stop.address.caption);
        assertEquals("IC 42", stop.arrivalDetails.arrivalNumber);
        assertEquals(10, (int) stop.arrivalDetails.pickupTimeDelay);
        assertEquals(arrival.getTime().getTime() / 60_000, stop.arrivalDetails.arrivalTime.getTime() / 60_000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickupAtTheTerminalWhereTheRiderStandsHasArrived() throws Exception {
        signIn(session, "+447700900142");
        locate(51.475, -0.4743); // at the terminal, booking for now
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class)
                .putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP).putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        Activity pickup = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        ((EditText) pickup.findViewById(R.id.selectAddressStopListHeaderFragment_addressEditTextView)).setText("Terminal 5");
        tap(pickup, "West Airport Terminal 5");
        Activity points = next(pickup);
        tap(points, "Terminal 5 Arrivals Meeting Point");
        back(pickup, points);
        Stop stop = ((ArrayList<Stop>) started(pickup).getSerializableExtra("JOB_STOP_LIST")).get(0);
        assertEquals("Terminal 5 Arrivals Meeting Point, West Airport Terminal 5", stop.address.caption);
        assertTrue(stop.arrivalDetails.arrived);
    }
}
