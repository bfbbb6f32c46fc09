package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A marketing link opens the booking for its drop-off with its promo code; a code the server refuses stops it. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingDeepLinkTest {
    @Rule
    public Session session = new Session();

    /** A signed-in customer who accepted the terms, at the centre with location allowed. */
    @Before
    public void signedInAtTheCentre() throws Exception {
        session.signedInRetail("+447700900331");
        Session.executor().execute(new AcceptAgreementPolicyAction());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(CENTRE[0]);
        location.setLongitude(CENTRE[1]);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The app's screen that Android opens for the link (found through the manifest). */
    private static MainActivity follow(String promoCode) {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.telsaria.taxidroid.client.miiles://booking?"
                + "action=request-booking-to&dropOffLatitude=51.5308&dropOffLongitude=-0.1238&discount=" + promoCode));
        String target = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), target);
        link.setClassName(app, target);
        return Robolectric.buildActivity(MainActivity.class, link).setup().get();
    }

    @Test
    public void requestBookingToLinkOpensTheBookingWithItsPromoCode() {
        BookingDetailsActivity booking = show(started(follow("PROMO10")));
        View sheet = booking.findViewById(R.id.bookingDetailsActivity_slidingLayout);
        // the pickup where the customer is, the drop-off of the link; 10% off beats the customer's 5% loyalty card
        until(() -> shows(sheet, "£6.23"));
        assertTrue(shows(booking.findViewById(R.id.bookingDetailsActivity_discountLayout), "10% off with PROMO10"));
        assertTrue(shows(booking, "Zone 30-97, 51.5074 -0.1278"));
        assertTrue(shows(booking, "Central Station"));
    }

    @Test
    public void theLinksBookingTakesWaitAndReturnFromItsOptions() {
        BookingDetailsActivity booking = show(started(follow("PROMO10")));
        booking.findViewById(R.id.bookingDetailsActivity_optionsLayout).performClick();
        AppHost.waitFor(400);
        tap(booking, "Wait and return");
        booking.onBackPressed();
        tap(booking, "Request booking: Saloon");
        Intent confirmed;
        do {
            // before it, the booking screen says that the customer's own discount gave way to the link's
            confirmed = started(booking);
        } while (!confirmed.hasExtra("JOB_CONFIRMED_ID"));
        UUID id = (UUID) confirmed.getSerializableExtra("JOB_CONFIRMED_ID");
        BookingDetails details = Session.executor().execute(new LoadJobDetailsAction(CustomerType.RETAIL, id, false)).value.booking;
        assertTrue(details.routeInfo.waitAndReturn);
    }

    @Test
    public void aPromoCodeTheServerRefusesShowsItsMessageAndStaysOnTheMainScreen() {
        MainActivity main = follow("WELCOME");
        Intent message = started(main);
        assertEquals("MESSAGE_DIALOG_FRAGMENT", message.getStringExtra("FRAGMENT_CONTENT_TAG"));
        assertEquals("Promo code WELCOME is not valid", message.getStringExtra("DIALOG_MESSAGE"));
        AppHost.waitFor(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aLinkThatOnlyMentionsAnActionInAnotherParameterOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.telsaria.taxidroid.client.miiles://booking?utm_content=call-to-action"));
        link.setClassName(app, MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        until(() -> AddressSteps.servicesLoaded(main));
        assertFalse(main.isFinishing());
    }
}
