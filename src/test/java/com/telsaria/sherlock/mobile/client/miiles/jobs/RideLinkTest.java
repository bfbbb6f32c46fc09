package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.shows;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.tap;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.string;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.LoadBookingFromEmailActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A booking changed, repeated or returned, and the booking link from an e-mail. */
@RunWith(HostTestRunner.class)
public class RideLinkTest {
    @Rule
    public Session session = new Session();

    private Activity follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClass(RuntimeEnvironment.getApplication(), LoadBookingFromEmailActivity.class);
        Activity handler = Steps.open(LoadBookingFromEmailActivity.class, view);
        assertTrue(handler.isFinishing());
        return Steps.next(handler);
    }

    /** An "amend" link opens the booking and then the booking screen to change it. */
    @Test
    public void amendLinkOpensTheBookingToChange() throws Exception {
        Steps.signIn(session, "+447700900491");
        UUID booking = RideSteps.book("Grand Hotel");
        Steps.main();
        Activity main = follow(session.server.getUrl() + "/booking/amend/" + booking);
        assertEquals(MainActivity.class, main.getClass());
        Activity ride = Steps.next(main);
        assertEquals(HistoryItemActivity.class, ride.getClass());
        Intent amend = Steps.started(ride);
        assertEquals(BookingDetailsActivity.class.getName(), amend.getComponent().getClassName());
        JobContext job = (JobContext) amend.getSerializableExtra("JOB_CONTEXT");
        assertEquals(BookingOperationType.AMEND, job.operationType);
        assertEquals(booking, job.id);
        assertEquals("Grand Hotel", job.stops.get(1).address.caption);
    }

    /** A link to a booking that the server does not have: the main screen loads it, gets "not found", and stays. */
    @Test
    public void linkToABookingTheServerDoesNotHave() throws Exception {
        Steps.signIn(session, "+447700900492");
        Steps.main();
        Activity main = follow(session.server.getUrl() + "/booking/cancel/" + UUID.randomUUID());
        until(() -> progress(main));
        until(() -> !progress(main));
        Steps.watch(1000);
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    /** "Return" on a finished ride starts a new booking over the same stops, backwards; "Repeat" after that booking screen. */
    @Test
    public void returnOfAFinishedRideReversesTheStops() throws Exception {
        Activity ride = RideSteps.finishedRide(session, "+447700900341").screen;
        until(() -> shows(ride, string(R.string.historyItemActivity_returnAction)));
        tap(ride, string(R.string.historyItemActivity_returnAction));
        Intent booked = Steps.started(ride);
        assertEquals(BookingDetailsActivity.class.getName(), booked.getComponent().getClassName());
        JobContext job = (JobContext) booked.getSerializableExtra("JOB_CONTEXT");
        assertEquals(BookingOperationType.REPEAT, job.operationType);
        assertEquals("Grand Hotel", job.stops.get(0).address.caption);
        assertEquals("1 Test Street", job.stops.get(1).address.caption);

        // the return's booking screen reloads the customer's discounts; the ride can still be repeated after it
        BookingSteps.priced(Steps.open(BookingDetailsActivity.class, booked));
        tap(ride, string(R.string.historyItemActivity_repeatAction));
        job = (JobContext) Steps.started(ride).getSerializableExtra("JOB_CONTEXT");
        assertEquals(BookingOperationType.REPEAT, job.operationType);
        assertEquals("Grand Hotel", job.stops.get(1).address.caption);
    }

    private static boolean progress(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("PROGRESS_DIALOG") != null;
    }
}
