/*
 * Lets the user choose a pickup, intermediate or dropoff address, turns the choice into a stop,
 * and moves on to the next booking screen. The intent extras carry the job state between screens.
 * ADDRESS_TYPE picks the mode, JOB_CONTEXT and EDIT_STOP_POSITION mark an existing job being
 * edited, JOB_STOP_LIST holds the stops gathered so far, and SERVICE, DATE and PROMO_CODE are
 * passed along. Choices from the embedded fragments and from result screens go through
 * onCreateNewStop, then addStopIfServiceExists and addStop, which change the job through actions
 * or open the booking details or dropoff screen. Two models report background work back through
 * the task callbacks, and a handler delays swapping the search list back to the special addresses
 * list.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.CheckTransportAddressByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddIntermediateStopAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateAsDirectedJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateDestinationUnknownJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.EditStopAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetAsDirectedDropoffStopAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetDestinationUnknownDropoffStopAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseToolbarActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BaseRecyclerAddressFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressByNameFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressStopListHeaderFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectSpecialAddressesFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialAddressesFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Implements the listener interfaces its fragments call back into and observes its own two models,
 * so every event from the embedded lists and from background tasks arrives in one of the methods
 * below.
 */
@Producer
public class SelectAddressActivity extends BaseToolbarActivity implements OnCreateNewStopListener, SelectAddressStopListHeaderFragment.OnPerformSearchListener,
        OnFavouriteAddressActionListener, SelectSpecialAddressesFragment.OnSpecialAddressesActionListener, ActiveModel.Observer {

    /**
     * Message code used only for the delayed swap from the search results back to the special
     * addresses list. It is removed when typing resumes and in onDestroy, so a stale swap cannot
     * fire later.
     */
    private static final int SHOW_SPECIAL_ADDRESSES_FRAGMENT_MESSAGE = 200;
    /**
     * Delay in milliseconds, as sendMessageDelayed expects. After the search text is cleared the
     * list swap waits half a second, and any non-empty search inside that window cancels it.
     */
    private static final int SHOW_SPECIAL_ADDRESSES_FRAGMENT_DELAY = 500;

    /**
     * Runs the job context actions. For the create actions it returns the new JobContext straight
     * away, and the code below puts that context into the next screen's intent.
     */
    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected LocationUtils locationUtils;
    @Inject
    protected TimeProvider timeProvider;
    @Inject
    protected AnalyticsManager analyticsManager;
    @Inject
    protected SharedPreferences prefs;
    /**
     * Each target screen is injected as a Class, and every Intent below is built from these fields
     * rather than from fixed activity classes.
     */
    @Inject
    protected Class<? extends SearchAddressOnMapActivity> searchAddressOnMapActivityClass;
    @Inject
    protected Class<? extends SelectAddressActivity> selectAddressActivityClass;
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    @Inject
    protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;
    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    /**
     * Both models are created in onCreate with this activity as observer. They are released only
     * when the activity is finishing.
     */
    private AddressSearchModel addressSearchModel;
    private DataLoadingModel dataLoadingModel;

    /**
     * Read from the ADDRESS_TYPE extra. It chooses the toolbar title, is passed to the fragments,
     * and picks the branch in addStop, setAsDirected and the other selection handlers.
     */
    private AddressSearchType addressSearchType;

    /**
     * Holds the activity only through a weak reference, so a pending delayed message does not keep
     * a destroyed activity alive.
     */
    private final Handler changeFragmentHandler = new ShowSpecialAddressesFragmentHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the overridden hooks below that use it already see the
        // value if the base onCreate calls them.
        addressSearchType = (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
        super.onCreate(savedInstanceState);

        // The models are created after super.onCreate and observed right away. Their task
        // callbacks come back through onTaskStarted, onTaskSucceeded and onTaskFailed.
        addressSearchModel = new AddressSearchModel();
        dataLoadingModel = new DataLoadingModel();
        addressSearchModel.registerObserver(this);
        dataLoadingModel.registerObserver(this);
    }

    @Override
    public void initFragments() {
        // A SelectSpecialAddressesFragment already in the container, for example one restored
        // after recreation, is kept. Any other fragment there, such as a restored search fragment,
        // is replaced by a fresh one. customerType is inherited from the base activity.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.selectAddressActivity_fragmentContainer);
        if (!(currentFragment instanceof SelectSpecialAddressesFragment)) {
            SelectSpecialAddressesFragment selectSpecialAddressesFragment = SelectSpecialAddressesFragment.newInstance(customerType, addressSearchType);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.selectAddressActivity_fragmentContainer, selectSpecialAddressesFragment)
                    .commit();
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        super.setToolbar(toolbar);
        // The back-arrow indicator is set only when an existing job is being edited, which is when
        // JOB_CONTEXT is present.
        if (getIntent().hasExtra("JOB_CONTEXT")) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                setHomeAsUpIndicator(actionBar, R.drawable.ic_navigation_back);
            }
        }
        // All toolbar navigation goes through onBackPressed, so RESULT_OK is set there before the
        // screen closes. The one-click adapter keeps repeated taps from firing it again.
        toolbar.setNavigationOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Toolbar back button click");
                onBackPressed();
            }
        });
    }

    @Override
    public String getToolbarTitleText() {
        // PICKUP and INTERMEDIATE have their own titles. Every other value, including DROPOFF and
        // a missing extra, uses the dropoff title.
        return getString(addressSearchType == AddressSearchType.PICKUP ? R.string.searchAddressActivity_activityHeader_pickup :
                addressSearchType == AddressSearchType.INTERMEDIATE ? R.string.searchAddressActivity_activityHeader_intermediate : R.string.searchAddressActivity_activityHeader_dropoff);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A stop delivered to this running instance is added the same way as a result stop. It
        // uses the customer type carried by the same intent, not the activity's field.
        if (intent.hasExtra("NEW_STOP")) {
            Stop stop = (Stop) intent.getSerializableExtra("NEW_STOP");
            CustomerType customerType = (CustomerType) intent.getSerializableExtra("CUSTOMER_TYPE");
            addStopIfServiceExists(customerType, stop);
        }
    }

    @Override
    public void initViews() {
        // The content view is set before super.initViews, so anything the base initialisation
        // looks up is already in this layout.
        setContentView(R.layout.activity__select_address);
        super.initViews();

        // An ADDRESS extra skips the list entirely: the matching transport details screen is
        // opened on top, with the date, customer type and service from this intent passed along.
        if (getIntent().hasExtra("ADDRESS")) {
            Logger.INSTANCE.i("Open transport details screen");
            Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
            Address dropoffAddress = (Address) getIntent().getSerializableExtra("DROPOFF_ADDRESS");

            Intent intent = new Intent();
            if (JobHelper.isAirportAddress(address)) {
                intent.setClass(this, flightDetailsActivityClass);
            } else if (JobHelper.isTrainStationAddress(address)) {
                intent.setClass(this, trainStationDetailsActivityClass);
            } else if (JobHelper.isShipTerminalAddress(address)) {
                intent.setClass(this, shipTerminalDetailsActivityClass);
                // Only the ship terminal details screen is given the address type.
                intent.putExtra("ADDRESS_TYPE", addressSearchType);
            }
            intent.putExtra("ADDRESS", address);
            if (dropoffAddress != null) {
                intent.putExtra("DROPOFF_ADDRESS", dropoffAddress);
            }

            intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
            intent.putExtra("CUSTOMER_TYPE", getIntent().getSerializableExtra("CUSTOMER_TYPE"));
            intent.putExtra("SERVICE", getIntent().getSerializableExtra("SERVICE"));

            startActivity(intent);
            ActivityAnimationUtils.startActivityInUp(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code of the screen that returned. Each branch either updates
        // the list fragment currently shown or turns the returned address into a stop.
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        super.onActivityResult(requestCode, resultCode, data);
        // Request C.requests.REMOVE_FAVOURITE_ADDRESS comes from onRemoveFavouriteAddress. Success removes the address from
        // whichever list is showing; anything else closes the open favourite item in the
        // favourites list.
        if (requestCode == C.requests.REMOVE_FAVOURITE_ADDRESS) {
            if (resultCode == RESULT_OK && data != null) {
                FavouriteAddress favouriteAddress = (FavouriteAddress) data.getSerializableExtra("ADDRESS");

                Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.selectAddressActivity_fragmentContainer);
                if (mainFragment instanceof SearchAddressByNameFragment) {
                    // In search mode the main fragment's adapter is a RecentAddressAdapter, and
                    // the animation takes the removed favourite out of the visible list.
                    RecentAddressAdapter addressListAdapter = (RecentAddressAdapter) ((BaseRecyclerFragment) mainFragment).adapter;
                    addressListAdapter.startRemoveFavouriteAddressAnimation((RecentAddress) favouriteAddress);
                } else {
                    Fragment fragment = findSpecialAddressesChildFragment();
                    BaseRecyclerFragment recyclerFragment = (BaseRecyclerFragment) fragment;
                    // The child list's tag picks how the removal is applied. Tags other than these
                    // two leave the list unchanged.
                    switch (fragment.getTag()) {
                        case "SELECT_FAVOURITE_ADDRESSES_FRAGMENT":
                            SelectFavoriteAddressAdapter adapter = (SelectFavoriteAddressAdapter) recyclerFragment.adapter;
                            adapter.removeFavouriteAddress(favouriteAddress);
                            break;
                        case "SELECT_ADDRESS_FRAGMENT":
                            SelectAddressFragment selectAddressFragment = (SelectAddressFragment) fragment;
                            selectAddressFragment.removeFavouriteAddress(favouriteAddress);
                            break;
                    }
                }
            } else {
                // A cancelled or empty result collapses the favourite item that was left open in
                // the favourites list.
                BaseRecyclerAddressFragment addressFragment = (BaseRecyclerAddressFragment) findSpecialAddressesChildFragment();
                if (addressFragment instanceof SelectFavoriteAddressFragment) {
                    SelectFavoriteAddressAdapter favAddressAdapter = (SelectFavoriteAddressAdapter) addressFragment.adapter;
                    favAddressAdapter.closeFavouriteAddress();
                }
            }

        } else if (requestCode == C.requests.CREATE_FAVOURITE_ADDRESS) {
            // A new favourite created from search mode is animated into the list and then selected
            // at once, so saving it also picks it as the stop.
            if (resultCode == RESULT_OK && data != null) {
                FavouriteAddress favouriteAddress = (FavouriteAddress) data.getSerializableExtra("ADDRESS");

                Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.selectAddressActivity_fragmentContainer);

                if (mainFragment instanceof SearchAddressByNameFragment) {
                    BaseRecyclerAddressFragment addressFragment = (BaseRecyclerAddressFragment) mainFragment;
                    RecentAddressAdapter addressListAdapter = (RecentAddressAdapter) addressFragment.adapter;
                    addressListAdapter.startCreateFavouriteAddressAnimation(favouriteAddress);

                    SearchAddressByNameFragment searchAddressByNameFragment = (SearchAddressByNameFragment) mainFragment;
                    searchAddressByNameFragment.onRecyclerItemClick(favouriteAddress);
                } else {
                    Fragment fragment = findSpecialAddressesChildFragment();
                    // The select address fragment adds the favourite itself. Any other child is
                    // treated as a recent address list and only animates the new entry in.
                    if (fragment.getTag().equals("SELECT_ADDRESS_FRAGMENT")) {
                        SelectAddressFragment selectAddressFragment = (SelectAddressFragment) fragment;
                        selectAddressFragment.createFavouriteAddress(favouriteAddress);
                    } else {
                        BaseRecyclerAddressFragment addressFragment = (BaseRecyclerAddressFragment) fragment;
                        RecentAddressAdapter addressListAdapter = (RecentAddressAdapter) addressFragment.adapter;
                        addressListAdapter.startCreateFavouriteAddressAnimation(favouriteAddress);
                    }
                }
            }
        } else if (requestCode == C.requests.EDIT_FAVOURITE_ADDRESS) {
            // An edited favourite is replaced in the favourites adapter. Cancelling only closes
            // the open item, the same as after a cancelled removal.
            if (resultCode == RESULT_OK && data != null) {
                FavouriteAddress address = (FavouriteAddress) data.getSerializableExtra("ADDRESS");
                if (address != null) {
                    BaseRecyclerAddressFragment addressFragment = (BaseRecyclerAddressFragment) findSpecialAddressesChildFragment();
                    if (addressFragment != null) {
                        SelectFavoriteAddressAdapter favoriteAddressAdapter = (SelectFavoriteAddressAdapter) addressFragment.adapter;
                        favoriteAddressAdapter.editFavouriteAddress(address);
                    }
                }
            } else {
                BaseRecyclerAddressFragment addressFragment = (BaseRecyclerAddressFragment) findSpecialAddressesChildFragment();
                if (addressFragment != null) {
                    SelectFavoriteAddressAdapter favoriteAddressAdapter = (SelectFavoriteAddressAdapter) addressFragment.adapter;
                    favoriteAddressAdapter.closeFavouriteAddress();
                }
            }
        } else if (requestCode == C.requests.MEETING_POINTS) {
            // Meeting point results skip the transport checks and build an arrived transport stop
            // at once. RESULT_OK keeps the activity's customer type, while CUSTOMER_TYPE_CHANGED
            // uses the type sent back.
            if (resultCode == RESULT_OK && data != null) {
                CustomerType stopCustomerType = customerType;
                onCreateNewTransportStop(stopCustomerType, (Address) data.getSerializableExtra("ADDRESS"));
            } else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED && data != null) {
                CustomerType stopCustomerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
                onCreateNewTransportStop(stopCustomerType, (Address) data.getSerializableExtra("ADDRESS"));
            }
        } else if (requestCode == C.requests.CREATE_SPECIAL_FAVOURITE_ADDRESS) {
            // The returned special favourite is stored on the select address fragment and then
            // selected as if tapped. Nothing happens if another list is showing.
            if (resultCode == RESULT_OK && data != null) {
                FavouriteAddress favouriteAddress = (FavouriteAddress) data.getSerializableExtra("ADDRESS");
                Fragment fragment = findSpecialAddressesChildFragment();
                if (fragment instanceof SelectAddressFragment) {
                    SelectAddressFragment selectAddressFragment = (SelectAddressFragment) fragment;
                    selectAddressFragment.setSpecialFavouriteAddress(favouriteAddress);
                    selectAddressFragment.onRecyclerItemClick(favouriteAddress);
                }
            }
        } else if (requestCode == C.requests.NO_PERMISSIONS_MODAL_FRAGMENT) {
            // Back from the no-permissions screen, the permission is checked again. Only when none
            // is still denied is the stored flag cleared and the action list refreshed, so the
            // contact option works on the next tap.
            if (resultCode == RESULT_OK) {
                if (StringUtils.isEmpty(PermissionsUtils.getDeniedReadContactsPermission(this))) {
                    prefs.edit().remove("READ_CONTACT_PERMISSION_DENIED_FOREVER").apply();
                    updateActions();
                }
            }
        } else if (requestCode == C.requests.ADDRESS_FROM_CONTACTS) {
            // onBackPressed runs first. If the more-options sheet was added to the back stack,
            // this pops it before the e-mail goes into the header's search view.
            if (resultCode == RESULT_OK && data != null) {
                onBackPressed();
                Contact contact = (Contact) data.getSerializableExtra("CONTACT");
                // The contact's e-mail becomes the search text. A blank e-mail shows the
                // contact-not-found message instead of searching.
                if (StringUtils.isNotBlank(contact.email)) {
                    SelectAddressStopListHeaderFragment listHeaderFragment = (SelectAddressStopListHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.select_address_stop_list_header_fragment);
                    if (listHeaderFragment != null) {
                        listHeaderFragment.pasteTextInSearchView(contact.email);
                    }
                } else {
                    showMessageFragment(R.string.addressesFragment_addressContactNotFound_msg);
                }
            }
        } else if (requestCode == C.requests.CREATE_NEW_STOP) {
            // Covers the list screens opened with request C.requests.CREATE_NEW_STOP. A result may hold a plain ADDRESS,
            // which goes through the transport checks, or a ready NEW_STOP, which only gets the
            // driver notes.
            if ((resultCode == RESULT_OK || resultCode == C.results.CUSTOMER_TYPE_CHANGED) && data != null) {
                // For example, a list screen that changed the customer returns
                // CUSTOMER_TYPE_CHANGED with the new type, and the stop is created for that type.
                // RESULT_OK keeps the activity's own type.
                CustomerType stopCustomerType = resultCode == C.results.CUSTOMER_TYPE_CHANGED ? (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE") : customerType;
                if (data.hasExtra("ADDRESS")) {
                    onCreateNewStop(stopCustomerType, (Address) data.getSerializableExtra("ADDRESS"));
                } else if (data.hasExtra("NEW_STOP")) {
                    Stop stop = (Stop) data.getSerializableExtra("NEW_STOP");
                    // A ready stop gets the header's current driver notes, replacing any notes it
                    // came back with.
                    stop.notes = getNotesForDriver();
                    addStopIfServiceExists(stopCustomerType, stop);
                }
            } else if (resultCode == RESULT_CANCELED && data != null && data.hasExtra("FAVOURITE_ADDRESSES_LIST")) {
                // A cancelled list screen may still send back the favourites it edited. They are
                // pushed into whichever adapter is showing so both screens agree.
                ArrayList<FavouriteAddress> favourites = (ArrayList<FavouriteAddress>) data.getSerializableExtra("FAVOURITE_ADDRESSES_LIST");
                BaseRecyclerAddressFragment addressFragment = (BaseRecyclerAddressFragment) findSpecialAddressesChildFragment();
                if (addressFragment != null) {
                    if (addressFragment instanceof SelectAddressFragment) {
                        RecentAddressAdapter adapter = (RecentAddressAdapter) addressFragment.adapter;
                        adapter.updateFavouriteData(favourites);
                    } else if (addressFragment instanceof SelectFavoriteAddressFragment) {
                        SelectFavoriteAddressAdapter adapter = (SelectFavoriteAddressAdapter) addressFragment.adapter;
                        adapter.updateFavouriteData(favourites);
                    }
                }
            }
        } else if (requestCode == C.requests.SET_AS_DIRECTED && resultCode == RESULT_OK && data != null) {
            // Defaults to 0 when the extra is missing, and only a positive number of minutes
            // creates the as-directed stop.
            int minutes = data.getIntExtra("NUMBER_PICKER_MINUTES", 0);
            if (minutes > 0) {
                setAsDirected(minutes);
            }
        }
    }

    @SuppressLint({"MissingPermission", "MissingSuperCall"})
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request C.requests.PERMISSION_READ_CONTACTS comes from onSearchContactAddressSelect.
        if (requestCode == C.requests.PERMISSION_READ_CONTACTS) {
            if (PermissionsUtils.isPermissionGranted(grantResults)) {
                Logger.INSTANCE.i("Read contacts permissions granted");
                // Permission has just been granted, so the contact book opens without the user
                // tapping again.
                openContactBook();
            } else {
                // user choose 'never ask again'
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        PermissionsUtils.getDeniedReadContactsPermission(this))) {
                    Logger.INSTANCE.w("User checked 'never ask again' for grant permissions");
                    // Stored so the next contact search opens the no-permissions screen (request
                    // C.requests.NO_PERMISSIONS_MODAL_FRAGMENT) instead of asking again.
                    prefs.edit().putBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", true).apply();
                    // Refreshes the action list so the contact option reflects the permanent
                    // denial.
                    updateActions();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Observers and the pending swap message are dropped on every destroy, including
        // configuration changes, so no callback reaches this instance afterwards.
        addressSearchModel.unregisterObserver(this);
        dataLoadingModel.unregisterObserver(this);
        changeFragmentHandler.removeMessages(SHOW_SPECIAL_ADDRESSES_FRAGMENT_MESSAGE);

        // The models are released only when the activity is really closing.
        if (isFinishing()) {
            addressSearchModel.release();
            dataLoadingModel.release();
        }

        super.onDestroy();
    }

    private void updateActions() {
        // Expects a SpecialAddressesFragment in the address type container and asks it to rebuild
        // its action list.
        SpecialAddressesFragment specialAddressesFragment = (SpecialAddressesFragment) getSupportFragmentManager()
                .findFragmentById(R.id.selectAddressActivity_addressTypeFragmentContainer);
        specialAddressesFragment.updateActions();
    }

    private void openContactBook() {
        Logger.INSTANCE.i("openContactBook");
        // The contact book is shown inside the generic action activity, chosen by
        // FRAGMENT_CONTENT_TAG. The chosen contact comes back under
        // C.requests.ADDRESS_FROM_CONTACTS.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADDRESS_CONTACT_BOOK_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        startActivityForResult(intent, C.requests.ADDRESS_FROM_CONTACTS);
    }

    /**
     * Acts only in dropoff mode. For other address types the chosen minutes are ignored.
     */
    private void setAsDirected(int minutes) {
        if (addressSearchType == AddressSearchType.DROPOFF) {
            Logger.INSTANCE.i("setAsDirected: open booking details screen");

            Intent intent = new Intent(this, bookingDetailsActivityClass);
            // CLEAR_TOP with SINGLE_TOP brings back an existing booking details screen in the task
            // and removes the screens above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            JobContext jobContext;
            String notes = getNotesForDriver();
            // When editing, the dropoff stop of the existing job becomes as-directed. Otherwise a
            // new job is built from the stops gathered so far.
            if (getIntent().hasExtra("JOB_CONTEXT")) {
                jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                // Stays null when no particular stop is being edited, and is passed to the action
                // as a boxed value.
                Integer editStopPosition = getIntent().hasExtra("EDIT_STOP_POSITION") ?
                        (Integer) getIntent().getSerializableExtra("EDIT_STOP_POSITION") : null;

                actionExecutor.execute(new SetAsDirectedDropoffStopAction(jobContext, editStopPosition,
                        minutes, notes));
                intent.putExtra("ADDRESS_TYPE", addressSearchType);
            } else {
                intent.putExtra("CUSTOMER_TYPE", customerType);

                // Copies the list from the intent into a new ArrayList before handing it to the
                // action.
                ArrayList<Stop> stops = new ArrayList<>((ArrayList<Stop>) getIntent().getSerializableExtra("JOB_STOP_LIST"));

                jobContext = actionExecutor.execute(new CreateAsDirectedJobAction(stops, minutes,
                        (Date) getIntent().getSerializableExtra("DATE"),
                        (JobService) getIntent().getSerializableExtra("SERVICE"),
                        notes));
            }

            // The promo code is attached after the context is built or changed, so it is carried
            // in both cases.
            if (getIntent().hasExtra("PROMO_CODE")) {
                jobContext.promoCode = (PromoCode) getIntent().getSerializableExtra("PROMO_CODE");
            }
            intent.putExtra("JOB_CONTEXT", jobContext);

            startActivity(intent);
            // The exit animation follows the same edit-or-new split: editing slides this screen
            // out downward, a new job slides the next screen in from the side.
            if (getIntent().hasExtra("JOB_CONTEXT")) {
                ActivityAnimationUtils.finishActivityOutBottom(this);
            } else {
                ActivityAnimationUtils.startActivityInLeft(this);
            }
        }
    }

    @Override
    public void onCreateNewStop(CustomerType customerType, Address address) {
        // Transport details are needed for transport pickup addresses and for ship terminals otherwise.
        if ((addressSearchType == AddressSearchType.PICKUP && JobHelper.isTransportAddress(address)) ||
                (addressSearchType != AddressSearchType.PICKUP && JobHelper.isShipTerminalAddress(address))) {
            Date date = (Date) getIntent().getSerializableExtra("DATE");
            // Only a date strictly after the current time counts. A missing date, meaning a ride
            // now, does not.
            boolean validArrivalDate = date != null && date.after(timeProvider.getDate());
            boolean flightOrTrainAddress = JobHelper.isAirportAddress(address) || JobHelper.isTrainStationAddress(address);
            // For example, an airport pickup with no future date first checks whether the user is
            // standing at that airport. A future date, or a ship terminal, goes straight to the
            // details screen.
            if (!validArrivalDate && flightOrTrainAddress) {
                locationUtils.getLastLocation(new LocationUtils.Callback<Location>() {
                    @Override
                    public void onSuccess(Location result) {
                        // Uses the activity's customerType, not the method parameter, for the
                        // position check.
                        addressSearchModel.checkTransportAddressByPosition(addressSearchType, SelectAddressActivity.this.customerType,
                                address, result.getLatitude(), result.getLongitude());
                    }

                    @Override
                    public void onError() {
                        // Without a location the position check is skipped and the user fills in
                        // the transport details by hand.
                        startTransportAddressDetailsActivity(address);
                    }
                });

            } else {
                startTransportAddressDetailsActivity(address);
            }
        } else {
            // Ordinary addresses become a plain stop with the header's driver notes.
            Stop stop = new Stop(address);
            stop.notes = getNotesForDriver();
            addStopIfServiceExists(customerType, stop);
        }
    }

    /**
     * Opens the details screen that fits the transport address, passing customer type, date,
     * driver notes and, when present, the promo code.
     */
    private void startTransportAddressDetailsActivity(Address address) {
        Logger.INSTANCE.i("startTransportAddressDetailsActivity");
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
        if (getIntent().hasExtra("PROMO_CODE")) {
            intent.putExtra("PROMO_CODE", getIntent().getSerializableExtra("PROMO_CODE"));
        }
        intent.putExtra("NOTES_FOR_DRIVER", getNotesForDriver());

        // Uses the same airport, train station and ship terminal choice as initViews, and again
        // only the ship terminal screen gets the address type.
        if (JobHelper.isAirportAddress(address)) {
            intent.setClass(this, flightDetailsActivityClass);
        } else if (JobHelper.isTrainStationAddress(address)) {
            intent.setClass(this, trainStationDetailsActivityClass);
        } else if (JobHelper.isShipTerminalAddress(address)) {
            intent.setClass(this, shipTerminalDetailsActivityClass);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
        }

        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(SelectAddressActivity.this);
    }

    /**
     * Builds a stop already marked as arrived with no arrival time, used when a meeting point has
     * been settled.
     */
    private void onCreateNewTransportStop(CustomerType customerType, Address address) {
        ArrivalDetails details = new ArrivalDetails();
        details.arrived = true;
        details.arrivalTime = null;
        Stop stop = new Stop(address);
        stop.arrivalDetails = details;
        stop.notes = getNotesForDriver();
        addStopIfServiceExists(customerType, stop);
    }

    /**
     * Without a SERVICE extra the stop is parked in this activity's own intent as SAVED_STOP and
     * services are loaded for its address. Task C.tasks.LOAD_AVAILABLE_SERVICES in onTaskSucceeded resumes with addStop. With a
     * service already present, the stop is added at once.
     */
    private void addStopIfServiceExists(CustomerType customerType, Stop stop) {
        if (!getIntent().hasExtra("SERVICE")) {
            // The stop is kept in this activity's own intent until the services callback reads it
            // back. Only the stop's address is sent to the services load.
            getIntent().putExtra("SAVED_STOP", stop);
            dataLoadingModel.loadAvailableServices(stop.address, null, null);
        } else {
            addStop(customerType, stop);
        }
    }

    /**
     * Picks the next step: editing a known stop position, starting a pickup, or adding an
     * intermediate or dropoff stop.
     */
    private void addStop(CustomerType customerType, Stop stop) {
        Intent intent = new Intent();
        Intent mainIntent = getIntent();

        if (mainIntent.hasExtra("EDIT_STOP_POSITION")) {
            Logger.INSTANCE.i("addStop - edit stop position: open booking details screen");
            // The hasExtra check above guarantees the value is present, so the default of 0 is not
            // used here.
            int editStopPosition = mainIntent.getIntExtra("EDIT_STOP_POSITION", 0);
            JobContext jobContext = (JobContext) mainIntent.getSerializableExtra("JOB_CONTEXT");
            // The edit action changes the stop in the job context, and that same context object is
            // then passed to the booking details screen.
            actionExecutor.execute(new EditStopAction(jobContext, editStopPosition, stop, addressSearchType));
            if (mainIntent.hasExtra("PROMO_CODE")) {
                jobContext.promoCode = (PromoCode) mainIntent.getSerializableExtra("PROMO_CODE");
            }

            intent.setClass(this, bookingDetailsActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("JOB_CONTEXT", jobContext);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            startActivity(intent);

            ActivityAnimationUtils.finishActivityOutBottom(this);
        } else if (addressSearchType == AddressSearchType.PICKUP) {
            // A pickup starts a new stop list holding just this stop.
            ArrayList<Stop> stops = new ArrayList<>();
            stops.add(stop);

            JobService service = (JobService) getIntent().getSerializableExtra("SERVICE");
            Date date = (Date) getIntent().getSerializableExtra("DATE");
            // With a destination-unknown service the job is created right away from the pickup
            // alone, and no dropoff is asked for.
            if (JobHelper.isDestinationUnknown(service, customerType)) {
                Logger.INSTANCE.i("addStop - destination unknown: open booking details screen");
                intent.setClass(this, bookingDetailsActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                JobContext jobContext = actionExecutor.execute(new CreateDestinationUnknownJobAction(stops, date, service));
                if (mainIntent.hasExtra("PROMO_CODE")) {
                    jobContext.promoCode = (PromoCode) mainIntent.getSerializableExtra("PROMO_CODE");
                }
                intent.putExtra("JOB_CONTEXT", jobContext);
                intent.putExtra("CUSTOMER_TYPE", customerType);
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(this);
            } else {
                Logger.INSTANCE.i("addStop - pickup search: open select address screen");
                // Otherwise this activity is opened again in DROPOFF mode, carrying the pickup in
                // JOB_STOP_LIST. SERVICE is passed only when one is known.
                intent.setClass(this, selectAddressActivityClass);
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("JOB_STOP_LIST", stops);

                intent.putExtra("ADDRESS_TYPE", AddressSearchType.DROPOFF);
                intent.putExtra("DATE", date);
                if (mainIntent.hasExtra("PROMO_CODE")) {
                    intent.putExtra("PROMO_CODE", mainIntent.getSerializableExtra("PROMO_CODE"));
                }
                if (service != null) {
                    intent.putExtra("SERVICE", service);
                }
                startActivity(intent);

                ActivityAnimationUtils.startActivityInLeft(this);
            }
        } else {
            // Covers every non-pickup type when no stop position is being edited.
            Logger.INSTANCE.i("addStop: open booking details screen");

            intent.setClass(this, bookingDetailsActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // With an existing job the stop is added to it as an intermediate stop, and this
            // screen slides out downward.
            if (mainIntent.hasExtra("JOB_CONTEXT")) {
                JobContext jobContext = (JobContext) mainIntent.getSerializableExtra("JOB_CONTEXT");

                actionExecutor.execute(new AddIntermediateStopAction(jobContext, stop));
                if (mainIntent.hasExtra("PROMO_CODE")) {
                    jobContext.promoCode = (PromoCode) mainIntent.getSerializableExtra("PROMO_CODE");
                }
                intent.putExtra("JOB_CONTEXT", jobContext);
                intent.putExtra("ADDRESS_TYPE", addressSearchType);
                intent.putExtra("CUSTOMER_TYPE", customerType);

                startActivity(intent);
                ActivityAnimationUtils.finishActivityOutBottom(this);
            } else {
                // Without a job the stop is appended to the gathered list, for example pickup [A]
                // plus dropoff B gives [A, B], and a new job is created from it.
                ArrayList<Stop> oldStops = new ArrayList<>((ArrayList<Stop>) mainIntent.getSerializableExtra("JOB_STOP_LIST"));
                oldStops.add(stop);

                intent.putExtra("CUSTOMER_TYPE", customerType);
                JobContext jobContext = actionExecutor.execute(new CreateNewJobAction(oldStops,
                        (JobService) getIntent().getSerializableExtra("SERVICE"),
                        (Date) getIntent().getSerializableExtra("DATE")));
                if (mainIntent.hasExtra("PROMO_CODE")) {
                    jobContext.promoCode = (PromoCode) mainIntent.getSerializableExtra("PROMO_CODE");
                }
                intent.putExtra("JOB_CONTEXT", jobContext);
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(this);
            }
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Lets the header fragment finish its own setup once the activity's creation is complete.
        super.onPostCreate(savedInstanceState);
        SelectAddressStopListHeaderFragment fragment = (SelectAddressStopListHeaderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.select_address_stop_list_header_fragment);
        if (fragment != null) {
            fragment.onActivityPostCreate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation always reports RESULT_OK to the screen that started this one.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // finish also reports RESULT_OK. The animation slides downward when editing a job or when
        // FINISH_BOTTOM_ANIMATION is set, and to the right otherwise.
        setResult(RESULT_OK);
        super.finish();
        if (getIntent().hasExtra("JOB_CONTEXT") || getIntent().hasExtra("FINISH_BOTTOM_ANIMATION")) {
            ActivityAnimationUtils.finishActivityOutBottom(this);
        } else {
            ActivityAnimationUtils.finishActivityOutRight(this);
        }
    }

    @Override
    public void onPerformSearch(String text) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.selectAddressActivity_fragmentContainer);

        // Non-empty text shows the search fragment, or reuses it if already shown. Empty text
        // schedules the switch back to the special addresses list.
        if (StringUtils.isNotEmpty(text)) {
            if (fragment instanceof SelectSpecialAddressesFragment) {
                Logger.INSTANCE.i("Show search address by name screen");
                // The current coordinates default to 0 when the intent carries none.
                SearchAddressByNameFragment searchAddressByNameFragment = SearchAddressByNameFragment.newInstance(customerType,
                        addressSearchType, text, getIntent().getDoubleExtra("CURRENT_LATITUDE", 0),
                        getIntent().getDoubleExtra("CURRENT_LONGITUDE", 0));
                fm.beginTransaction()
                        .replace(R.id.selectAddressActivity_fragmentContainer, searchAddressByNameFragment)
                        .commit();
            } else {
                // A pending switch back is cancelled, so clearing the text and typing again within
                // the delay keeps the search results on screen. Any fragment here other than the
                // special list is treated as the search fragment.
                changeFragmentHandler.removeMessages(SHOW_SPECIAL_ADDRESSES_FRAGMENT_MESSAGE);
                SearchAddressByNameFragment searchFragment = (SearchAddressByNameFragment) fragment;
                searchFragment.performSearch(text);
            }
        } else {
            Logger.INSTANCE.i("Show select address screen");
            // The text is attached to the message, but the handler does not read it.
            changeFragmentHandler.sendMessageDelayed(changeFragmentHandler.obtainMessage(SHOW_SPECIAL_ADDRESSES_FRAGMENT_MESSAGE, text), SHOW_SPECIAL_ADDRESSES_FRAGMENT_DELAY);
        }
    }

    @Override
    public void onShowMoreOptionsClicked() {
        // The more-options sheet is added on top of the address type container and put on the back
        // stack, so back removes it with the matching slide animation.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation__slide_in_up,
                        R.anim.animation__slide_out_bottom,
                        R.anim.animation__slide_in_up,
                        R.anim.animation__slide_out_bottom)
                .add(R.id.selectAddressActivity_addressTypeFragmentContainer,
                        SpecialAddressesFragment.newInstance(addressSearchType))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onAddFavouriteAddress(RecentAddress address) {
        Logger.INSTANCE.i("Select address: onAddFavouriteAddress");
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "CREATE_FAVOURITE_ADDRESS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS", address);
        // The pickup position is passed only when one can be found, and the coordinates are left
        // out otherwise.
        LatLng latLng = getPickUpPosition();
        if (getPickUpPosition() != null) {
            intent.putExtra("CURRENT_LATITUDE", latLng.latitude);
            intent.putExtra("CURRENT_LONGITUDE", latLng.longitude);
        }
        startActivityForResult(intent, C.requests.CREATE_FAVOURITE_ADDRESS);
    }

    @Override
    public void onRemoveFavouriteAddress(RecentAddress address) {
        Logger.INSTANCE.i("onRemoveFavouriteAddress");
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "REMOVE_FAVOURITE_ADDRESS_FRAGMENT");
        intent.putExtra("ADDRESS", address);
        LatLng latLng = getPickUpPosition();
        if (getPickUpPosition() != null) {
            intent.putExtra("CURRENT_LATITUDE", latLng.latitude);
            intent.putExtra("CURRENT_LONGITUDE", latLng.longitude);
        }
        startActivityForResult(intent, C.requests.REMOVE_FAVOURITE_ADDRESS);
    }

    @Nullable
    private LatLng getPickUpPosition() {
        Intent intent = getIntent();
        if (intent.hasExtra("JOB_CONTEXT")) {
            JobContext jobContext = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
            return jobContext.stops.get(0).address.getPosition();
        } else if (intent.hasExtra("JOB_STOP_LIST")) {
            ArrayList<Stop> stops = (ArrayList<Stop>) intent.getSerializableExtra("JOB_STOP_LIST");
            return stops.get(0).address.getPosition();
        } else if (intent.hasExtra("PICKUP_ADDRESS")) {
            return ((Address) intent.getSerializableExtra("PICKUP_ADDRESS"))
                    .getPosition();
        }

        return null;
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the transport position check shows a progress dialog. Other tasks run without one.
        if (taskId == C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION) {
            showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Task C.tasks.LOAD_AVAILABLE_SERVICES is the services load started by addStopIfServiceExists. The first service is
        // stored only when the status is OK and the list is non-empty. The saved stop is added
        // either way, so a failed or empty load still goes ahead without a SERVICE extra.
        if (taskId == C.tasks.LOAD_AVAILABLE_SERVICES) {
            LoadServicesResponse loadServicesResponse = (LoadServicesResponse) result.value;
            if (loadServicesResponse.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(loadServicesResponse.services)) {
                getIntent().putExtra("SERVICE", loadServicesResponse.services.get(0));
            }
            // The stop parked by addStopIfServiceExists is read back and added with the activity's
            // customer type.
            Stop stop = (Stop) getIntent().getSerializableExtra("SAVED_STOP");
            addStop(customerType, stop);
        } else if (taskId == C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION) {
            dismissProgressDialog();
            CheckTransportAddressByPositionAction.Result checkTransportAddressResult = (CheckTransportAddressByPositionAction.Result) result.value;
            // When the user is already at the transport address, a meeting point is chosen
            // automatically if possible. A null result means the user must choose in the meeting
            // points dialog.
            if (checkTransportAddressResult.isCurrentPositionTransportAddress) {
                Address address = JobHelper.getMeetingPointAddress(checkTransportAddressResult.address, true,
                        checkTransportAddressResult.meetingPoints, customerType);
                if (address == null) {
                    JobHelper.showMeetingPointsSelectDialog(this, customerType, checkTransportAddressResult.address,
                            checkTransportAddressResult.isMeetingPointRequired, checkTransportAddressResult.meetingPoints);
                } else {
                    onCreateNewTransportStop(customerType, address);
                }

            } else {
                // Not at the transport address, so the user enters the transport details instead.
                startTransportAddressDetailsActivity(checkTransportAddressResult.address);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Only task C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION shows a progress dialog, so only it dismisses one. A failure without a
        // result value just closes the dialog.
        if (taskId == C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION) {
            dismissProgressDialog();

            // A failure may still carry the checked address. If it does, the details screen opens
            // for it.
            Object value = result.value;
            if (value != null) {
                CheckTransportAddressByPositionAction.Result checkTransportAddressResult = (CheckTransportAddressByPositionAction.Result) value;
                startTransportAddressDetailsActivity(checkTransportAddressResult.address);
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity. The message is skipped when the
     * activity is gone or finishing.
     */
    public static class ShowSpecialAddressesFragmentHandler extends Handler {
        private final WeakReference<SelectAddressActivity> activityRef;

        public ShowSpecialAddressesFragmentHandler(SelectAddressActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectAddressActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                SelectSpecialAddressesFragment selectSpecialAddressesFragment = SelectSpecialAddressesFragment.newInstance(activity.customerType, activity.addressSearchType);
                // Uses commitAllowingStateLoss because the delayed message can arrive after the
                // activity's state has been saved, when a normal commit would throw.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.selectAddressActivity_fragmentContainer, selectSpecialAddressesFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onAirportClicked(Address address) {
        // In dropoff mode a tapped airport becomes the stop at once. Otherwise only the current
        // driver notes are stored in this activity's intent.
        if (addressSearchType == AddressSearchType.DROPOFF) {
            onCreateNewStop(customerType, address);
        } else {
            getIntent().putExtra("NOTES_FOR_DRIVER", getNotesForDriver());
        }
    }

    @Override
    public void onFavouriteAddressClicked(Address favouriteAddress) {
        // A tapped favourite goes through the same stop creation and transport checks as any other
        // address.
        onCreateNewStop(customerType, favouriteAddress);
    }

    public void onSearchContactAddressSelect() {
        String permission = PermissionsUtils.getDeniedReadContactsPermission(this);
        // With no denied permission reported, the contact book opens at once.
        if (StringUtils.isEmpty(permission)) {
            openContactBook();
        } else {
            // After a permanent denial the system dialog would not appear again, so the
            // no-permissions screen is shown instead.
            if (prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false)) {
                Logger.INSTANCE.i("Show no permissions fragment");
                Intent intent = new Intent(this, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "NO_PERMISSIONS_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                startActivityForResult(intent, C.requests.NO_PERMISSIONS_MODAL_FRAGMENT);
            } else {
                Logger.INSTANCE.i("Request read contacts permissions");
                // The answer arrives in onRequestPermissionsResult under
                // C.requests.PERMISSION_READ_CONTACTS.
                ActivityCompat.requestPermissions(this, new String[]{permission}, C.requests.PERMISSION_READ_CONTACTS);
            }
        }
    }

    public void onCruiseTerminalsSelect() {
        Logger.INSTANCE.i("onCruiseTerminalsSelect");
        // Like the other list screens below, this one returns its choice under
        // C.requests.CREATE_NEW_STOP, so all of them share one result branch. The date and notes
        // let the list carry them on.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "CRUISE_TERMINALS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
        intent.putExtra("NOTES_FOR_DRIVER", getNotesForDriver());
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    public void onSpecialPlacesSelect() {
        Logger.INSTANCE.i("onSpecialPlacesSelect");
        // Special places get no date or driver notes, unlike the terminal and station lists.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "SPECIAL_PLACE_TYPES_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    public void onTrainStationsSelect() {
        Logger.INSTANCE.i("onTrainStationsSelect");
        // Train stations are shown in the generic action activity and return under
        // C.requests.CREATE_NEW_STOP.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "TRAIN_STATIONS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
        intent.putExtra("NOTES_FOR_DRIVER", getNotesForDriver());
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    public void onSearchAddressOnMapSelect() {
        // When choosing a new pickup, this screen just closes and returns to the screen that
        // opened it. Editing a stop or choosing any other address type opens the map search.
        if (!getIntent().hasExtra("EDIT_STOP_POSITION") && addressSearchType == AddressSearchType.PICKUP) {
            Logger.INSTANCE.i("onSearchAddressOnMapSelect: back");
            finish();
        } else {
            Logger.INSTANCE.i("Open search address on map screen");
            Intent intent = new Intent(this, searchAddressOnMapActivityClass);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            // The map search gets the current driver notes and, if present, the promo code, so
            // they survive the detour.
            intent.putExtra("NOTES_FOR_DRIVER", getNotesForDriver());
            if (getIntent().hasExtra("PROMO_CODE")) {
                intent.putExtra("PROMO_CODE", getIntent().getSerializableExtra("PROMO_CODE"));
            }
            startActivity(intent);
            ActivityAnimationUtils.startActivityInLeft(this);
        }
    }

    public void onAsDirectedSelect(JobService selectedService, boolean asDirectedEnabled) {
        if (asDirectedEnabled) {
            // The minimum comes from the service's route settings and falls back to 0 when there
            // is no service or no setting.
            int minAsDirectedMinutes = 0;
            if (selectedService != null && selectedService.routeSettings.minAsDirectedMinutes != null) {
                minAsDirectedMinutes = selectedService.routeSettings.minAsDirectedMinutes;
            }

            // The maximum is read from preferences, with 1380 used when nothing is stored.
            int maxAsDirectedMins = prefs.getInt("MAX_AS_DIRECTED_MINUTES", 1380);
            AppUtils.showAsDirectedFragment(SelectAddressActivity.this, customerType, minAsDirectedMinutes, minAsDirectedMinutes, maxAsDirectedMins, null);
        } else {
            // When the option is disabled, the user sees a message naming the selected service.
            showUnsupportedBookingMsg(selectedService);
        }
    }

    public void onDestinationUnknownSelect(JobService selectedService, boolean destinationUnknownEnabled) {
        // Works like setAsDirected: it acts only in dropoff mode, either changes the dropoff of
        // the edited job or creates a new job from the gathered stops.
        if (destinationUnknownEnabled) {
            if (addressSearchType == AddressSearchType.DROPOFF) {
                Logger.INSTANCE.i("onDestinationUnknownSelect: show booking details screen");
                Intent intent = new Intent(this, bookingDetailsActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                JobContext jobContext;
                if (getIntent().hasExtra("JOB_CONTEXT")) {
                    jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                    Integer editStopPosition = getIntent().hasExtra("EDIT_STOP_POSITION") ?
                            (Integer) getIntent().getSerializableExtra("EDIT_STOP_POSITION") : null;
                    String notes = getNotesForDriver();

                    // The boxed stop position stays null unless a specific stop is being edited.
                    actionExecutor.execute(new SetDestinationUnknownDropoffStopAction(jobContext, editStopPosition, notes));
                    intent.putExtra("ADDRESS_TYPE", addressSearchType);
                } else {
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    ArrayList<Stop> stops = new ArrayList<>((ArrayList<Stop>) getIntent().getSerializableExtra("JOB_STOP_LIST"));
                    String notes = getNotesForDriver();
                    // The new job uses the service passed in by the caller, not the SERVICE extra.
                    jobContext = actionExecutor.execute(new CreateDestinationUnknownJobAction(stops,
                            (Date) getIntent().getSerializableExtra("DATE"), selectedService, notes));
                }

                if (getIntent().hasExtra("PROMO_CODE")) {
                    jobContext.promoCode = (PromoCode) getIntent().getSerializableExtra("PROMO_CODE");
                }
                intent.putExtra("JOB_CONTEXT", jobContext);

                startActivity(intent);

                if (getIntent().hasExtra("JOB_CONTEXT")) {
                    ActivityAnimationUtils.finishActivityOutBottom(this);
                } else {
                    ActivityAnimationUtils.startActivityInLeft(this);
                }
            }
        } else {
            showUnsupportedBookingMsg(selectedService);
        }
    }

    public void onAirportsSelect() {
        Logger.INSTANCE.i("onAirportsSelect");
        // Airports are shown in the generic action activity and return their choice under
        // C.requests.CREATE_NEW_STOP.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "AIRPORTS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
        intent.putExtra("NOTES_FOR_DRIVER", getNotesForDriver());
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    public void onFavouriteAddressesSelect() {
        Logger.INSTANCE.i("onFavouriteAddressesSelect");
        // The favourites list also returns under C.requests.CREATE_NEW_STOP. A cancel there can
        // send back the edited favourites list.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "SELECT_FAVOURITE_ADDRESSES_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    private String getNotesForDriver() {
        // Reads the driver notes from the header fragment and returns an empty string when the
        // header is not present.
        SelectAddressStopListHeaderFragment listHeaderFragment = (SelectAddressStopListHeaderFragment)
                getSupportFragmentManager().findFragmentById(R.id.select_address_stop_list_header_fragment);
        return listHeaderFragment != null ? listHeaderFragment.getDriverNotes() : "";
    }

    private Fragment findSpecialAddressesChildFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.selectAddressActivity_fragmentContainer);
        // The list is a child of SelectSpecialAddressesFragment; null while another fragment is shown.
        return fragment instanceof SelectSpecialAddressesFragment ? fragment.getChildFragmentManager()
                .findFragmentById(R.id.selectSpecialAddressesFragment_fragmentContainer) : null;
    }

    private void showUnsupportedBookingMsg(JobService selectedService) {
        // The caption is wrapped in single quotes, so a service captioned Economy becomes
        // 'Economy' in the message. Without a service an empty argument is used.
        String msg = selectedService != null ? getString(R.string.addressesFragment_bookingUnsupportedTypeMsg,
                "'" + selectedService.caption + "'") :
                getString(R.string.addressesFragment_bookingUnsupportedTypeMsg, "");
        showMessageFragment(msg);
    }

    private boolean isSpecialFavouriteAddress(FavouriteAddress address) {
        // True only for a set favourite type other than DEFAULT. A null type counts as not
        // special.
        return address.favouriteAddressType != null && address.favouriteAddressType != FavouriteAddress.FavouriteAddressType.DEFAULT;
    }
}
