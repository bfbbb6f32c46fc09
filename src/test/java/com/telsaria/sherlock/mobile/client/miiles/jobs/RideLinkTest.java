package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.shows;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.tap;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.text;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.telsaria.sherlock.mobile.client.miiles.actions.booking.cancellation.CancelBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.LoadBookingFromEmailActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Jobs 34 and 49: a booking changed, repeated or returned, and the booking link from an e-mail. */
@RunWith(HostTestRunner.class)
public class RideLinkTest {
    @Rule
    public Session session = new Session();

    @After
    public void closeScreens() {
        RideSteps.close();
    }

    private Activity follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClass(RuntimeEnvironment.getApplication(), LoadBookingFromEmailActivity.class);
        Activity handler = RideSteps.open(LoadBookingFromEmailActivity.class, view);
        assertTrue(handler.isFinishing());
        return RideSteps.next(handler);
    }

    /** Job 49 with job 34: an "amend" link opens the booking and then the booking screen to change it. */
    @Test
    public void amendLinkOpensTheBookingToChange() throws Exception {
        RideSteps.signIn(session, "+447700900491");
        UUID booking = RideSteps.book("Grand Hotel");
        RideSteps.main();
        Activity main = follow(session.server.getUrl() + "/booking/amend/" + booking);
        assertEquals(MainActivity.class, main.getClass());
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity ride = RideSteps.next(main);
        assertEquals(HistoryItemActivity.class, ride.getClass());
        until(() -> shadowOf(ride).peekNextStartedActivity() != null);
        Intent amend = shadowOf(ride).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), amend.getComponent().getClassName());
        JobContext job = (JobContext) amend.getSerializableExtra("JOB_CONTEXT");
        assertEquals(BookingOperationType.AMEND, job.operationType);
        assertEquals(booking, job.id);
        assertEquals("Grand Hotel", job.stops.get(1).address.caption);
    }

    /** Job 49, a link to a booking that the server does not have: the main screen loads it, gets "not found", and stays. */
    @Test
    public void linkToABookingTheServerDoesNotHave() throws Exception {
        RideSteps.signIn(session, "+447700900492");
        RideSteps.main();
        Activity main = follow(session.server.getUrl() + "/booking/cancel/" + UUID.randomUUID());
        until(() -> progress(main));
        until(() -> !progress(main));
        RideSteps.watch(1000);
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    /** Job 34: "Return" on a finished ride starts a new booking over the same stops, backwards; "Repeat" after that booking screen. */
    @Test
    public void returnOfAFinishedRideReversesTheStops() throws Exception {
        RideSteps.signIn(session, "+447700900341");
        // a booking screen seen first keeps the customer's loyalty card, which the booking then carries
        BookingSteps.open(CustomerType.RETAIL, BookingSteps.CENTRE, BookingSteps.STATION).finish();
        UUID booking = RideSteps.book("Grand Hotel");
        Session.executor().execute(new CancelBookingAction(booking, CustomerType.RETAIL));
        Activity history = RideSteps.history();
        until(() -> shows(history, "Grand Hotel"));
        tap(history, "Grand Hotel");
        Activity ride = RideSteps.next(history);
        until(() -> shows(ride, text(R.string.historyItemActivity_returnAction)));
        tap(ride, text(R.string.historyItemActivity_returnAction));
        until(() -> shadowOf(ride).peekNextStartedActivity() != null);
        Intent booked = shadowOf(ride).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), booked.getComponent().getClassName());
        JobContext job = (JobContext) booked.getSerializableExtra("JOB_CONTEXT");
        assertEquals(BookingOperationType.REPEAT, job.operationType);
        assertEquals("Grand Hotel", job.stops.get(0).address.caption);
        assertEquals("1 Test Street", job.stops.get(1).address.caption);

        // the return's booking screen reloads the customer's discounts; the ride can still be repeated after it
        BookingSteps.priced(RideSteps.open(BookingDetailsActivity.class, booked));
        tap(ride, text(R.string.historyItemActivity_repeatAction));
        until(() -> shadowOf(ride).peekNextStartedActivity() != null);
        job = (JobContext) shadowOf(ride).getNextStartedActivity().getSerializableExtra("JOB_CONTEXT");
        assertEquals(BookingOperationType.REPEAT, job.operationType);
        assertEquals("Grand Hotel", job.stops.get(1).address.caption);
    }

    private static boolean progress(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("PROGRESS_DIALOG") != null;
    }
}
