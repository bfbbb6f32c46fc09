/*
 * Hosts the address-picking map. Whenever the camera settles and a user is logged in, it cancels
 * the running search and asks AddressSearchModel to resolve the camera target, either by a
 * position lookup or, for pickups away from any saved spot, by a service-availability check. A
 * copy of the recent addresses feeds three things: optional markers, the choice of search path,
 * and a snap that animates the camera onto the nearest recent address when the target lies within
 * about 24 dp of it on screen. The State field tracks that snap across camera-idle events and
 * hides its camera moves from the host activity, which must be a BaseSearchAddressOnMapActivity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseSearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class SearchAddressOnMapFragment extends ClientMapFragment {

    /**
     * Implemented by a host activity that wants to hear about camera moves the user makes;
     * onUserCameraChange forwards the call only when the activity implements it.
     */
    public interface OnUserCameraChangeListener {
        void onUserCameraChange();
    }

    /**
     * Read from the ADDRESS_TYPE intent extra in onCreate. It is null if the extra is absent, and
     * then the server path runs a position search rather than the pickup check.
     */
    private AddressSearchType addressSearchType;

    /**
     * Own copy of the last list passed to addRecentAddressesOnMap. getCurrentAddress reorders it
     * in place by distance, so its order changes with every camera move.
     */
    private List<RecentAddress> recentAddresses = Lists.newArrayList();

    /**
     * Snap cycle driven by onCameraIdleEvent. DEFAULT starts a snap (PULLING_TO_MARKER), and a
     * finished animation sets PULLED_TO_MARKER. The next idle near a marker moves it to
     * READY_TO_PULLING, and the one after that moves it to DEFAULT and snaps again in the same
     * call. A cancelled animation returns to DEFAULT, and idles with no nearby address leave the
     * state unchanged.
     */
    public enum State {
        DEFAULT, PULLING_TO_MARKER, PULLED_TO_MARKER, READY_TO_PULLING,
    }

    @Inject
    protected SharedPreferences prefs;

    protected AddressSearchModel addressSearchModel = new AddressSearchModel();

    private State state = State.DEFAULT;

    /**
     * Options go into the arguments bundle under MapOptions, so they survive when the framework
     * recreates the fragment through its no-argument constructor.
     */
    public static SearchAddressOnMapFragment newInstance(GoogleMapOptions options) {
        SearchAddressOnMapFragment instance = new SearchAddressOnMapFragment();
        Bundle args = new Bundle();
        args.putParcelable("MapOptions", options);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag is already set while the base class runs its
        // own creation.
        myLocationEnable = true;
        super.onCreate(savedInstanceState);

        addressSearchType = (AddressSearchType) getActivity().getIntent().getSerializableExtra("ADDRESS_TYPE");

    }

    @Override
    public void initViews(final GoogleMap googleMap) {
        super.initViews(googleMap);
        BaseSearchAddressOnMapActivity activity = (BaseSearchAddressOnMapActivity) getActivity();
        activity.setMapPadding(googleMap);
        // Drag starts are reported to the activity except while PULLING_TO_MARKER, so the snap
        // animation is not taken for a user drag.
        googleMap.setOnCameraMoveStartedListener(i -> {
            if (state != State.PULLING_TO_MARKER) {
                ((BaseSearchAddressOnMapActivity) getActivity()).onStartDragMap(i);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        ((BaseSearchAddressOnMapActivity) getActivity()).onMapReady(googleMap);
    }

    @Override
    public void onUserCameraChange() {
        super.onUserCameraChange();
        if (getActivity() instanceof OnUserCameraChangeListener) {
            ((OnUserCameraChangeListener) getActivity()).onUserCameraChange();
        }
    }

    @Override
    public void onCameraPositionChange(CameraPosition cameraPosition) {
        super.onCameraPositionChange(cameraPosition);
        // Anonymous users can move the map without triggering any address search.
        if (ProfileUtils.checkAlreadyLogin()) {
            startSearchAddress(cameraPosition);
        }
    }

    @Override
    public void onUserTouchUp() {
        super.onUserTouchUp();
    }

    @Override
    public void onUserTouchDown() {
        super.onUserTouchDown();
    }

    public void addActiveModelListeners(BaseSearchAddressOnMapActivity listener) {
        addressSearchModel.registerObserver(listener);
    }

    public void removeActiveModelListeners(BaseSearchAddressOnMapActivity listener) {
        addressSearchModel.unregisterObserver(listener);
        // The model is released only when the activity is finishing; an activity that is merely
        // being recreated just detaches as an observer.
        if (listener.isFinishing()) {
            addressSearchModel.release();
        }
    }

    /**
     * Releases the model before the local search so the request for an earlier camera position is
     * dropped; startSearchAddressLocal releases it once more right before issuing the new request.
     */
    public void startSearchAddress(CameraPosition cameraPosition) {
        cancelRunningSearches();
        startSearchAddressLocal(cameraPosition);
    }

    private void cancelRunningSearches() {
        addressSearchModel.release();
    }

    private void startSearchAddressLocal(CameraPosition cameraPosition) {
        Logger.INSTANCE.d("start search address local");
        BaseSearchAddressOnMapActivity activity = (BaseSearchAddressOnMapActivity) getActivity();
        // Returns quietly when the fragment is no longer attached to an activity.
        if (activity == null) {
            return;
        }

        activity.startSearchAddress();

        // CUSTOMER_TYPE must be present, because the server path logs its name.
        CustomerType customerType = (CustomerType) activity.getIntent().getSerializableExtra("CUSTOMER_TYPE");
        LatLng latLng = cameraPosition.target;
        RecentAddress currentAddress = getCurrentAddress();

        cancelRunningSearches();
        // With no recent address near the target, the server path is used. Otherwise the position
        // search runs directly, even for pickups. The boolean tells the model whether the host is
        // MainActivity.
        if (currentAddress == null) {
            startSearchAddressServer(latLng.latitude, latLng.longitude, customerType);
        } else {
            addressSearchModel.searchAddressByPosition(addressSearchType,
                latLng.latitude, latLng.longitude, customerType, requireActivity().getClass() == MainActivity.class, null);
        }
    }

    private void startSearchAddressServer(double latitude, double longitude, CustomerType customerType) {
        Logger.INSTANCE.d("start search address on server: " + latitude + " " + longitude + " " + customerType.name());
        if (ProfileUtils.checkAlreadyLogin()) {
            // For pickups, the coordinates go into an otherwise empty Address for an availability
            // check instead of a position search.
            if (addressSearchType == AddressSearchType.PICKUP) {
                Address address = new Address();
                address.latitude = latitude;
                address.longitude = longitude;
                addressSearchModel.checkAvailableServices(address, customerType);
            } else {
                addressSearchModel.searchAddressByPosition(addressSearchType,
                    latitude, longitude, customerType, requireActivity().getClass() == MainActivity.class, null);
            }
        }
    }

    public void addRecentAddressesOnMap(List<RecentAddress> recentAddresses) {
        Logger.INSTANCE.d("addRecentAddressesOnMap: " + Iterables.size(recentAddresses));
        this.recentAddresses.clear();
        this.recentAddresses.addAll(recentAddresses);
        // The preference, which defaults to a boolean resource, only decides whether markers are
        // drawn. The list is stored either way, so snapping still works when markers are hidden.
        Boolean needShowRecentAddressesOnMap = Boolean.valueOf(prefs.getBoolean(getString(R.string.pref_show_recent_addresses_markers_key),
            getResources().getBoolean(R.bool.pref_show_recent_addresses_markers_value)));
        if (needShowRecentAddressesOnMap) {
            createMarkers(recentAddresses);
        }
    }

    private void createMarkers(final List<RecentAddress> addresses) {
        // GoogleMap.clear removes every marker first, so repeated calls do not stack old markers;
        // an empty list just leaves the map cleared.
        getMap().clear();
        if (ArrayUtils.isNotEmpty(addresses)) {
            for (RecentAddress address : addresses) {
                createMarker(address);
            }
        }
    }

    public void createMarker(RecentAddress recentAddress) {
        BitmapDescriptor icon = UiHelper.createBitmapDescriptorFromVector(getContext(), R.drawable.ic_recent_address_marker_default);
        // The anchor is the icon's centre, so the middle of the marker, not its bottom edge, sits
        // on the address.
        getMap().addMarker(new MarkerOptions()
                .icon(icon)
                .position(recentAddress.getPosition())
                .anchor(0.5f, 0.5f));
    }

    @Override
    public void onCameraIdleEvent(GoogleMap googleMap) {
        super.onCameraIdleEvent(googleMap);
        // No drag end is reported for the snap animation itself.
        if (state != State.PULLING_TO_MARKER) {
            ((BaseSearchAddressOnMapActivity) getActivity()).onStopDragMap();
        }
        if (googleMap != null) {
            final RecentAddress currentAddress = getCurrentAddress();
            // With no recent address inside its radius, the state stays as it is and no snap
            // happens.
            if (currentAddress != null) {
                switch (state) {
                    case PULLED_TO_MARKER:
                        state = State.READY_TO_PULLING;
                        break;
                    case READY_TO_PULLING:
                        state = State.DEFAULT;
                        break;
                }
                if (state == State.DEFAULT) {
                    state = State.PULLING_TO_MARKER;
                    // Gestures are off during the 150 ms animation so the user cannot interrupt
                    // it; both the finish and the cancel callback turn them back on.
                    setMapEnabled(false);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(currentAddress.getPosition()), 150, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            state = State.PULLED_TO_MARKER;
                            setMapEnabled(true);
                        }

                        @Override
                        public void onCancel() {
                            state = State.DEFAULT;
                            setMapEnabled(true);
                        }
                    });
                }
            }
        }
    }

    private RecentAddress getCurrentAddress() {
        if (ArrayUtils.isNotEmpty(recentAddresses)) {
            // Sorting puts the address nearest the camera target at index 0, and the shared list
            // keeps that order afterwards.
            sortByDistanceToPin(recentAddresses);
            final RecentAddress recentAddress = recentAddresses.get(0);
            // The radius is in metres and truncated: if 24 dp spans 37.8 m at the marker, the
            // radius is 37.
            int radius = Double.valueOf(getRadius(recentAddress)).intValue();
            if (GeoUtils.isInArea(recentAddress.getPosition(), getMap().getCameraPosition().target, radius)) {
                return recentAddress;
            }
        }
        return null;
    }

    private void sortByDistanceToPin(List<RecentAddress> data) {
        final LatLng target = getMap().getCameraPosition().target;
        Collections.sort(data,
            (recentAddress1, recentAddress2) -> Double.compare(
                GeoUtils.calculateDistance(recentAddress1.getPosition(), target),
                GeoUtils.calculateDistance(recentAddress2.getPosition(), target)));
    }

    /**
     * Converts 24 dp on screen into metres at the marker's location. It shifts the marker's screen
     * point right by 24 dp and measures the ground distance back to the marker, so the snap zone
     * keeps the same screen size at every zoom level.
     */
    private double getRadius(RecentAddress recentAddress) {
        LatLng center = recentAddress.getPosition();
        Projection projection = getMap().getProjection();
        Point point = projection.toScreenLocation(center);
        point.x += AppUtils.dpToPx(24);
        LatLng radius = projection.fromScreenLocation(point);
        return GeoUtils.calculateDistance(center, radius);
    }

    private void setMapEnabled(boolean enabled) {
        UiSettings uiSettings = getMap().getUiSettings();
        // Re-enabling turns every gesture on and then turns tilt and rotate off again, so those
        // two stay disabled.
        uiSettings.setAllGesturesEnabled(enabled);
        if (enabled) {
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
        }
    }

    public void setWatermarkPadding(int padding) {
        // The view tagged GoogleWatermark must have RelativeLayout parameters; only its bottom
        // margin changes.
        View view = requireView().findViewWithTag("GoogleWatermark");
        final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        rlp.bottomMargin = padding;
        view.setLayoutParams(rlp);
    }

    public AddressSearchModel getAddressSearchModel() {
        return addressSearchModel;
    }
}
