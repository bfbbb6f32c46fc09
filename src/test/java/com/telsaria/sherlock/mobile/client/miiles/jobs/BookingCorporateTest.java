package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingCorporateTest {
    @Rule
    public Session session = new Session();

    @Test
    public void references() throws Exception {
        signInCorporate("ACME1", "Carl Caller", "+447700900401");
        BookingDetailsActivity booking = open(CustomerType.CORPORATE, CENTRE, STATION);
        System.out.println(AppHost.describe(booking));
        tap(booking, "Request booking: Saloon");
        Activity references = next(booking);
        AppHost.waitFor(500);
        System.out.println(AppHost.describe(references));
        tap(references, "Cost centre");
        until(() -> text(references.getWindow().getDecorView(), "CC310") != null);
        tap(references, "CC310");
        until(() -> text(references.getWindow().getDecorView(), "Project") != null);
        System.out.println(AppHost.describe(references));
        references.findViewById(R.id.referencesModalFragment_doneButton).performClick();
        back(booking, references);
        Intent main = started(booking);
        System.out.println(main.getExtras());
        com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails details = Session.executor().execute(new com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction(CustomerType.CORPORATE, (java.util.UUID) main.getSerializableExtra("JOB_CONFIRMED_ID"), false)).value.booking;
        for (com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference r : details.references) System.out.println(r.name + "=" + r.value);
    }
}
