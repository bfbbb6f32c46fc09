package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingConfirmTest {
    @Rule
    public Session session = new Session();

    @Test
    public void explore() throws Exception {
        session.signedInRetail("+447700900123");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        tap(booking, "Request booking: Saloon");
        Intent main = started(booking);
        System.out.println(main + " " + main.getExtras());
        System.out.println(session.post("/stub/state", ""));
    }
}
