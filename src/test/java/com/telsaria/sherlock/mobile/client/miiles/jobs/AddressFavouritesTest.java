package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.EditFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.EditFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The home address set and used, and a favourite renamed and deleted. */
@RunWith(HostTestRunner.class)
public class AddressFavouritesTest {
    @Rule
    public Session session = new Session();

    @Test
    @SuppressWarnings("unchecked")
    public void homeIsSetAndTakenAsPickup() throws Exception {
        MainActivity main = openMain(session, "+447700900136", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        tap(pickup, pickup.getString(R.string.selectFavouriteAddressFragment_addHome));
        Activity search = next(pickup);
        ((EditText) search.findViewById(R.id.searchAddressActivity_addressEditTextView)).setText("Baker Street");
        tap(search, "3 Baker Street");
        until(search::isFinishing);
        back(pickup, search);
        text(pickup, pickup.getString(R.string.selectFavouriteAddressFragment_home));
        Activity dropOff = next(pickup);
        Stop stop = ((ArrayList<Stop>) dropOff.getIntent().getSerializableExtra("JOB_STOP_LIST")).get(0);
        assertEquals("3 Baker Street", stop.address.caption);
    }

    @Test
    public void searchWithoutMatchesShowsNoEarlierResults() throws Exception {
        MainActivity main = openMain(session, "+447700900139", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        tap(pickup, pickup.getString(R.string.selectFavouriteAddressFragment_addHome));
        Activity search = next(pickup);
        EditText field = search.findViewById(R.id.searchAddressActivity_addressEditTextView);
        field.setText("Baker Street");
        text(search, "3 Baker Street");
        field.setText("999");
        text(search, search.getString(R.string.baseAddressFragment_emptyMessage));
        assertNull(find(search.getWindow().getDecorView(), "3 Baker Street"));
    }

    @Test
    public void favouriteRenamedThenDeleted() throws Exception {
        signIn(session, "+447700900137");
        Session.executor().execute(new CreateFavouriteAddressAction("Gym", "", Session.executor().execute(new AddressSearchByPositionAction(
                AddressSearchType.DROPOFF, 51.5150, -0.1000, CustomerType.RETAIL, false, null)).value.address,
                CustomerType.RETAIL, FavouriteAddress.FavouriteAddressType.DEFAULT, null, null));
        MainActivity main = openMain(session, 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.myPositionPin_addressBoardLayout).performClick());
        Activity pickup = next(main);
        assertTrue(pickup.findViewById(R.id.selectSpecialAddressesFragment_favouritesImageLayout).performClick());
        String gym = "Gym\nZone 30-98, 51.5150 -0.1000";
        // the row's edit and delete buttons lie under it, shown by a swipe
        assertTrue(row(pickup, gym).findViewById(R.id.favouriteAddressItemViewHolder_editButton).performClick());
        Activity edit = next(pickup);
        assertEquals("EDIT_FAVOURITE_ADDRESS_FRAGMENT", edit.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        EditText name = edit.findViewById(R.id.createFavoriteAddressModalFragment_favoriteEditText);
        assertEquals("Gym", name.getText().toString());
        name.setText("Pool");
        assertTrue(edit.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick());
        until(edit::isFinishing);
        back(pickup, edit);
        String pool = "Pool\nZone 30-98, 51.5150 -0.1000";
        text(pickup, pool);

        assertTrue(row(pickup, pool).findViewById(R.id.favouriteAddressItemViewHolder_removeButton).performClick());
        Activity remove = next(pickup);
        assertEquals("REMOVE_FAVOURITE_ADDRESS_FRAGMENT", remove.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        assertTrue(remove.findViewById(R.id.baseConfirmModalFragment_positiveButton).performClick());
        until(remove::isFinishing);
        back(pickup, remove);
        until(() -> find(pickup.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().equals(pool)) == null);
    }

    @Test
    public void favouriteRenamedBeforeAnyDropOffListIsSaved() throws Exception {
        signIn(session, "+447700900138");
        ActionExecutor executor = Session.executor();
        FavouriteAddress gym = executor.execute(new CreateFavouriteAddressAction("Gym", "", executor.execute(new AddressSearchByPositionAction(
                AddressSearchType.DROPOFF, 51.5150, -0.1000, CustomerType.RETAIL, false, null)).value.address,
                CustomerType.RETAIL, FavouriteAddress.FavouriteAddressType.DEFAULT, null, null)).value.address;
        // no drop-off list has been loaded yet, so there is no cached one to rename in
        EditFavouriteAddressResponse edited = executor.execute(new EditFavouriteAddressAction(gym, "Pool", "", CustomerType.RETAIL,
                null, null)).value;
        assertNotNull(edited);
        assertEquals("Pool", edited.address.favouriteName);
    }

    private static View row(Activity activity, String caption) throws InterruptedException {
        View view = text(activity, caption);
        while (!(view instanceof SwipeLayout)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
