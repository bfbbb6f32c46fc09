package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByQueryAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseArrivalDetailsActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the arrival details of a pickup at an airport terminal, filled in from the flight number. */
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
        click(points, "Terminal 5 Arrivals Meeting Point");
        until(points::isFinishing);
        returnTo(flight, points);
        Intent back = started(flight);
        assertEquals(SelectAddressActivity.class.getName(), back.getComponent().getClassName());
        Stop stop = (Stop) back.getSerializableExtra("NEW_STOP");
        assertEquals("Terminal 5 Arrivals Meeting Point, West Airport Terminal 5", stop.address.caption);
        assertEquals("NR 123", stop.arrivalDetails.arrivalNumber);
        assertEquals("Dublin", stop.arrivalDetails.arrivalFrom);
        assertEquals("NR", stop.arrivalDetails.airline.iata);
        assertEquals(tomorrow.getTime().getTime() / 60_000, stop.arrivalDetails.arrivalTime.getTime() / 60_000);
    }
}
