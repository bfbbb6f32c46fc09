package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CircleCheckBox;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The drop-offs of earlier rides from here, under the main map; the heart keeps one as a favourite. */
@RunWith(HostTestRunner.class)
public class AddressDropOffTest {
    private static final String GYM = "Zone 30-98, 51.5150 -0.1000";

    @Rule
    public Session session = new Session();

    @Test
    public void earlierDropOffMadeFavouriteAndBooked() throws Exception {
        signIn(session, "+447700900126");
        book(new double[]{51.5074, -0.1278}, new double[]{51.5150, -0.1000});
        MainActivity main = openMain(session, 51.5074, -0.1278);
        ViewGroup rows = main.findViewById(R.id.mainActivity_addressesContainer);
        until(() -> rows.getChildCount() == 1);
        assertEquals(GYM, ((TextView) rows.getChildAt(0).findViewById(R.id.addressItem_nameTextView)).getText().toString());
        CircleCheckBox heart = rows.getChildAt(0).findViewById(R.id.addressItem_favouriteCheckBox);
        assertFalse(heart.isChecked());

        assertTrue(heart.performClick());
        Activity create = next(main);
        assertEquals("CREATE_FAVOURITE_ADDRESS_FRAGMENT", create.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        ((EditText) create.findViewById(R.id.createFavoriteAddressModalFragment_favoriteEditText)).setText("Gym");
        assertTrue(create.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick());
        until(create::isFinishing);
        back(main, create);
        until(() -> rows.getChildCount() == 1
                && ((CircleCheckBox) rows.getChildAt(0).findViewById(R.id.addressItem_favouriteCheckBox)).isChecked());
        assertEquals("Gym\n" + GYM, ((TextView) rows.getChildAt(0).findViewById(R.id.addressItem_nameTextView)).getText().toString());

        assertTrue(rows.getChildAt(0).performClick());
        Intent details = started(main);
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        JobContext job = (JobContext) details.getSerializableExtra("JOB_CONTEXT");
        assertEquals("Zone 30-97, 51.5074 -0.1278", job.stops.get(0).address.caption);
        assertEquals(GYM, job.stops.get(1).address.caption);
        assertEquals("SALOON", job.service.code);
    }
}
