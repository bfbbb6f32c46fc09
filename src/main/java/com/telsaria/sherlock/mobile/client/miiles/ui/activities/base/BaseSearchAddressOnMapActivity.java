/*
 * Abstract base for a map screen where the user picks an address under a centre pin and confirms
 * it as a new stop. The constructor makes the activity an observer of its own AddressSearchModel,
 * and onCreate adds the subclass's map fragment and registers on it. REST task results then drive
 * the flow. Terminal or berth lists open a details screen or a selection screen, a service check
 * either starts a position search or shows the unavailable state, and recent addresses are drawn
 * on the map. The pin state, the greeting text and currentAddress change together in
 * startSearchAddress, setCurrentAddress, the error-state methods and the drag callbacks.
 * Application pause and resume times decide whether the map jumps back to the user's location.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetRecentAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CurrentPositionPin;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.DoubleButtonView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public abstract class BaseSearchAddressOnMapActivity extends GooglePlayServiceActivity
        implements ActiveModel.Observer, OnCreateNewStopListener, SherlockClientApplication.ApplicationLifecycleListener {

    /**
     * 5 * 60 * 1000 = 300000 ms, i.e. five minutes; onAppResumed recentres only when more time
     * than this has passed since onAppPaused.
     */
    private static final long APP_BACKGROUND_GPS_THRESHOLD = 5 * 60 * 1000;

    @Inject
    protected TimeProvider timeProvider;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected Class<? extends SelectAddressActivity> selectAddressActivityClass;
    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected AnalyticsManager analyticsManager;

    protected AddressSearchModel addressSearchModel;
    /**
     * Null means no confirmed address, and setPickupAddress then opens the search instead.
     * setCurrentAddress fills it; startSearchAddress, setRestrictedAddressState and onStartDragMap
     * clear it.
     */
    protected Address currentAddress = null;

    /**
     * Stays 0 until onAppPaused first records a time. With 0, onAppResumed compares against the
     * provider's full current time value.
     */
    protected long applicationInBackgroundStartMills = 0;

    @FindView
    protected LinearLayout bottomButtonLayout;
    @FindView
    protected LinearLayout bottomLayout;
    @FindView
    protected FloatingActionButton myLocationButton;
    @FindView
    protected DoubleButtonView confirmAddressLayout;
    @FindView
    protected CurrentPositionPin myPositionPin;
    @FindView
    protected FrameLayout greetingContainer;

    /**
     * Inflated in initGreetingLayout but not attached; showGreetingTextView adds it to
     * greetingContainer. Every method that sets its text needs initGreetingLayout to have run
     * first, or it dereferences null.
     */
    protected CustomFontTextView greetingTextView;

    protected BaseSearchAddressOnMapSubscriptionService subscriptionService = new BaseSearchAddressOnMapSubscriptionService();

    /**
     * The observer is registered here, before any lifecycle callback. onDestroy unregisters it and
     * releases the model only when the activity is finishing.
     */
    public BaseSearchAddressOnMapActivity() {
        addressSearchModel = new AddressSearchModel();
        addressSearchModel.registerObserver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds nothing when Google Play services are unavailable; onCloseGooglePlayActivity calls
        // addMapFragment again to retry.
        addMapFragment();
    }

    @Override
    public void updateViews() {
        super.updateViews();
        greetingTextView.setText(getErrorGreeting(customerType));
        updateCustomerTypeViews(customerType);
    }

    @Override
    public void initViews() {
        super.initViews();
        UiHelper.setTransparentStatusBar(this);
        myLocationButton.setOnClickListener(new OnOneClickAdapter(1000L) {
            @Override
            @SuppressLint("MissingPermission")
            public void onOneClick(View v) {
                ClientMapFragment mapFragment = getMapFragment();
                if (mapFragment != null) {
                    // The map moves only when every location permission is granted; otherwise only
                    // the denied ones are requested, under code C.requests.PERMISSION_LOCATION.
                    List<String> deniedPermissions = PermissionsUtils.getDeniedLocationPermissions(BaseSearchAddressOnMapActivity.this);
                    if (deniedPermissions.isEmpty()) {
                        Logger.INSTANCE.d("My location click");
                        mapFragment.gotoMyLocation();
                    } else {
                        Logger.INSTANCE.d("My location click: no permissions");
                        // The array is sized to the list so toArray fills it in place rather than
                        // allocating a new one.
                        String[] permissionsArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
                        // C.requests.PERMISSION_LOCATION: location permissions request
                        ActivityCompat.requestPermissions(BaseSearchAddressOnMapActivity.this, permissionsArray, C.requests.PERMISSION_LOCATION);
                    }
                }
            }
        });
        initDoubleButtonView();
        initBottomButtonLayout();
        initGreetingLayout();
    }

    public void initDoubleButtonView() {
        // The main button of the double-button view confirms the pin, going through
        // onSetPickupLocationButtonClick to setPickupAddress.
        confirmAddressLayout.setMainButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onSetPickupLocationButtonClick(v);
            }
        });
    }

    public void initBottomButtonLayout() {
        // CHANGING is off by default in LayoutTransition; enabling it also animates children that
        // resize, not only ones added or removed.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        bottomButtonLayout.setLayoutTransition(transition);
    }

    public void initGreetingLayout() {
        // The greeting enters by sliding up 100 px while fading from 0 to 1 over 250 ms, and
        // leaves by the reverse motion. The animators have a null target because LayoutTransition
        // assigns each animated view itself.
        LayoutTransition greetingLayoutTransition = new LayoutTransition();
        PropertyValuesHolder propertyInAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        PropertyValuesHolder propertyInY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 100f, 0f);
        ObjectAnimator animatorIn = ObjectAnimator.ofPropertyValuesHolder((Object) null, propertyInY, propertyInAlpha);
        animatorIn.setDuration(250L);
        PropertyValuesHolder propertyOutAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        PropertyValuesHolder propertyOutY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, 100f);
        ObjectAnimator animatorOut = ObjectAnimator.ofPropertyValuesHolder((Object) null, propertyOutY, propertyOutAlpha);
        animatorOut.setDuration(250L);
        greetingLayoutTransition.setAnimator(LayoutTransition.APPEARING, animatorIn);
        greetingLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animatorOut);
        greetingContainer.setLayoutTransition(greetingLayoutTransition);
        // attachToRoot is false, so the view takes the container's layout params but stays
        // detached until showGreetingTextView adds it.
        greetingTextView = (CustomFontTextView) LayoutInflater.from(this)
                .inflate(R.layout.layout__main_activity_greeting, greetingContainer, false);
    }

    @Override
    public void onResume() {
        ((SherlockClientApplication) getApplication()).addApplicationLifecycleListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SherlockClientApplication) getApplication()).removeApplicationLifecycleListener();
    }

    @Override
    @SuppressLint({"MissingPermission", "MissingSuperCall"})
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == C.requests.PERMISSION_LOCATION && PermissionsUtils.isPermissionGranted(grantResults)) {
            Logger.INSTANCE.i("Location permissions granted");
            ClientMapFragment mapFragment = getMapFragment();
            if (mapFragment != null) {
                mapFragment.setMyLocationEnabled();
                mapFragment.gotoMyLocation();
            }
        }
    }

    public AddressSearchType getAddressSearchType() {
        // getSerializableExtra returns null when the intent has no "ADDRESS_TYPE" extra, so
        // callers can receive null.
        return (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
    }

    public void updateCustomerTypeViews(CustomerType customerType) {
        // Rewrites the greeting only while the pin shows the service-unavailable state; in any
        // other state the text is left as it is.
        if (myPositionPin.isServiceUnavailableState()) {
            greetingTextView.setText(getErrorGreeting(customerType));
        }
    }

    @Override
    public void onDestroy() {
        SearchAddressOnMapFragment mapFragment = getMapFragment();
        // The fragment can be null here if Play services were never available; the lifecycle
        // listener is removed again in case onPause did not run.
        if (mapFragment != null) mapFragment.removeActiveModelListeners(this);
        ((SherlockClientApplication) getApplication()).removeApplicationLifecycleListener();
        addressSearchModel.unregisterObserver(this);
        // The model is released only when the activity is really finishing, not on every destroy.
        if (isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onCloseGooglePlayActivity() {
        addMapFragment();
    }

    private void addMapFragment() {
        if (isGooglePlayServicesAvailable()) {
            // Looking the fragment up by container id means a fragment the FragmentManager
            // restored after recreation is reused, not added twice. When a default position exists
            // the camera starts there at zoom 14; otherwise the map's own default applies.
            SearchAddressOnMapFragment mapFragment = getMapFragment();
            if (mapFragment == null) {
                GoogleMapOptions options = new GoogleMapOptions();
                LatLng defaultMapPosition = AppUtils.getDefaultMapPosition(customerType);
                if (defaultMapPosition != null) {
                    options.camera(CameraPosition.fromLatLngZoom(defaultMapPosition, 14));
                }
                mapFragment = initMapFragment(options);
                getSupportFragmentManager().beginTransaction().add(R.id.search_address_on_map_fragment, mapFragment).commit();
                mapFragmentSuccessAdded();
            }
            mapFragment.addActiveModelListeners(this);
        }
    }

    public abstract SearchAddressOnMapFragment initMapFragment(GoogleMapOptions mapOptions);

    public void mapFragmentSuccessAdded() {
        // do nothing by default
    }

    public void setMapPadding(GoogleMap googleMap) {
        // Skipped while the layout has no height yet, e.g. before the first layout pass. Top and
        // bottom padding are equal (height + 16 dp), so the visible map centre stays at the pin.
        // Example: height 200 px and 16 dp = 32 px at density 2 gives 232 px on each side.
        if (bottomButtonLayout != null && bottomButtonLayout.getHeight() > 0) {
            googleMap.setPadding(0, bottomButtonLayout.getHeight() + AppUtils.dpToPx(16), 0, bottomButtonLayout.getHeight() + AppUtils.dpToPx(16));
        }
    }

    public SearchAddressOnMapFragment getMapFragment() {
        // Returns null until the fragment has been added to R.id.search_address_on_map_fragment.
        return (SearchAddressOnMapFragment) getSupportFragmentManager().findFragmentById(R.id.search_address_on_map_fragment);
    }

    public abstract void onSearchAddressButtonClick();

    public void onSetPickupLocationButtonClick(View view) {
        setPickupAddress();
    }

    public void setPickupAddress() {
        // Manual addresses go to the add-manual-address screen, and any other found address
        // becomes a new stop. With no address yet, the subclass's search action runs.
        if (currentAddress != null) {
            if (currentAddress.source == AddressSource.MANUAL) {
                addManualAddress(currentAddress);
            } else {
                onCreateNewStop(customerType, currentAddress);
            }
        } else {
            onSearchAddressButtonClick();
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // do nothing by default
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskSucceeded(RestActionResult restActionResult, int taskId) {
        // For terminals or berths: exactly one child address opens its details directly, several
        // open a selection screen, and none falls back to the parent address. A non-OK status
        // shows the server's errorMessage.
        switch (taskId) {
            case C.tasks.LOAD_TERMINAL_LIST: // terminals of an airport
            case C.tasks.LOAD_BERTH_LIST: // berths of a ship terminal
                LoadRelatedAddressesResponse terminalsResponse = (LoadRelatedAddressesResponse) restActionResult.value;
                if (terminalsResponse.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(terminalsResponse.addresses)) {
                        if (terminalsResponse.addresses.size() == 1) {
                            Logger.INSTANCE.i("On load terminals/berth result: start address details screen");
                            startAddressDetailsActivity(terminalsResponse.addresses.get(0));
                        } else {
                            // The task id alone decides the source, and the source in turn selects
                            // the fragment tag in showTerminalsDialog.
                            AddressSource source = taskId == C.tasks.LOAD_TERMINAL_LIST ?
                                    AddressSource.AIRPORT_TERMINAL : AddressSource.BERTH;
                            showTerminalsDialog(terminalsResponse.addresses, terminalsResponse.parentAddress.getCaption(), source);
                        }
                    } else {
                        Logger.INSTANCE.i("On load terminals/berth result: start address details screen");
                        startAddressDetailsActivity(terminalsResponse.parentAddress);
                    }
                } else {
                    showMessageFragment(terminalsResponse.errorMessage);
                }
                break;
            case C.tasks.CHECK_AVAILABLE_SERVICES: // check available services
                // Recorded for every service-check result, whether OK or not.
                analyticsManager.addressRequested();
                CheckServicesResponse response = (CheckServicesResponse) restActionResult.value;
                if (response.status == ResponseStatus.OK && response.available) {
                    Logger.INSTANCE.i("On check available services result: search address by position");
                    // Searches at the coordinates the server returned. The fifth flag is true only
                    // when the runtime class is exactly MainActivity, not a subclass of it.
                    getMapFragment().getAddressSearchModel().searchAddressByPosition(
                            getAddressSearchType(), response.address.latitude, response.address.longitude, customerType, getClass() == MainActivity.class, null);
                } else {
                    Logger.INSTANCE.i("On check available services result: set service unavailable xState");
                    setServiceUnavailableStateView();
                    analyticsManager.serviceNotAvailable();
                }
                break;
            // No break: C.tasks.LOAD_RECENT_ADDRESS_FROM_DB falls into the empty default, so nothing further runs after
            // the recent addresses are placed.
            case C.tasks.LOAD_RECENT_ADDRESS_FROM_DB: // recent addresses
                GetRecentAddressResponse recentResponse = (GetRecentAddressResponse) restActionResult.value;
                if (getMapFragment() != null) {
                    getMapFragment().addRecentAddressesOnMap(recentResponse.addresses);
                    showGreetingTextView(getGreeting(customerType));
                }
            default: //pass
        }
    }

    @Override
    public void onTaskFailed(RestActionResult restActionResult, int taskId) {
        // Any failed task dismisses the progress dialog and then runs the same network-problem
        // check as a failed connection.
        dismissProgressDialog();
        onCheckWsConnectionProblem(restActionResult);
    }

    @Override
    public void onCheckWsConnectionProblem(RestActionResult restActionResult) {
        // A finishing activity gets no state change. A null result counts as a failure and shows
        // the no-network pin and the error greeting.
        if (isFinishing()) {
            return;
        }

        if (restActionResult == null || !restActionResult.isSuccessful()) {
            myPositionPin.setErrorState(CurrentPositionPin.PinState.ERROR_NO_NETWORK_CONNECTION);
            showGreetingTextView(getErrorGreeting(customerType));
        }
    }

    @CallSuper
    public void startSearchAddress() {
        currentAddress = null;
        myPositionPin.setSearchState();
    }

    /**
     * Overrides must call super; the base version does nothing, but every state setter here calls
     * it before changing the pin.
     */
    @CallSuper
    public void stopSearchAddress() {
        // do nothing by default
    }

    /**
     * Unlike setServiceUnavailableStateView, this also clears currentAddress; both end with the
     * same ERROR_SERVICE_UNAVAILABLE pin and error greeting.
     */
    public void setRestrictedAddressState() {
        currentAddress = null;
        stopSearchAddress();
        showGreetingTextView(getErrorGreeting(customerType));
        myPositionPin.setErrorState(CurrentPositionPin.PinState.ERROR_SERVICE_UNAVAILABLE);
    }

    public abstract void startAddressDetailsActivity(Address address);

    /**
     * Stores the address, then switches the greeting and the pin to the found state for the
     * current search type.
     */
    public void setCurrentAddress(Address address) {
        currentAddress = address;
        stopSearchAddress();
        showGreetingTextView(getGreeting(customerType));
        myPositionPin.setAddressFoundState(address, getAddressSearchType());
    }

    public void hideGreetingTextView() {
        greetingContainer.removeView(greetingTextView);
    }

    public void showGreetingTextView(String text) {
        greetingTextView.setText(text);
        // The text is always updated, but the view is added only when the container is empty.
        // Adding a view that already has a parent throws, so this check expects greetingTextView
        // to be the container's only child.
        if (greetingContainer.getChildCount() == 0) {
            greetingContainer.addView(greetingTextView);
        }
    }

    public void setServiceUnavailableStateView() {
        stopSearchAddress();
        showGreetingTextView(getErrorGreeting(customerType));
        myPositionPin.setErrorState(CurrentPositionPin.PinState.ERROR_SERVICE_UNAVAILABLE);
    }

    /**
     * Opens baseActionActivityClass in manual-address mode. The result arrives in onActivityResult
     * under C.requests.ADD_MANUAL_ADDRESS, with the caption in "TEXT".
     */
    public void addManualAddress(Address address) {
        Logger.INSTANCE.i("Add manual address");
        Bundle data = new Bundle();
        // The address travels inside a Bundle under "data"; request C.requests.ADD_MANUAL_ADDRESS in onActivityResult reads
        // it back from that key.
        data.putSerializable("ADDRESS", address);

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_MANUAL_ADDRESS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", getAddressSearchType());
        intent.putExtra("data", data);
        // C.requests.ADD_MANUAL_ADDRESS: add manual address request
        startActivityForResult(intent, C.requests.ADD_MANUAL_ADDRESS);
    }

    private void showTerminalsDialog(List<Address> terminals, String parentAddressName, AddressSource addressSource) {
        Logger.INSTANCE.i("Show terminals dialog");
        Intent intent = new Intent(this, baseActionActivityClass);
        String fragmentTag = addressSource == AddressSource.AIRPORT_TERMINAL ? "TERMINALS_FRAGMENT" : "BERTHS_FRAGMENT";
        intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentTag);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", getAddressSearchType());
        // Copied into an ArrayList because putExtra accepts an ArrayList as Serializable but not a
        // plain List. The chosen entry returns through onActivityResult as
        // C.requests.CREATE_NEW_STOP.
        intent.putExtra("TERMINALS", new ArrayList<>(terminals));
        intent.putExtra("PARENT_ADDRESS_NAME", parentAddressName);
        // C.requests.CREATE_NEW_STOP: terminal selection request
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onCreateNewStop(CustomerType customerType, Address address) {
        // Airports and ship terminals first load their terminals or berths through the map
        // fragment's model; every other source opens the details screen directly.
        AddressSource addressSource = address.source;
        if (addressSource == AddressSource.AIRPORT) {
            getMapFragment().getAddressSearchModel().loadTerminals(address);
        } else if (addressSource == AddressSource.SHIP_TERMINAL) {
            getMapFragment().getAddressSearchModel().loadBerths(address);
        } else {
            startAddressDetailsActivity(address);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // For request C.requests.CREATE_NEW_STOP, RESULT_OK keeps the current customer type and C.results.CUSTOMER_TYPE_CHANGED takes the returned
        // one; other result codes go to super.
        if (requestCode == C.requests.CREATE_NEW_STOP && data != null) {
            // This local shadows the field, so only the address passed to onCreateNewStop carries
            // the returned customer type.
            CustomerType customerType = this.customerType;
            if (resultCode == RESULT_OK) {
                customerType = this.customerType;
            } else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED) { // customer type changed
                customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
            } else {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Address address = (Address) data.getSerializableExtra("ADDRESS");
            onCreateNewStop(customerType, address);
        } else if (requestCode == C.requests.ADD_MANUAL_ADDRESS && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            // Overwrites the address caption with the text the manual-address screen returned
            // before creating the stop.
            Address address = (Address) bundle.getSerializable("ADDRESS");
            if (address != null) {
                address.caption = data.getStringExtra("TEXT");
                onCreateNewStop(customerType, address);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getGreeting(CustomerType customerType) {
        // Corporate customers are greeted with the priority account name, all others with the
        // individual profile name; a missing preference inserts an empty string.
        return getResources().getString(R.string.mainActivity_greeting,
                customerType == CustomerType.CORPORATE ? prefs.getString("PRIORITY_ACCOUNT_NAME", "")
                        : prefs.getString("INDIVIDUAL_PROFILE_NAME", ""));
    }

    public String getErrorGreeting(CustomerType customerType) {
        return getResources().getString(R.string.mainActivity_errorGreeting,
                customerType == CustomerType.CORPORATE ? prefs.getString("PRIORITY_ACCOUNT_NAME", "")
                        : prefs.getString("INDIVIDUAL_PROFILE_NAME", ""));
    }

    public void onStartDragMap(int reason) {
        // Dragging hides the greeting, lifts the pin and drops the current address, so confirming
        // before the next result opens the search.
        hideGreetingTextView();
        myPositionPin.startPinUpAnimation();
        myPositionPin.setSearchState();
        currentAddress = null;
    }

    public void onStopDragMap() {
        myPositionPin.startPinDownAnimation();
    }

    @Override
    public void onAppStarted() {
        // do nothing
    }

    @Override
    public void onAppResumed() {
        // Strictly greater than five minutes. Example: paused at 1,000,000 ms and resumed at
        // 1,400,000 gives 400,000 > 300,000, so the map recentres; resuming at 1,200,000 leaves
        // the map as it is.
        if ((timeProvider.getTimeMillis() - applicationInBackgroundStartMills) > APP_BACKGROUND_GPS_THRESHOLD) {
            if (getMapFragment() != null) {
                getMapFragment().gotoMyLocation();
            }
        }
    }

    @Override
    public void onAppPaused() {
        // Records when the app went to the background, for the comparison in onAppResumed.
        applicationInBackgroundStartMills = timeProvider.getTimeMillis();
    }

    @Override
    public void onAppStopped() {
        // do nothing
    }

    /**
     * Empty hook that subclasses override to act once the GoogleMap is available.
     */
    public void onMapReady(GoogleMap googleMap) {
        // do nothing by default
    }
}
