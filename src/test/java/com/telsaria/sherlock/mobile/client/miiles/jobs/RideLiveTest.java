package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.shows;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.string;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat.ChatActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map.HistoryItemMapFragment;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Date;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A booking under way, from the main screen's banner. */
@RunWith(HostTestRunner.class)
public class RideLiveTest {
    @Rule
    public Session session = new Session();

    /** The banner counts the active bookings; with two it opens their list, where a swipe cancels one, and
     *  then the other: the list shows its empty view. */
    @Test
    public void bannerListsActiveBookingsAndSwipesCancelThemToTheEmptyList() throws Exception {
        Activity list = toCancelQuestion(session, "+447700900301");
        assertTrue(shows(list, string(R.string.historyActionMenuFragment_cancelRideDialog_msg)));
        list.findViewById(R.id.baseConfirmModalFragment_positiveButton).performClick();
        until(() -> list.findViewById(R.id.baseRecyclerFragment_list) != null
                && ((RecyclerView) list.findViewById(R.id.baseRecyclerFragment_list)).getAdapter().getItemCount() == 3);
        assertTrue(session.post("/stub/state", "").contains("\"booking B1002\":50"));
        assertTrue(session.post("/stub/state", "").contains("\"booking B1001\":0"));

        RecyclerView rows = list.findViewById(R.id.baseRecyclerFragment_list);
        until(() -> rows.findViewById(R.id.viewHolder_swipeLayout) != null && !rows.isAnimating());
        RideSteps.swipeLeft(rows.findViewById(R.id.viewHolder_swipeLayout));
        rows.findViewById(R.id.itemViewHolder_removeButton).performClick();
        until(() -> list.findViewById(R.id.baseConfirmModalFragment_positiveButton) != null);
        list.findViewById(R.id.baseConfirmModalFragment_positiveButton).performClick();
        until(() -> shows(list, string(R.string.activeBookingsListFragment_emptyView_title)));
        assertTrue(session.post("/stub/state", "").contains("\"booking B1001\":50"));
    }

    /** A cancel from the list goes through when the booking's details then fail to load (for its regions). */
    @Test
    public void cancelFromTheListOutlastsAFailedDetailsLoad() throws Exception {
        Activity list = toCancelQuestion(session, "+447700900302");
        session.post("/stub/fail?path=/booking/load/details&code=500", "");
        list.findViewById(R.id.baseConfirmModalFragment_positiveButton).performClick();
        until(() -> list.findViewById(R.id.baseRecyclerFragment_list) != null
                && ((RecyclerView) list.findViewById(R.id.baseRecyclerFragment_list)).getAdapter().getItemCount() == 3);
    }

    /** A customer with two bookings: their list, opened from the main screen's banner, with the first row swiped to
     *  its cancel question. */
    private static Activity toCancelQuestion(Session session, String phone) throws Exception {
        Steps.signIn(session, phone);
        RideSteps.book();
        RideSteps.book();
        Activity main = Steps.main();
        until(() -> shows(main, string(R.string.mainActivity_activeBookingsTodayMsg, 2, 2)));
        main.findViewById(R.id.mainActivity_activeBookingsLayout).performClick();
        Activity list = Steps.next(main);
        until(() -> list.findViewById(R.id.viewHolder_swipeLayout) != null);
        RideSteps.swipeLeft(list.findViewById(R.id.viewHolder_swipeLayout));
        list.findViewById(R.id.itemViewHolder_removeButton).performClick();
        until(() -> list.findViewById(R.id.baseConfirmModalFragment_positiveButton) != null);
        return list;
    }

    /** The live screen follows the booking (version poll), the driver's position and route, and calls and shares;
     *  a failed load offers Retry, which is gone while the booking loads again. */
    @Test
    public void liveBookingFollowsTheDriverCallsAndShares() throws Exception {
        Steps.signIn(session, "+447700900311");
        UUID booking = RideSteps.book();
        session.post("/stub/fail?path=/booking/load/details&code=500", "");
        Activity live = RideSteps.tapLiveBanner(Steps.main());
        until(() -> shows(live, string(R.string.serverError)));
        live.findViewById(R.id.progressLayout_errorMsgRetryTextView).performClick();
        assertFalse(shows(live, string(R.string.progressLayout_retryButton)));
        until(() -> shows(live, string(R.string.historyItemDetailsActivity_asapMsg)));
        session.post("/stub/advance?seconds=15", "");
        TextView driver = live.findViewById(R.id.historyDetailsFragment_driverNameTextView);
        until(() -> driver.isShown() && AppHost.describe(live).matches("(?s).*" + string(R.string.historyItemFragment_pickUpArrivalTime, "\\d+") + ".*"));
        assertEquals("Sam Carter", driver.getText().toString());

        RideSteps.deviceCanCall("+447700900110");
        live.findViewById(R.id.historyDetailsFragment_callDriverButton).performClick();
        Intent call = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+447700900110", call.getDataString());

        live.findViewById(R.id.historyDetailsFragment_shareImageView).performClick();
        Intent chooser = Steps.started(live);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/stub/share/" + booking));
    }

    /** The phone turned during the live booking: the screen, built again from its saved state, goes on following
     *  the booking. */
    @Test
    public void liveBookingTurnedGoesOnFollowingTheBooking() throws Exception {
        Steps.signIn(session, "+447700900315");
        RideSteps.book();
        Activity main = Steps.main();
        until(() -> shows(main, string(R.string.mainActivity_activeBookingsTodayMsg, 1, 1)));
        main.findViewById(R.id.mainActivity_activeBookingsLayout).performClick();
        ActivityController<HistoryItemActivity> live = Robolectric.buildActivity(HistoryItemActivity.class, Steps.started(main)).setup();
        session.post("/stub/advance?seconds=15", "");
        until(() -> shows(live.get(), "Sam Carter"));
        Configuration landscape = new Configuration(live.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        live.configurationChange(landscape).visible();
        // the passenger is on board: the screen tells when the ride ends
        session.post("/stub/advance?seconds=45", "");
        until(() -> shows(live.get(), "Arriving between"));
    }

    /** A ride booked ahead, its map turned round: the pickup's label stays at the pickup, now above the drop-off. */
    @Test
    public void pickupLabelStaysAtThePickupWhenTheMapIsTurned() throws Exception {
        Steps.signIn(session, "+447700900316");
        UUID booking = RideSteps.book("9 Other Road", null, new Date(System.currentTimeMillis() + 3_600_000));
        Activity ride = Steps.open(HistoryItemActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryItemActivity.class)
                .putExtra("BOOKING_HISTORY_ITEM_ID", booking).putExtra("CUSTOMER_TYPE", CustomerType.RETAIL));
        View label = (View) Steps.text(ride, "1 Test Street").getParent();
        until(() -> label.getY() > 0 && label.getY() < ((View) label.getParent()).getHeight()); // the route is on the map
        GoogleMap map = FragmentManager.<HistoryItemMapFragment>findFragment(label).getMap();
        CameraPosition camera = map.getCameraPosition();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(camera.target, camera.zoom, camera.tilt, 180)));
        Steps.frame();
        assertEquals(map.getProjection().toScreenLocation(new LatLng(51.5074, -0.1278)).y, label.getY(), 0);
    }

    /** The session ends while the live screen is open (the version poll and the relogin are refused):
     *  the app does not crash, and the live screen goes on following the booking. */
    @Test
    public void refusedReloginDuringTheLiveBookingDoesNotCrash() throws Exception {
        Steps.signIn(session, "+447700900312");
        RideSteps.book();
        Activity live = RideSteps.openLiveBooking(Steps.main());
        session.post("/stub/fail?path=/booking/load/version&code=200&status=INVALID_RETAIL_REQUEST", "");
        session.post("/stub/fail?path=/login/retail&code=200&status=USER_NOT_ACTIVE", "");
        session.post("/stub/advance?seconds=15", "");
        until(() -> shows(live, "Sam Carter"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(live).contains("FATAL_ERROR_FORCE_CLOSE_CAUSE"));
        assertFalse(live.isFinishing());
    }

    /** With the driver at the pickup, cancelling shows the charge first; confirming cancels and closes the screen. */
    @Test
    public void cancelWithTheDriverWaitingShowsTheChargeFirst() throws Exception {
        Steps.signIn(session, "+447700900331");
        RideSteps.book();
        session.post("/stub/advance?seconds=45", "");
        Activity live = RideSteps.openLiveBooking(Steps.main());
        until(() -> live.findViewById(R.id.historyDetailsFragment_driverNameTextView).isShown());
        live.findViewById(R.id.historyDetailsFragment_cancelImageView).performClick();
        Activity confirm = Steps.next(live);
        assertTrue(shows(confirm, "cancelling costs £5.00"));
        confirm.findViewById(R.id.baseConfirmModalFragment_positiveButton).performClick();
        until(confirm::isFinishing);
        Steps.back(live, confirm);
        assertTrue(live.isFinishing());
        assertTrue(session.post("/stub/state", "").contains("\"booking B1001\":50"));
    }

    /** Books a ride, lets the driver take it, and opens the chat from the live screen. */
    private Activity openChat() throws Exception {
        RideSteps.book();
        session.post("/stub/advance?seconds=15", "");
        Activity live = RideSteps.openLiveBooking(Steps.main());
        until(() -> live.findViewById(R.id.historyDetailsFragment_chatTextView).isShown());
        live.findViewById(R.id.historyDetailsFragment_chatTextView).performClick();
        return Steps.next(live);
    }

    /** Chat with the driver: an empty message is not sent; a quick message is, and the driver's answer comes in. */
    @Test
    public void chatWithTheDriver() throws Exception {
        Steps.signIn(session, "+447700900321");
        Activity chat = openChat();
        assertEquals(ChatActivity.class, chat.getClass());
        until(() -> shows(chat, "Sam Carter"));
        RecyclerView messages = chat.findViewById(R.id.chatActivity_messagesRecycler);

        chat.findViewById(R.id.chatActivity_sendButton).performClick();
        Steps.frame();
        assertEquals(0, messages.getAdapter() == null ? 0 : messages.getAdapter().getItemCount());

        AppHost.waitFor(1000);
        String quick = chat.getResources().getStringArray(R.array.chat_quick_message_templates)[0];
        ((android.view.ViewGroup) chat.findViewById(R.id.chatActivity_quickAnswersContainer)).getChildAt(0).performClick();
        assertEquals(quick, ((EditText) chat.findViewById(R.id.chatActivity_messageEditText)).getText().toString());
        chat.findViewById(R.id.chatActivity_sendButton).performClick();
        until(() -> shows(chat, "Thanks, noted"));
        assertTrue(shows(chat, quick));
        assertEquals("", ((EditText) chat.findViewById(R.id.chatActivity_messageEditText)).getText().toString());
    }

    /** A quick message sent the moment the chat opens, before the booking has loaded, stays to be sent. */
    @Test
    public void chatMessageSentBeforeTheBookingLoadsStaysToBeSent() throws Exception {
        Steps.signIn(session, "+447700900324");
        Activity chat = openChat();
        String quick = chat.getResources().getStringArray(R.array.chat_quick_message_templates)[0];
        ((android.view.ViewGroup) chat.findViewById(R.id.chatActivity_quickAnswersContainer)).getChildAt(0).performClick();
        chat.findViewById(R.id.chatActivity_sendButton).performClick();
        assertEquals(quick, ((EditText) chat.findViewById(R.id.chatActivity_messageEditText)).getText().toString());

        until(() -> shows(chat, "Sam Carter"));
        AppHost.waitFor(1000);
        chat.findViewById(R.id.chatActivity_sendButton).performClick();
        until(() -> shows(chat, "Thanks, noted"));
        assertTrue(shows(chat, quick));
    }
}
