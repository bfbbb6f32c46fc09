package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A ride as directed (by the hour) or with the destination told to the driver, and a stop added on the way. */
@RunWith(HostTestRunner.class)
public class AddressRouteTest {
    private static final String HERE = "Zone 30-97, 51.5074 -0.1278";

    @Rule
    public Session session = new Session();

    @Test
    public void asDirectedAndDestinationUnknown() throws Exception {
        MainActivity main = openMain(session, "+447700900129", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.doubleButtonView_mainButtonContentContainer).performClick());
        Activity dropOff = next(main);

        tap(dropOff, dropOff.getString(R.string.addressesFragment_showMoreOptions));
        tap(dropOff, dropOff.getString(R.string.addressesFragment_asDirected));
        Activity hours = next(dropOff);
        assertEquals("AS_DIRECTED_FRAGMENT", hours.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        text(hours, hours.getString(R.string.asDirectedFragment_title));
        ((NumberPicker) hours.findViewById(R.id.timeNumberPickerModalFragment_hoursNumberPicker)).setValue(1);
        ((NumberPicker) hours.findViewById(R.id.timeNumberPickerModalFragment_minutesNumberPicker)).setValue(6);
        assertTrue(hours.findViewById(R.id.baseNumberPickerModalFragment_positiveButton).performClick());
        until(hours::isFinishing);
        back(dropOff, hours);
        Intent details = started(dropOff);
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        JobContext job = (JobContext) details.getSerializableExtra("JOB_CONTEXT");
        assertEquals(HERE, job.stops.get(0).address.caption);
        assertTrue(job.routeInfo.asDirected);
        assertEquals(90, (int) job.routeInfo.asDirectedMinutes);

        tap(dropOff, dropOff.getString(R.string.addressesFragment_showMoreOptions));
        tap(dropOff, dropOff.getString(R.string.addressesFragment_tellToDriver));
        job = (JobContext) started(dropOff).getSerializableExtra("JOB_CONTEXT");
        assertEquals(HERE, job.stops.get(0).address.caption);
        assertTrue(job.routeInfo.destinationUnknown);
    }

    @Test
    public void stopAddedOnTheWay() throws Exception {
        MainActivity main = openMain(session, "+447700900130", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.doubleButtonView_mainButtonContentContainer).performClick());
        Activity dropOff = next(main);
        ((EditText) dropOff.findViewById(R.id.selectAddressStopListHeaderFragment_addressEditTextView)).setText("Baker Street");
        tap(dropOff, "3 Baker Street");
        Activity details = next(dropOff);

        tap(details, details.getString(R.string.historyMoreDetailFragment_addStopButton));
        Activity stop = next(details);
        ((EditText) stop.findViewById(R.id.selectAddressStopListHeaderFragment_addressEditTextView)).setText("Oxford Street");
        tap(stop, "5 Oxford Street");
        Intent back = started(stop);
        JobContext job = (JobContext) back.getSerializableExtra("JOB_CONTEXT");
        assertEquals(3, job.stops.size());
        assertEquals("3 Baker Street", job.stops.get(1).address.caption);
        assertEquals("5 Oxford Street", job.stops.get(2).address.caption);
        bringBack(details, back);
        text(details, "5 Oxford Street");
        text(details, "3 Baker Street");
    }
}
