package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A corporate booking asks for the account's references before it is made. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingCorporateTest {
    @Rule
    public Session session = new Session();

    @Test
    public void corporateBookingCarriesTheReferencesChosenFromTheirOptions() {
        signInCorporate("ACME1", "Carl Caller", "+447700900341");
        BookingDetailsActivity booking = open(CustomerType.CORPORATE, CENTRE, STATION);
        tap(booking, "Request booking: Saloon");
        Activity references = next(booking);
        // the mandatory cost centre offers the server's options; the optional project stays empty
        until(() -> shows(references, "Cost centre *"));
        tap(references, "Cost centre *");
        until(() -> shows(references, "CC310"));
        tap(references, "CC310");
        until(() -> shows(references, "Project"));
        references.findViewById(R.id.referencesModalFragment_doneButton).performClick();
        back(booking, references);

        UUID id = (UUID) started(booking).getSerializableExtra("JOB_CONFIRMED_ID");
        Map<String, String> sent = new HashMap<>();
        for (Reference reference : Session.executor().execute(new LoadJobDetailsAction(CustomerType.CORPORATE, id, false)).value.booking.references) {
            sent.put(reference.name, reference.value);
        }
        assertEquals("CC310", sent.get("Cost centre"));
        assertTrue(sent.containsKey("Project"));
        assertNull(sent.get("Project"));
    }
}
