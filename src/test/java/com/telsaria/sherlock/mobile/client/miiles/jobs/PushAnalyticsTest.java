package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.events.EventGroup;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The launch, a sign-in and a booking report their events to analytics (Firebase stand-in, CleverTap). */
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

        // CleverTap records the app's events with their values (the SDK's own, App Launched and wzrk_*, aside)
        Steps.until(() -> cleverTap().containsKey("Request Tapped"));
        assertEquals(List.of("Open App", "Login", "Set Destination", "Request Tapped"), new ArrayList<>(cleverTap().keySet()));
        assertEquals("+447700900157", cleverTap().get("Login").getString("Phone number"));
        JSONObject requested = cleverTap().get("Request Tapped");
        assertEquals("Saloon", requested.getString("Ride Type"));
        assertEquals("Metro / North East", requested.getString("Pickup City"));
    }

    /** The app's events in CleverTap's own queue (the host keeps CleverTap offline), by name, the last of each. */
    private static Map<String, JSONObject> cleverTap() {
        Context app = RuntimeEnvironment.getApplication();
        JSONArray queued = CleverTapAPI.getDefaultInstance(app).getCoreState().getDatabaseManager()
                .getQueuedEvents(app, 100, null, EventGroup.REGULAR).getData();
        Map<String, JSONObject> events = new LinkedHashMap<>();
        for (int i = 0; queued != null && i < queued.length(); i++) {
            String name = queued.optJSONObject(i).optString("evtName");
            if (!name.equals("App Launched") && !name.startsWith("wzrk_")) {
                events.put(name, queued.optJSONObject(i).optJSONObject("evtData"));
            }
        }
        return events;
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        ShadowLog.getLogsForTag("FirebaseAnalytics").forEach(item -> events.add(item.msg.split(" ")[1]));
        return events;
    }
}
