package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.shows;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.tap;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.string;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.sherlock.mobile.client.miiles.actions.history.CreateFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetFavouriteBookingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The booking history, a finished booking and the favourite bookings. */
@RunWith(HostTestRunner.class)
public class RideHistoryTest {
    @Rule
    public Session session = new Session();

    private static int rows(Activity history) {
        return ((RecyclerView) history.findViewById(R.id.baseRecyclerFragment_list)).getAdapter().getItemCount();
    }

    /** The history lists the finished rides from the server; the search narrows them; a tap opens one. */
    @Test
    public void historyListsSearchesAndOpensFinishedRides() throws Exception {
        Steps.signIn(session, "+447700900351");
        RideSteps.book("Central Station");
        RideSteps.book("Grand Hotel");
        session.post("/stub/advance?seconds=130", "");
        Activity history = RideSteps.history();
        until(() -> rows(history) == 2);

        history.findViewById(R.id.searchToolbarView_searchButton).performClick();
        ((EditText) history.findViewById(R.id.searchToolbarView_searchEditText)).setText("hotel");
        until(() -> rows(history) == 1 && shows(history, "Grand Hotel"));
        assertFalse(shows(history, "Central Station"));

        tap(history, "Grand Hotel");
        Activity ride = Steps.next(history);
        assertEquals(HistoryItemActivity.class, ride.getClass());
        until(() -> shows(ride, string(R.string.historyItemActivity_feedbackAction)));
        assertTrue(shows(ride, "Grand Hotel"));
    }

    /** No rides yet: the list gives way to the empty view, and there is nothing to search. */
    @Test
    public void emptyHistoryShowsTheEmptyView() throws Exception {
        Steps.signIn(session, "+447700900352");
        Activity history = RideSteps.history();
        View empty = history.findViewById(R.id.historyListFragment_swipeRefreshEmptyLayout);
        until(empty::isShown);
        assertEquals(0, rows(history));
        assertFalse(history.findViewById(R.id.searchToolbarView_searchButton).isShown());
    }

    /** A cancelled ride: its passenger information, made a favourite (kept on the device), then hidden on the server. */
    @Test
    public void finishedRideOptionsFavouriteAndHide() throws Exception {
        RideSteps.FinishedRide finished = RideSteps.finishedRide(session, "+447700900361");
        Activity ride = finished.screen;
        until(() -> shows(ride, string(R.string.historyItemActivity_createFavouriteBookingAction)));

        tap(ride, string(R.string.historyItemActivity_passengerInformation));
        Activity options = Steps.next(ride);
        assertTrue(shows(options, "Test Rider"));
        assertTrue(shows(options, "rider@example.com"));

        tap(ride, string(R.string.historyItemActivity_createFavouriteBookingAction));
        Activity favourite = Steps.next(ride);
        ((EditText) favourite.findViewById(R.id.createFavoriteBookingModalFragment_favoriteEditText)).setText("To the hotel");
        favourite.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        until(favourite::isFinishing);
        Steps.back(ride, favourite);
        until(() -> shows(ride, string(R.string.historyItemActivity_removeFavouriteBookingAction)));
        assertEquals("To the hotel", Session.executor().execute(new GetFavouriteBookingsAction(List.of(CustomerType.RETAIL)))
                .get(0).favouriteName);

        tap(ride, string(R.string.historyItemActivity_hideAction));
        Activity hide = Steps.next(ride);
        hide.findViewById(R.id.baseConfirmModalFragment_positiveButton).performClick();
        until(hide::isFinishing);
        Steps.back(ride, hide);
        assertTrue(ride.isFinishing());
        Steps.back(finished.history, ride);
        until(() -> !shows(finished.history, "Grand Hotel"));
    }

    /** The favourite bookings list: a swipe removes one, a tap picks another for the booking screen. */
    @Test
    public void favouriteBookingsPickAndRemove() throws Exception {
        Steps.signIn(session, "+447700900371");
        for (String place : new String[]{"Central Station", "Grand Hotel"}) {
            UUID booking = RideSteps.book(place);
            BookingDetails details = Session.executor().execute(
                    new LoadJobDetailsAction(CustomerType.RETAIL, booking, false)).value.booking;
            Session.executor().execute(new CreateFavouriteBookingAction(details, "To " + place));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseActionActivity.class);
        open.putExtra("FRAGMENT_CONTENT_TAG", "FAVORITE_BOOKINGS_FRAGMENT");
        open.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        Activity favourites = Steps.open(BaseActionActivity.class, open);
        until(() -> shows(favourites, "To Central Station") && shows(favourites, "To Grand Hotel"));

        View first = favourites.findViewById(R.id.viewHolder_swipeLayout);
        String removed = ((android.widget.TextView) first.findViewById(R.id.itemViewHolder_favoriteName)).getText().toString();
        RideSteps.swipeLeft(first);
        first.findViewById(R.id.itemViewHolder_removeButton).performClick();
        until(() -> !shows(favourites, removed));
        assertEquals(1, Session.executor().execute(new GetFavouriteBookingsAction(List.of(CustomerType.RETAIL))).size());

        String kept = removed.equals("To Grand Hotel") ? "To Central Station" : "To Grand Hotel";
        tap(favourites, kept);
        assertTrue(favourites.isFinishing());
        BookingDetails picked = (BookingDetails) shadowOf(favourites).getResultIntent().getSerializableExtra("FAVOURITE_BOOKING");
        assertEquals(kept, picked.favouriteName);
    }
}
