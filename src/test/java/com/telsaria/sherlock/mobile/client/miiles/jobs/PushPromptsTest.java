package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rating prompt after the tenth booking, and the update prompt of an outdated app; both lead to the store. */
@RunWith(HostTestRunner.class)
public class PushPromptsTest {
    private final String store = "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName();

    @Rule
    public Session session = new Session();

    @Test
    public void tenthBookingAsksForRating() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putInt("IN_APP_RATING_BOOKING_COUNT", 9).apply(); // nine bookings made before
        session.signedInRetail("+447700900147");
        Activity main = Steps.main();
        // the booking screen's answer to a confirmed booking
        Intent confirmed = new Intent(main, MainActivity.class).putExtra("JOB_CONFIRMED_ID", RideSteps.book())
                .putExtra("JOB_OPERATION_TYPE", BookingOperationType.CREATE).putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, confirmed);
        AppHost.followNext(main);
        Activity rating = prompt("APPLICATION_RATING_FRAGMENT");
        rating.findViewById(R.id.applicationRatingModalFragment_rateButton).performClick();
        assertEquals(store, shadowOf(rating).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("APP_RATED", false));
        assertEquals(10, prefs.getInt("IN_APP_RATING_BOOKING_COUNT", 0));
    }

    @Test
    public void outdatedAppAsksForUpdateAndCannotGoBack() throws Exception {
        session.signedInRetail("+447700900147");
        session.post("/stub/fail?path=/login/retail&code=200&status=APPLICATION_OUTDATED", "");
        session.post("/stub/fail?path=/credentials/application&code=200&status=APPLICATION_OUTDATED", "");
        Steps.main();
        Activity outdated = prompt("APPLICATION_OUTDATED_FRAGMENT");
        outdated.onBackPressed();
        assertFalse(outdated.isFinishing());
        outdated.findViewById(R.id.applicationOutdatedModalFragment_positiveButton).performClick();
        assertEquals(store, shadowOf(outdated).getNextStartedActivity().getDataString());
    }

    /** Waits for the app to start the modal of that tag (passing over the others it starts) and opens it. */
    private static Activity prompt(String tag) throws InterruptedException {
        Intent[] found = new Intent[1];
        Steps.until(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = tag.equals(next.getStringExtra("FRAGMENT_CONTENT_TAG")) ? next : found[0];
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(BaseActionActivity.class, found[0]).setup().get();
    }
}
