package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByQueryAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The pickup taken from the recent addresses, the drop-off searched by name (an empty search first). */
@RunWith(HostTestRunner.class)
public class AddressSelectTest {
    private static final String GYM = "Zone 30-98, 51.5150 -0.1000";

    @Rule
    public Session session = new Session();

    @Test
    @SuppressWarnings("unchecked")
    public void recentPickupAndDropOffByName() throws Exception {
        signIn(session, "+447700900127");
        book(new double[]{51.5074, -0.1278}, new double[]{51.5150, -0.1000});
        MainActivity main = openMain(session, 51.5074, -0.1278);
        // the earlier ride's addresses are kept on the phone (and marked on the map) after the sign-in
        until(() -> !((List<?>) field(main.getMapFragment(), SearchAddressOnMapFragment.class, "recentAddresses")).isEmpty());
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        assertEquals(AddressSearchType.PICKUP, pickup.getIntent().getSerializableExtra("ADDRESS_TYPE"));
        text(pickup, main.getString(R.string.selectAddressFragment_frequentHeader));
        tap(pickup, GYM);

        Activity dropOff = next(pickup);
        assertEquals(AddressSearchType.DROPOFF, dropOff.getIntent().getSerializableExtra("ADDRESS_TYPE"));
        assertEquals(GYM, ((ArrayList<Stop>) dropOff.getIntent().getSerializableExtra("JOB_STOP_LIST")).get(0).address.caption);
        assertEquals("SALOON", ((JobService) dropOff.getIntent().getSerializableExtra("SERVICE")).code);
        EditText search = dropOff.findViewById(R.id.selectAddressStopListHeaderFragment_addressEditTextView);
        search.setText("+++");
        AppHost.waitFor(700); // the app searches once typing pauses
        text(dropOff, dropOff.getString(R.string.baseAddressFragment_emptyMessage));
        search.setText("Baker Street");
        tap(dropOff, "3 Baker Street");

        Intent details = started(dropOff);
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        JobContext job = (JobContext) details.getSerializableExtra("JOB_CONTEXT");
        assertEquals(GYM, job.stops.get(0).address.caption);
        assertEquals("3 Baker Street", job.stops.get(1).address.caption);
    }

    @Test
    public void searchByNameLeavesOutTheOtherAccountsFavourites() throws Exception {
        signIn(session, "+447700900129");
        BookingSteps.signInCorporate("ACME2", "Cora Caller", "+447700900343");
        ActionExecutor executor = Session.executor();
        executor.execute(new CreateFavouriteAddressAction("Gym", "", executor.execute(new AddressSearchByPositionAction(
                AddressSearchType.DROPOFF, 51.5150, -0.1000, CustomerType.CORPORATE, false, null)).value.address,
                CustomerType.CORPORATE, FavouriteAddress.FavouriteAddressType.DEFAULT, null, null));
        // the retail customer searches for the corporate favourite's caption
        List<RecentAddress> found = executor.execute(new AddressSearchByQueryAction(AddressSearchType.DROPOFF, "Zone 30-98",
                51.5074, -0.1278, CustomerType.RETAIL)).value.addresses;
        assertFalse(found.isEmpty());
        for (RecentAddress address : found) {
            assertNull(address.caption, address.favouriteName);
        }
    }

    @Test
    public void dropOffPickedOnTheMap() throws Exception {
        MainActivity main = openMain(session, "+447700900128", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.doubleButtonView_mainButtonContentContainer).performClick());
        Activity dropOff = next(main);
        tap(dropOff, dropOff.getString(R.string.addressesFragment_showMoreOptions));
        tap(dropOff, dropOff.getString(R.string.addressesFragment_showOnMap));
        SearchAddressOnMapActivity map = whileSearching(session, () -> (SearchAddressOnMapActivity) next(dropOff));
        TextView pinText = map.findViewById(R.id.myPositionPin_addressTextView);
        View confirm = map.findViewById(R.id.doubleButtonView_mainButtonContentContainer);
        until(() -> confirm.isEnabled() && pinText.getText().toString().equals("Zone 30-97, 51.5074 -0.1278"));
        assertTrue(confirm.getGlobalVisibleRect(new Rect())); // the confirm button is in sight, to be tapped
        whileSearching(session, () -> drag(map.getMapFragment().getView(), 0, 300)); // the map moves down: the pin goes north
        LatLng picked = map.getMapFragment().getMap().getCameraPosition().target;
        assertTrue(picked.latitude > 51.508);
        String caption = String.format(java.util.Locale.ROOT, "Zone 30-97, %.4f %.4f", picked.latitude, picked.longitude);
        until(() -> confirm.isEnabled() && pinText.getText().toString().equals(caption));
        assertTrue(confirm.performClick());

        Intent back = started(map);
        assertEquals(SelectAddressActivity.class.getName(), back.getComponent().getClassName());
        bringBack(dropOff, back);
        JobContext job = (JobContext) started(dropOff).getSerializableExtra("JOB_CONTEXT");
        assertEquals("Zone 30-97, 51.5074 -0.1278", job.stops.get(0).address.caption);
        assertEquals(picked.latitude, job.stops.get(1).address.latitude, 1e-6);
    }

    @Test
    public void pickupScreenTurnedWhileSearchingByName() throws Exception {
        MainActivity main = openMain(session, "+447700900140", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        ActivityController<SelectAddressActivity> pickup = Robolectric.buildActivity(SelectAddressActivity.class, started(main)).setup();
        text(pickup.get(), main.getString(R.string.selectFavouriteAddressFragment_addHome));
        ((EditText) pickup.get().findViewById(R.id.selectAddressStopListHeaderFragment_addressEditTextView)).setText("Baker Street");
        text(pickup.get(), "3 Baker Street");
        Configuration landscape = new Configuration(pickup.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        pickup.configurationChange(landscape).visible(); // the phone is turned: the screen is built again from its saved state
        text(pickup.get(), main.getString(R.string.selectFavouriteAddressFragment_addHome));
    }
}
