package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.stubs.host.AppHost;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the Profile tests: the signed-in start up to the main screen, waits and results. */
final class ProfileSteps {
    private ProfileSteps() {
    }

    /** Lets time pass until the condition holds (the server answers in real time); fails after 10 s. */
    static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            AppHost.waitFor(16);
        }
    }

    /** The next activity that the given one starts, opened as Android would. */
    static Activity next(Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.followNext(from);
    }

    /** Launcher → splash → main of a signed-in customer (with the permissions granted). */
    static Activity openMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Activity splash = AppHost.followNext(Robolectric.buildActivity(StartActivity.class).setup().get());
        Activity main = next(splash);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** Taps the view as a user does: not within the app's one-click interval (500 ms) of the last tap. */
    static void tap(Activity activity, int id) {
        AppHost.waitFor(500);
        activity.findViewById(id).performClick();
    }

    /** Hands the result that the child finished with back to the parent that started it. */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle();
    }
}
