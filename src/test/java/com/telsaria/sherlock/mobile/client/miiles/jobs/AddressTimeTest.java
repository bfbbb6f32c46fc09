package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Calendar;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A pickup time chosen on the main screen goes with the booking. */
@RunWith(HostTestRunner.class)
public class AddressTimeTest {
    @Rule
    public Session session = new Session();

    @Test
    public void pickupTimeTomorrowGoesWithTheBooking() throws Exception {
        MainActivity main = openMain(session, "+447700900125", 51.5074, -0.1278);
        until(() -> servicesLoaded(main));
        assertTrue(main.findViewById(R.id.doubleButtonView_additionalButtonContentContainer).performClick());
        Activity picker = next(main);
        assertEquals("JOB_TIME_FRAGMENT", picker.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        ((NumberPicker) picker.findViewById(R.id.jobDateTimePickerModalFragment_numberPicker)).setValue(1);
        TimePicker time = picker.findViewById(R.id.jobDateTimePickerModalFragment_timePicker);
        time.setHour(10);
        time.setMinute(6); // the minutes wheel goes in steps of 5
        assertTrue(picker.findViewById(R.id.baseNumberPickerModalFragment_positiveButton).performClick());
        back(main, picker);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 30);
        TextView shown = main.findViewById(R.id.confirmPickupTextView);
        assertEquals(new java.text.SimpleDateFormat("dd MMM\nh:mm a").format(tomorrow.getTime()), shown.getText().toString());

        assertTrue(main.findViewById(R.id.doubleButtonView_mainButtonContentContainer).performClick());
        Date date = (Date) next(main).getIntent().getSerializableExtra("DATE");
        assertEquals(tomorrow.getTime().getTime() / 60_000, date.getTime() / 60_000);
    }
}
