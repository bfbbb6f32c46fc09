/*
 * Shows one booking's stops, route line and driver on a Google map and frames the camera according
 * to the booking status. updateMap is the single entry point. It runs once from initViews with the
 * booking stored in the arguments, then again on each JobUpdatedEvent or updateDriverPosition
 * call. It compares the booking with state kept from the previous call (last status, stop markers,
 * driver marker) and hands off to one per-status method. Each of those fetches the route polyline
 * on a background thread and then frames the camera unless the user is touching the map. For ASAP
 * bookings in BOOKED status, a handler-posted runnable swings the camera between the first and
 * last stop until a later status stops it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Px;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.RouteResponse;
import com.telsaria.sherlock.mobile.client.miiles.services.HistoryItemActivitySubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.map_overlay.MapAddressesOverlay;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.Provider;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Instances are obtained through the statically injected provider in newInstance, and the static
 * block at the end performs that injection when the class loads.
 */
@Producer
public class HistoryItemMapFragment extends ClientMapFragment{

    /**
     * Radius handed to GeoUtils.isInArea to decide, in PASSENGER_ON_BOARD, whether the driver is
     * still near the first stop.
     */
    private static final int DRIVER_AT_PICK_UP_RADIUS = 50;
    /**
     * Driver marker size in pixels, passed as the margin when checking whether the driver marker
     * is on screen.
     */
    private static final int MARKER_SIZE_DRIVER = AppUtils.dpToPx(44);
    /**
     * Padding in pixels kept around the framed points whenever showRoute moves the camera.
     */
    private static final int SHOW_ROUTE_MAP_PADDING = AppUtils.dpToPx(96);

    @Inject
    protected static Provider<HistoryItemMapFragment> provider;

    private MapAddressesOverlay addressesOverlay;
    private Polyline currentRoutePolyline;
    /**
     * One slot per stop, in the same order as the booking's stops, null where a stop has no
     * position. isNewRoute compares against it, onCameraMove projects it and the booked animation
     * reads its first and last entries.
     */
    private Marker[] currentRouteMarkers;
    /**
     * Holds only the latest route request; each getRoute call overwrites it, so onStop can cancel
     * only the most recent one.
     */
    private Subscription getRouteSubscription;

    /**
     * Posts the booked-state animation runnable; every pending post is dropped in onDestroy and
     * stopBookedMapAnimation.
     */
    private final Handler handler = new Handler();
    private final MapBookedStateAnimationRunnable mapBookedStateAnimation = new MapBookedStateAnimationRunnable();
    private final DriverMarkerAnimator driverMarkerAnimator = new DriverMarkerAnimator();

    @Inject
    protected GetDirectionDataAction getDirectionDataAction;
    @Inject
    protected SharedPreferences prefs;

    /**
     * Null until the first updateMap call, so that first call always counts as a status change.
     */
    private BookingStatus previousBookingStatus = null;
    /**
     * True between touch down and touch up; the per-status methods skip every camera move while it
     * is set, except the wait-and-return case.
     */
    private boolean userInteractsWithMapNow = false;
    /**
     * Set on the first touch and never cleared here, so from then on onCameraPositionChange
     * switches auto-centering off.
     */
    private boolean userTouchedOnMap = false;
    // Автоматическое центрирование для адреса остановок
    // Выключить - при ручном перемещении карты пользователем
    private volatile boolean addressAutoCenteringEnabled = true;

    /**
     * The booking is stored under BOOKING_DETAILS and read back in initViews for the first draw;
     * the two flags set below belong to the parent map fragment.
     */
    public static HistoryItemMapFragment newInstance(
            final GoogleMapOptions options, BookingDetails details) {
        HistoryItemMapFragment fragment = provider.get();
        Bundle args = new Bundle();
        args.putParcelable("MapOptions", options);
        args.putSerializable("BOOKING_DETAILS", details);
        fragment.setArguments(args);
        fragment.autoCentering = false;
        fragment.myLocationEnable = true;
        return fragment;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void setMyLocationEnabled() {
        // Guard so the my-location layer is switched on only the first time this is called.
        if (!locationUpdatesRequested) {
            locationUpdatesRequested = true;
            googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A fresh overlay is built for each created view; it is attached over the map only when
        // the parent view is a FrameLayout, though later calls still update it either way.
        addressesOverlay = new MapAddressesOverlay(requireContext());

        if (view instanceof FrameLayout)
            ((FrameLayout) view).addView(addressesOverlay);

        return view;
    }

    @Override
    public void initViews(GoogleMap googleMap) {
        super.initViews(googleMap);

        createCameraMoveListener(googleMap);
        // The booking from the arguments is drawn before the activity starts its job subscription,
        // which is what later delivers JobUpdatedEvent updates.
        updateMap((BookingDetails) getArguments().getSerializable("BOOKING_DETAILS"));
        ((HistoryItemActivity)getActivity()).startJobVersionSubscription();
    }

    public void createCameraMoveListener(final GoogleMap googleMap) {
        googleMap.setOnCameraMoveListener(() -> onCameraMove(googleMap));
    }

    /**
     * Projects each stop marker to a screen point and lets the overlay place the stop view with
     * the same index there, so the views follow the map as it pans and zooms.
     */
    private void onCameraMove(final GoogleMap googleMap) {
        if (getActivity() == null)
            return;

        // Не успели еще проинициализировать. Иногда такое бывает, хотя кажется, что не должно :)
        if (ArrayUtils.isEmpty(currentRouteMarkers))
            return;

        // Indexes match those used by recreateStopViewsOnMap, because both come from the same stop
        // list; stops without a marker keep their view where it was.
        for (int i = 0; i < currentRouteMarkers.length; i++) {
            if (currentRouteMarkers[i] == null)
                continue;
            LatLng position = currentRouteMarkers[i].getPosition();
            Point screenPosition = googleMap.getProjection().toScreenLocation(position);
            BookingDetails bookingDetails = ((HistoryItemActivity) getActivity()).getBookingDetails();

            addressesOverlay.updateStopViewPosition(i, screenPosition, bookingDetails);
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Stop views are rebuilt from the activity's current booking before the parent class
        // handles map readiness.
        if (getActivity() != null) {
            BookingDetails details = ((HistoryItemActivity) getActivity()).getBookingDetails();
            if (details != null && ArrayUtils.isNotEmpty(details.stops))
                addressesOverlay.recreateStopViewsOnMap(details.getStops());
        }

        super.onMapReady(googleMap);

        // Bottom padding of 16dp shifts the map's centre and controls up from the bottom edge.
        googleMap.setPadding(0, 0, 0, AppUtils.dpToPx(16));
        // GoogleMap keeps a single camera-move listener, so this replaces whatever listener was
        // set before and also repositions the stop views as createCameraMoveListener's one did.
        googleMap.setOnCameraMoveListener(() -> {
            // The driver icon is rescaled on every camera move so its size follows the zoom level.
            CameraPosition cameraPosition = googleMap.getCameraPosition();
            driverMarkerAnimator.updateDriverIconScale(cameraPosition.zoom);
            onCameraMove(googleMap);
        });
    }

    public void updateDelayView(int delay) {
        // Ignored until the overlay exists and while the fragment is detached or the activity has
        // no booking yet.
        if (addressesOverlay == null || getActivity() == null)
            return;

        BookingDetails details = ((HistoryItemActivity) getActivity()).getBookingDetails();
        if (details == null)
            return;

        addressesOverlay.updateDelayView(delay, details.status);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the pending route fetch so its callback does not run after the fragment stops.
        if (getRouteSubscription != null)
            getRouteSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes every pending post, including the booked animation, so it cannot touch the map
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    // == Location methods section ==
    @Override
    public void onCameraPositionChange(CameraPosition cameraPosition) {

        super.onCameraPositionChange(cameraPosition);

        // Any camera position change reported after the first touch turns auto-centering off, and
        // nothing in this class turns it back on.
        if (userTouchedOnMap && addressAutoCenteringEnabled)
            addressAutoCenteringEnabled = false;
    }

    // == Map methods section ==
    private void updateMap(BookingDetails bookingDetails) {
        // Null bookings and bookings without stops leave the map unchanged and do not update
        // previousBookingStatus.
        if (bookingDetails == null || ArrayUtils.isEmpty(bookingDetails.getStops()))
            return;

        // These checks must run before the state they compare against changes: the status is
        // recorded only at the end, and updateStopMarkersAndViews replaces the markers that
        // isNewRoute compares.
        boolean isBookingStatusChanged = isBookingStatusChanged(bookingDetails.status);
        boolean isDriverExists = isDriverExists(bookingDetails);
        // Also moves, creates or removes the driver marker as a side effect, so it runs even for
        // statuses the switch below ignores.
        boolean iDriverUpdated = updateDriver(bookingDetails);
        boolean isNewRoute = isNewRoute(bookingDetails.getStops());

        updateStopMarkersAndViews(bookingDetails, isNewRoute);

        // Statuses without a case here only get their stop markers and views refreshed and their
        // status recorded.
        switch (bookingDetails.status) {
            case BOOKED: {
                updateMapToBookedStatus(bookingDetails);
                break;
            }
            case DRIVER_ON_WAY: {
                updateMapToDriverInWayStatus(bookingDetails, isBookingStatusChanged, iDriverUpdated, isDriverExists, isNewRoute);
                break;
            }
            case DRIVER_AT_PICKUP: {
                updateMapToDriverAtPickUpStatus(bookingDetails, isBookingStatusChanged, iDriverUpdated, isDriverExists, isNewRoute);
                break;
            }
            case PASSENGER_ON_BOARD: {
                updateMapToPOBStatus(bookingDetails, isBookingStatusChanged, iDriverUpdated, isDriverExists, isNewRoute);
                break;
            }
        }

        previousBookingStatus = bookingDetails.status;
    }

    private void updateMapToBookedStatus(final BookingDetails bookingDetails) {
        // Non-simple routes skip the route request and just centre on the first stop.
        if (isSpecialRoute(bookingDetails)) {
            List<Stop> stops = bookingDetails.getStops();
            gotoLocation(stops.get(0).address.getPosition());
            return;
        }

        getRoute(bookingDetails, uniqueRoute -> {
            // The callback arrives later on the main thread, when the fragment may already be
            // detached.
            if (!(isAdded() && getActivity() != null))
                return;

            if (currentRoutePolyline == null)
                currentRoutePolyline = createRoutePolyline();
            currentRoutePolyline.setPoints(uniqueRoute);
            // ASAP bookings frame the route first and start the alternating animation once framing
            // finishes, but only while no animation run has happened yet.
            if (bookingDetails.asap) {
                if (!mapBookedStateAnimation.isAnimationRunning())
                    showRoute(uniqueRoute, this::startBookedMapAnimation);
            } else
                showRoute(uniqueRoute);
        });

    }

    /**
     * Draws the route, then frames the driver and pickup together when the driver, status or stops
     * changed. For example, with a driver the points are driver and first stop; without one only
     * the first stop is framed.
     */
    private void updateMapToDriverInWayStatus(final BookingDetails bookingDetails, boolean isStatusChanged, boolean isDriverChanged, boolean isDriverExists, boolean isNewRoute) {
        List<Stop> stops = bookingDetails.getStops();
        Driver driver = bookingDetails.driver;

        // Leaving BOOKED ends the alternating camera animation and gives gestures back.
        if (isStatusChanged)
            stopBookedMapAnimation();

        getRoute(bookingDetails, uniqueRoute -> {
            if (!(isAdded() && getActivity() != null))
                return;

            if (currentRoutePolyline == null)
                currentRoutePolyline = createRoutePolyline();
            currentRoutePolyline.setPoints(uniqueRoute);
        });

        // No camera changes while a finger is on the map; the route polyline is still updated
        // above.
        if (userInteractsWithMapNow)
            return;

        if (addressAutoCenteringEnabled) {
            if (isDriverChanged || isStatusChanged || isNewRoute) {
                List<LatLng> pointsList = Lists.newArrayList();

                if (isDriverExists)
                    pointsList.add(driver.getPosition());

                pointsList.add(stops.get(0).address.getPosition());
                showRoute(pointsList);
            }
        } else if (isDriverExists && !isMarkerVisibleOnScreen(driver.getPosition(), MARKER_SIZE_DRIVER))
            gotoLocation(driver.getPosition(), positionZoomLevel);
    }

    @SuppressLint("MissingPermission")
    private void updateMapToDriverAtPickUpStatus(final BookingDetails bookingDetails, boolean isStatusChanged, boolean isDriverChanged, boolean isDriverExists, boolean isNewRoute) {
        List<Stop> stops = bookingDetails.getStops();
        Driver driver = bookingDetails.driver;

        if (isStatusChanged)
            stopBookedMapAnimation();

        getRoute(bookingDetails, uniqueRoute -> {
            if (!(isAdded() && getActivity() != null))
                return;

            if (currentRoutePolyline == null)
                currentRoutePolyline = createRoutePolyline();
            currentRoutePolyline.setPoints(uniqueRoute);
        });

        if (userInteractsWithMapNow)
            return;

        if (addressAutoCenteringEnabled) {
            if (isDriverChanged || isStatusChanged || isNewRoute) {
                List<LatLng> pointList = Lists.newArrayList();
                if (isDriverExists)
                    pointList.add(driver.getPosition());
                pointList.add(stops.get(0).address.getPosition());

                // showRoute runs inside the location callback, so framing happens only after the
                // location lookup succeeds, with or without a location.
                locationClient.getLastLocation().addOnSuccessListener(requireActivity(), location -> {
                    if (location != null)
                        pointList.add(new LatLng(location.getLatitude(), location.getLongitude()));

                    showRoute(pointList);
                });
            }
        } else if (isDriverExists && !isMarkerVisibleOnScreen(driver.getPosition(), MARKER_SIZE_DRIVER))
            gotoLocation(driver.getPosition(), positionZoomLevel);
    }

    @SuppressLint("MissingPermission")
    private void updateMapToPOBStatus(final BookingDetails bookingDetails, boolean isStatusChanged, boolean isDriverChanged, boolean isDriverExists, boolean isNewRoute) {
        List<Stop> stops = bookingDetails.getStops();
        Driver driver = bookingDetails.driver;


        if (isStatusChanged)
            stopBookedMapAnimation();

        getRoute(bookingDetails, uniqueRoute -> {
            if (!(isAdded() && getActivity() != null))
                return;

            if (currentRoutePolyline == null)
                currentRoutePolyline = createRoutePolyline();
            currentRoutePolyline.setPoints(uniqueRoute);
        });

        // Водитель ещё в зоне первой остановки
        boolean isDrivingToFirstStop = isDriverExists && isDriverAtPickUpArea(bookingDetails.status, driver.getPosition(), stops.get(0).address.getPosition());
        // Wait-and-return bookings centre on the driver once they are away from the pickup area,
        // even while the user touches the map or has turned auto-centering off.
        if (isWaitAndReturnRoute(bookingDetails) && !isDrivingToFirstStop && isDriverExists) {
            gotoLocation(bookingDetails.driver.getPosition(), positionZoomLevel);
            return;
        }

        if (userInteractsWithMapNow)
            return;

        if (addressAutoCenteringEnabled) {
            if (isDriverChanged || isStatusChanged || isNewRoute) {
                if (isDrivingToFirstStop) {
                    List<LatLng> pointList = Lists.newArrayList();
                    pointList.add(driver.getPosition());
                    pointList.add(stops.get(0).address.getPosition());

                    locationClient.getLastLocation().addOnSuccessListener(requireActivity(), location -> {
                        if (location != null)
                            pointList.add(new LatLng(location.getLatitude(), location.getLongitude()));

                        showRoute(pointList);
                    });
                } else {
                    List<LatLng> points = new ArrayList<>();
                    if (isDriverExists)
                        points.add(driver.getPosition());
                    // The last stop is the destination here; with no driver position only that
                    // stop is framed.
                    points.add(stops.get(stops.size() - 1).address.getPosition());
                    showRoute(points);
                }
            }
        } else if (isDriverExists && !isMarkerVisibleOnScreen(driver.getPosition(), MARKER_SIZE_DRIVER))
            gotoLocation(driver.getPosition(), positionZoomLevel);
    }

    /**
     * Markers and stop views are rebuilt only when the stops changed, while the address views are
     * refreshed and repositioned on every update.
     */
    private void updateStopMarkersAndViews(BookingDetails bookingDetails, boolean isNewRoute) {
        if (isNewRoute) {
            updateAddressesMarkers(bookingDetails.getStops());

            if (addressesOverlay != null) {
                addressesOverlay.recreateStopViewsOnMap(bookingDetails.getStops());
                onCameraMove(getMap());
            }
        }

        if (addressesOverlay != null) {
            addressesOverlay.updateAddressViews(bookingDetails);
            onCameraMove(getMap());
        }
    }

    /**
     * Returns the animator's result, which callers pass on as the driver-changed flag. Without
     * driver coordinates the marker is removed and false is returned. The refresh period defaults
     * to 3 and the lambda builds the marker only when the animator asks for one.
     */
    private boolean updateDriver(BookingDetails bookingDetails) {
        if (!isDriverExists(bookingDetails)) {
            removeDriverPositionMarker();

            return false;
        }

        return driverMarkerAnimator.animateDriverPosition(
                bookingDetails.driver.getPosition(), bookingDetails.driver.bearing,
                prefs.getInt("DRIVER_POSITION_REFRESH_PERIOD", 3),
                () -> getMap().addMarker(driverMarkerAnimator.createDriverMarker(
                        bookingDetails.driver,
                        prefs.getBoolean("SHOW_DRIVER_DETAILS", true),
                        getMap().getCameraPosition().zoom
                    )
                )
        );
    }

    /**
     * Runs the direction request on a new thread and converts its points to LatLng on that thread.
     * A null or empty response becomes an empty list, and the result reaches the callback on the
     * main thread.
     */
    private void getRoute(final BookingDetails bookingDetails, GetRouteCallback callback) {
        getRouteSubscription = Observable.fromCallable(() -> {
                    RouteResponse routeResponse = getDirectionDataAction.getRoute(bookingDetails);
                    return routeResponse != null && !ArrayUtils.isEmpty(routeResponse.route) ?
                        FluentIterable.from(routeResponse.route)
                                .transform(item -> new LatLng(item.latitude, item.longitude))
                                .toList()
                            : new ArrayList<LatLng>();
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::callback);
    }

    /**
     * Reports whether the stop markers no longer match the stops. For example, 3 markers against 4
     * stops returns true. With equal counts it returns true when a missing marker now has a
     * position, or when a marker's coordinates differ from its stop's or the stop lacks one.
     */
    private boolean isNewRoute(List<Stop> stops) {
        if (currentRouteMarkers == null || currentRouteMarkers.length != stops.size())
            return true;

        for (int i = 0; i < currentRouteMarkers.length; i++) {
            Marker marker = currentRouteMarkers[i];
            Stop stop = stops.get(i);
            if (marker == null) {
                if (stop.address.getPosition() != null)
                    return true;
            } else if (stop.address.latitude == null || stop.address.longitude == null ||
                    marker.getPosition().latitude    != stop.address.latitude.doubleValue() ||
                    marker.getPosition().longitude != stop.address.longitude.doubleValue())
                return true;
        }

        return false;
    }

    /**
     * Old markers are removed from the map before the array is replaced; stops without a position
     * leave a null slot so indexes stay aligned with the stop list.
     */
    private void updateAddressesMarkers(List<Stop> stops) {
        if (currentRouteMarkers != null) {
            for (Marker marker : currentRouteMarkers)
                if (marker != null)
                    marker.remove();
        }

        currentRouteMarkers = new Marker[stops.size()];
        for (int i = 0; i < stops.size(); i++) {
            Address address = stops.get(i).address;
            LatLng position = address.getPosition();
            if (position != null) {
                MarkerOptions markerOptions = new MarkerOptions();
                // Centre anchoring puts the icon's middle on the stop coordinate.
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.position(position);
                markerOptions.icon(getStopDrawable(stops, i));
                if (StringUtils.isNotEmpty(address.caption))
                    markerOptions.title(address.caption);
                currentRouteMarkers[i] = getMap().addMarker(markerOptions);
            }
        }
    }

    public void removeDriverPositionMarker() {
        driverMarkerAnimator.removeMarker();
    }

    @SuppressLint("MissingPermission")
    public void updateDriverPosition(BookingDetails bookingDetails) {
        // Updates that arrive before the map is ready are dropped.
        if (getMap() == null)
            return;

        updateMap(bookingDetails);
    }

    private boolean isMarkerVisibleOnScreen(LatLng position, @Px int markerSize) {
        // Delegates the bounds check to UiHelper using the marker size, the screen width and this
        // fragment's view height.
        return UiHelper.checkPinOnScreenVisible(
                getMap(),
                position,
                markerSize,
                0,
                AppUtils.getScreenWidth(),
                markerSize,
                getView().getHeight()
        );
    }

    /**
     * DRIVER_AT_PICKUP always counts, PASSENGER_ON_BOARD counts only within
     * DRIVER_AT_PICK_UP_RADIUS of the pickup point, and any other status returns false.
     */
    private boolean isDriverAtPickUpArea(BookingStatus status, LatLng driverPosition, LatLng pickUpPoint) {
        return status == BookingStatus.DRIVER_AT_PICKUP || (
                status == BookingStatus.PASSENGER_ON_BOARD &&
                GeoUtils.isInArea(driverPosition, pickUpPoint, DRIVER_AT_PICK_UP_RADIUS)
        );
    }

    private boolean isBookingStatusChanged(BookingStatus bookingStatus) {
        // Compares statuses by id; the first call with no previous status returns true.
        return previousBookingStatus == null || !previousBookingStatus.getId().equals(bookingStatus.getId());
    }

    private boolean isDriverExists(BookingDetails bookingDetails) {
        // A driver counts only when both coordinates are present; a driver object without them is
        // treated as absent.
        return bookingDetails.driver != null && bookingDetails.driver.latitude != null && bookingDetails.driver.longitude != null;
    }

    @Override
    public void showRoute(List<LatLng> points) {
        // Empty point lists and calls before the map exists are ignored.
        if (ArrayUtils.isNotEmpty(points) && getMap() != null) // Показывать можно только на проинициализированной карте
            super.showRoute(points, true,SHOW_ROUTE_MAP_PADDING, null);
    }

    /**
     * Unlike the override above, this variant does no empty or map check. The callback fires only
     * when the camera animation finishes; a cancelled animation never runs it.
     */
    public void showRoute(List<LatLng> points, final OnFinishCallback callback) {
        super.showRoute(points, true,SHOW_ROUTE_MAP_PADDING, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    @Subscribe
    public void onJobUpdatedEvent(HistoryItemActivitySubscriptionService.JobUpdatedEvent event) {
        // The event may arrive off the main thread, so the update is posted to the UI thread and
        // dropped when the fragment is detached.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> updateMap(event.getBookingDetails()));
    }

    private boolean isSpecialRoute(BookingDetails bookingDetails) {
        // Any routeInfo that is not a simple route counts as special; a missing routeInfo does
        // not.
        return bookingDetails.routeInfo != null &&
                !bookingDetails.routeInfo.isSimpleRoute();
    }

    private boolean isWaitAndReturnRoute(BookingDetails bookingDetails) {
        return bookingDetails.routeInfo != null && bookingDetails.routeInfo.waitAndReturn;
    }

    private void enableMapGestures(GoogleMap googleMap, boolean enable) {
        // Rotation and tilt end up disabled whatever the enable value is, because they are
        // switched off after the blanket setting.
        UiSettings uiSettings = googleMap.getUiSettings();

        // Включаем или отключаем все жесты (отключаются на время анимации)
        uiSettings.setAllGesturesEnabled(enable);
        // Отключить поворот и наклон камеры
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    private void startBookedMapAnimation() {
        // Removing any pending copy first keeps at most one animation chain queued on the handler.
        handler.removeCallbacks(mapBookedStateAnimation);
        handler.postDelayed(mapBookedStateAnimation, MapBookedStateAnimationRunnable.ANIMATION_DELAY);
        // Gestures are off while the camera cycles, so the user cannot fight the automatic moves.
        getMapAsync(maps -> enableMapGestures(maps, false));
    }

    private void stopBookedMapAnimation() {
        // Clears every callback and message on the shared handler, not just the animation
        // runnable.
        handler.removeCallbacksAndMessages(null);
        getMapAsync(maps -> enableMapGestures(maps, true));
    }

    /**
     * Each run moves the camera to one end of the route and reposts itself after ANIMATION_DELAY
     * ms. For example, it shows the first stop, then the last stop 3000 ms later, then the first
     * again. It expects currentRouteMarkers to hold at least one entry when it runs.
     */
    public class MapBookedStateAnimationRunnable implements Runnable {

        public static final int ANIMATION_DELAY = 3000;
        private boolean isPickUp = true;
        private boolean isAnimationRunning = false;

        @Override
        public void run() {
            // Set on the first run and never cleared here, so updateMapToBookedStatus starts the
            // cycle at most once per fragment.
            isAnimationRunning = true;

            Marker marker = isPickUp? currentRouteMarkers[0] :
                    currentRouteMarkers[currentRouteMarkers.length - 1];

            if (marker != null)
                gotoLocation(marker.getPosition(), positionZoomLevel, true);

            isPickUp = !isPickUp;

            handler.postDelayed(this, ANIMATION_DELAY);
        }

        public boolean isAnimationRunning() {
            return isAnimationRunning;
        }
    }

    @Override
    public void onUserTouchDown() {
        // Marks both an ongoing touch and the fact that the user has touched the map at all.
        userInteractsWithMapNow = true;
        userTouchedOnMap = true;
    }

    @Override
    public void onUserTouchUp() {
        // Only the ongoing-touch flag is reset; userTouchedOnMap keeps auto-centering disabled.
        userInteractsWithMapNow = false;
    }

    static {
        // Fills the static provider used by newInstance.
        MetaHelper.injectStatic(HistoryItemMapFragment.class);
    }
}
