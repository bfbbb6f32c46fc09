package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingDetailsTest {
    @Rule
    public Session session = new Session();

    @Test
    public void options() throws Exception {
        session.signedInRetail("+447700900123");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        booking.findViewById(R.id.bookingDetailsActivity_optionsLayout).performClick();
        AppHost.waitFor(500);
        booking.findViewById(R.id.optionsModalFragment_addDriverNoteLayout).performClick();
        AppHost.idle();
        Activity notes = next(booking);
        System.out.println(AppHost.describe(notes));
        ((EditText) notes.findViewById(R.id.addDriverNotesModalFragment_editText)).setText("Ring the bell");
        notes.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        AppHost.idle();
        back(booking, notes);
        System.out.println(AppHost.describe(booking));
        tap(booking, "Child seats");
        Activity seats = next(booking);
        System.out.println(AppHost.describe(seats));
        ((EditText) find(seats.getWindow().getDecorView(), EditText.class)).setText("2");
        seats.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        until(seats::isFinishing);
        back(booking, seats);
        org.robolectric.Shadows.shadowOf(booking.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        booking.findViewById(R.id.optionsModalFragment_changePassengersButton).performClick();
        AppHost.idle();
        Activity passengers = next(booking);
        until(() -> text(passengers.getWindow().getDecorView(), "Test Rider") != null);
        tap(passengers, "Test Rider");
        System.out.println(AppHost.describe(passengers));
        passengers.findViewById(R.id.availableContactsFragment_confirmButton).performClick();
        AppHost.idle();
        back(booking, passengers);
        booking.onBackPressed();
        AppHost.waitFor(500);
        until(() -> booking.findViewById(R.id.bookingDetailsActivity_confirmDoubleButtonView) != null && text(booking.findViewById(R.id.bookingDetailsActivity_confirmDoubleButtonView), "Approximate") != null);
        System.out.println(AppHost.describe(booking));
        tap(booking, "Request booking: Saloon");
        Intent main = started(booking);
        BookingDetails details = Session.executor().execute(new LoadJobDetailsAction(CustomerType.RETAIL, (UUID) main.getSerializableExtra("JOB_CONFIRMED_ID"), false)).value.booking;
        System.out.println("notes=" + details.notes + " instr=" + details.instructions + " pass=" + details.passengers + " n=" + details.numberOfPassengers);
    }
}
