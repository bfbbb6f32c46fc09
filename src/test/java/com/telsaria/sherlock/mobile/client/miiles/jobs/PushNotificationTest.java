package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telsaria.sherlock.mobile.client.miiles.services.ClientFcmMessageService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.DriverOnWayNotificationActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.JobDoneNotificationActivity;
import com.telsaria.stubs.host.HostTestRunner;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pushes of each type, where their taps lead, and the push token on the server. */
@RunWith(HostTestRunner.class)
public class PushNotificationTest {
    private static final String PHONE = "+447700900150";

    @Rule
    public Session session = new Session();

    private final NotificationManager notifications =
            (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void eachTypeIsConfirmedShownAndItsTapLeadsToItsScreen() throws Exception {
        // terms accepted: the main screen starts no terms screen of its own between the taps
        Steps.signIn(session, PHONE);
        Activity main = Steps.main();
        UUID booking = RideSteps.book();

        // the booking is not in the local history yet: the launcher opens it after the sign-in
        Intent onWay = tap(push("STATUS_CHANGED", "m1", booking, "DRIVER_ON_WAY"));
        assertEquals(StartActivity.class.getName(), onWay.getComponent().getClassName());
        assertTrue(onWay.getBooleanExtra("OPEN_HISTORY_ITEM_ACTIVITY", false));
        assertEquals(booking, onWay.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));

        Intent done = tap(push("STATUS_CHANGED", "m2", booking, "DONE"));
        assertEquals(MainActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(done.getBooleanExtra("OPEN_SURVEY_ACTIVITY", false));

        // the running main screen loads the chat of the booking of the tap once the driver is on the way
        Intent chat = tap(push("DRIVER_TO_CLIENT_CHAT", "m3", booking, null));
        session.post("/stub/advance?seconds=10", "");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, chat);
        Steps.until(() -> shadowOf(main).peekNextStartedActivity() != null
                && HistoryItemActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(booking, history.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
        assertTrue(history.getBooleanExtra("OPEN_CHAT_ACTIVITY", false));

        Intent bonus = push("BONUS_PROGRAM", "m4", null, null);
        assertEquals(StartActivity.class.getName(), bonus.getComponent().getClassName());
        assertTrue(session.state().contains("\"pushConfirmations\":[\"m1\",\"m2\",\"m3\",\"m4\"]"));
    }

    @Test
    public void tapsLeaveNoBlankScreenBehind() throws Exception {
        session.signedInRetail(PHONE);
        Intent onWay = push("STATUS_CHANGED", "m5", UUID.randomUUID(), "DRIVER_ON_WAY");
        assertTrue(Robolectric.buildActivity(DriverOnWayNotificationActivity.class, onWay).setup().get().isFinishing());
        Intent done = push("STATUS_CHANGED", "m6", UUID.randomUUID(), "DONE");
        assertTrue(Robolectric.buildActivity(JobDoneNotificationActivity.class, done).setup().get().isFinishing());
    }

    @Test
    public void unknownTypeShowsNothingAndIsNotConfirmed() throws Exception {
        session.signedInRetail(PHONE);
        push("PROMOTION", "m9", null, null);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertTrue(session.state().contains("\"pushConfirmations\":[]"));
    }

    @Test
    public void tokenReachesServerAfterSignInAndWhenRenewed() throws Exception {
        session.signedInRetail(PHONE);
        Steps.main();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        String registered = "\"push token " + PHONE + "\":\"" + token + "\"";
        Steps.until(() -> session.state().contains(registered));
        assertTrue(session.state().contains(registered));

        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "renewed-token"));
        assertTrue(session.state().contains("\"push token " + PHONE + "\":\"renewed-token\""));
    }

    /** Delivers a push as FCM does; returns what its notification opens, null when none is shown. */
    private Intent push(String type, String messageId, UUID booking, String status) throws InterruptedException {
        String payload = "{\"alert\":\"The driver is on the way\",\"pushMessageId\":\"" + messageId + "\""
                + (booking != null ? ",\"jobId\":\"" + booking + "\"" : "") + (status != null ? ",\"messageType\":\"" + status + "\"" : "") + "}";
        notifications.cancelAll();
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", type).putExtra("payload", payload));
        if (shadowOf(notifications).getAllNotifications().isEmpty()) {
            return null;
        }
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("The driver is on the way", shadowOf(shown).getContentText().toString());
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    private void deliver(Intent intent) throws InterruptedException {
        Service service = Robolectric.buildService(ClientFcmMessageService.class, intent).create().startCommand(0, 1).get();
        Steps.until(() -> shadowOf(service).isStoppedBySelf());
    }

    /** Taps the notification: its activity opens and hands on to the screen it leads to. */
    private Intent tap(Intent notificationIntent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(notificationIntent.getComponent().getClassName());
        return shadowOf(Robolectric.buildActivity(type, notificationIntent).setup().get()).getNextStartedActivity();
    }
}
