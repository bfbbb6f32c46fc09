package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Job 57: the launch and a booking report their events to analytics (the Firebase stand-in shows them). */
@RunWith(HostTestRunner.class)
public class PushAnalyticsTest {
    @Rule
    public Session session = new Session();

    @Test
    public void launchAndBookingReachAnalytics() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppHost.followNext(start);
        // the launcher and the splash screen both report the opening
        assertEquals(List.of("AppOpened", "AppOpened"), events());

        session.signedInRetail("+447700900157");
        Activity booking = BookingSteps.open(CustomerType.RETAIL, BookingSteps.CENTRE, BookingSteps.STATION);
        Steps.tap(booking, "Request booking: Saloon");
        Steps.until(() -> events().contains("RequestScreen"));
        assertEquals(List.of("AppOpened", "AppOpened", "SetDestination", "JobBooked", "RequestTapped", "RequestScreen"), events());
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        ShadowLog.getLogsForTag("FirebaseAnalytics").forEach(item -> events.add(item.msg.split(" ")[1]));
        return events;
    }
}
