package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CurrentPositionPin;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The pickup set on the main map, and the restricted address the server refuses. */
@RunWith(HostTestRunner.class)
public class AddressMapTest {
    @Rule
    public Session session = new Session();

    @Test
    @SuppressWarnings("unchecked")
    public void pickupAtCurrentPositionGoesOnToDropOff() throws Exception {
        MainActivity main = openMain(session, "+447700900123", 51.5074, -0.1278);
        TextView pinText = main.findViewById(R.id.myPositionPin_addressTextView);
        until(() -> pinText.isShown() && pinText.getText().length() > 0 && servicesLoaded(main));
        assertEquals("Zone 30-97, 51.5074 -0.1278", pinText.getText().toString());
        LatLng target = main.getMapFragment().getMap().getCameraPosition().target;
        assertEquals(51.5074, target.latitude, 1e-6);
        assertEquals(-0.1278, target.longitude, 1e-6);

        confirm(main);
        Activity select = next(main);
        assertEquals(SelectAddressActivity.class, select.getClass());
        assertEquals(AddressSearchType.DROPOFF, select.getIntent().getSerializableExtra("ADDRESS_TYPE"));
        ArrayList<Stop> stops = (ArrayList<Stop>) select.getIntent().getSerializableExtra("JOB_STOP_LIST");
        assertEquals("Zone 30-97, 51.5074 -0.1278", stops.get(0).address.caption);
        assertEquals("SALOON", ((JobService) select.getIntent().getSerializableExtra("SERVICE")).code);
    }

    @Test
    public void restrictedAddressShowsServiceUnavailable() throws Exception {
        MainActivity main = openMain(session, "+447700900124", 51.5051, -0.1502);
        CurrentPositionPin pin = main.findViewById(R.id.myPositionPin);
        until(() -> pin.isServiceUnavailableState() && main.findViewById(R.id.myPositionPin_stateImageView).isShown());
        assertFalse(main.findViewById(R.id.myPositionPin_addressLayout).isShown());
        text(main, main.getString(R.string.mainActivity_errorGreeting, "Test Rider"));
        assertFalse(servicesLoaded(main));

        confirm(main);
        Activity search = next(main);
        assertEquals(SelectAddressActivity.class, search.getClass());
        assertEquals(AddressSearchType.PICKUP, search.getIntent().getSerializableExtra("ADDRESS_TYPE"));
        assertTrue(search.getIntent().hasExtra("CURRENT_LATITUDE"));
    }

    private static void confirm(MainActivity main) {
        View button = main.findViewById(R.id.confirmAddressLayout).findViewById(R.id.doubleButtonView_mainButtonContentContainer);
        assertTrue(button.performClick());
    }
}
