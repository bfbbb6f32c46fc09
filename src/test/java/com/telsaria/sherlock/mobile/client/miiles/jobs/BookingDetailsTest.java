package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.maps.model.Polyline;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsMapFragment;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The booking screen's services with their live prices, delays, journey time and route; its options. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingDetailsTest {
    @Rule
    public Session session = new Session();

    @Test
    public void servicesWithLivePriceDelayJourneyTimeAndRoute() throws Exception {
        session.signedInRetail("+447700900301");
        long opened = System.currentTimeMillis();
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        View sheet = booking.findViewById(R.id.bookingDetailsActivity_slidingLayout);
        // 2.65 km: 3.00 + 1.50/km, less the customer's 5% loyalty card; the driver is 9 minutes away, the ride 7
        until(() -> shows(sheet, "£6.57") && shows(sheet, "£7.89") && shows(sheet, "9 min"));
        // the arrival: the driver's 9 minutes to the pickup and the ride's 7 (in traffic) from now
        String arrival = ((TextView) booking.findViewById(R.id.journeyTimeTextView)).getText().toString();
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        assertTrue(arrival, arrival.equals("Approximate time of arrival: " + time.format(new Date(opened + 16 * 60_000)))
                || arrival.equals("Approximate time of arrival: " + time.format(new Date(System.currentTimeMillis() + 16 * 60_000))));
        BookingDetailsMapFragment map = (BookingDetailsMapFragment) booking.getSupportFragmentManager()
                .findFragmentById(R.id.booking_details_map_fragment);
        Field route = BookingDetailsMapFragment.class.getDeclaredField("currentRoute");
        route.setAccessible(true);
        until(() -> field(route, map) != null);
        assertEquals(11, ((Polyline) field(route, map)).getPoints().size());

        tap(booking, "Estate");
        assertTrue(shows(booking.findViewById(R.id.bookingDetailsActivity_confirmDoubleButtonView), "Request booking: Estate"));
        View options = booking.findViewById(R.id.bookingDetailsActivity_bookingOptionsFragmentContainer);
        until(() -> shows(options, "£7.89"));
    }

    @Test
    public void firstBookingShowsTheRequestAndAGuideToThePickupTime() throws Exception {
        session.signedInRetail("+447700900303");
        BookingDetailsActivity booking = Steps.open(BookingDetailsActivity.class, intent(CustomerType.RETAIL, CENTRE, STATION));
        priced(booking);
        // the confirm button: the pickup time at its start, beside the arrival time over the request
        TextView arrival = booking.findViewById(R.id.journeyTimeTextView), request = text(booking, "Request booking: Saloon");
        View pickupTime = booking.findViewById(R.id.doubleButtonView_additionalButtonContentContainer);
        until(() -> arrival.isShown() && before(arrival, request, false) && before(pickupTime, arrival, true));
        // over it, the guide reads top to bottom above the pickup time that it points at
        TextView title = text(booking, "Book for later"), description = text(booking, "Tap here to book your ride for a later time.");
        TextView tryNow = text(booking, "Try it now");
        until(() -> before(title, description, false) && before(description, tryNow, false) && before(tryNow, pickupTime, false));
    }

    @Test
    public void optionsDriverNotesPassengersAndSpecialInstructions() throws Exception {
        session.signedInRetail("+447700900302");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        booking.findViewById(R.id.bookingDetailsActivity_optionsLayout).performClick();
        AppHost.waitFor(400);

        booking.findViewById(R.id.optionsModalFragment_addDriverNoteLayout).performClick();
        Activity notes = next(booking);
        ((EditText) notes.findViewById(R.id.addDriverNotesModalFragment_editText)).setText("Ring the bell");
        notes.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        back(booking, notes);

        tap(booking, "Child seats");
        Activity seats = next(booking);
        find(seats.getWindow().getDecorView(), EditText.class).setText("2");
        seats.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        until(seats::isFinishing);
        back(booking, seats);

        shadowOf(booking.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        booking.findViewById(R.id.optionsModalFragment_changePassengersButton).performClick();
        Activity passengers = next(booking);
        until(() -> shows(passengers, "Test Rider"));
        tap(passengers, "Test Rider");
        passengers.findViewById(R.id.availableContactsFragment_confirmButton).performClick();
        back(booking, passengers);

        booking.onBackPressed();
        tap(booking, "Request booking: Saloon");
        UUID id = (UUID) started(booking).getSerializableExtra("JOB_CONFIRMED_ID");
        BookingDetails details = Session.executor().execute(new LoadJobDetailsAction(CustomerType.RETAIL, id, false)).value.booking;
        assertEquals("Ring the bell", details.notes);
        assertTrue(details.instructions.stream().anyMatch(instruction -> "CHILD_SEAT".equals(instruction.code) && "2".equals(instruction.value)));
        assertEquals(0, (int) details.numberOfPassengers);
    }

    @Test
    public void optionsOfferWaitAndReturnOnceTheServiceIsSet() throws Exception {
        session.signedInRetail("+447700900304");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        booking.findViewById(R.id.bookingDetailsActivity_optionsLayout).performClick();
        AppHost.waitFor(400);
        // every service allows it, and the job has the first one once the services are in
        tap(booking, "Wait and return");
        assertTrue(((SwitchCompat) booking.findViewById(R.id.optionsModalFragment_waitAndReturnSwitchCompat)).isChecked());
    }

    /** Whether both views are in sight, the first wholly above the second (sideways: wholly at its left). */
    private static boolean before(View first, View second, boolean sideways) {
        Rect one = new Rect(), two = new Rect();
        return first.getGlobalVisibleRect(one) && second.getGlobalVisibleRect(two) && (sideways ? one.right <= two.left : one.bottom <= two.top);
    }

    private static Object field(Field field, Object of) {
        try {
            return field.get(of);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
