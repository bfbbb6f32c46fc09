/*
 * Map fragment that adds injected lifecycle delegation, camera control, the device location layer
 * and route display to SupportMapFragment. onCreate injects dependencies and builds the location
 * client, onActivityCreated requests the map, and onMapReady stores it, configures its UI and
 * style, and may enable the location layer. Two volatile flags coordinate the camera.
 * autoCentering lets location fixes recenter it until the user touches the map or moveCamera runs,
 * and cameraAnimating makes fixes be ignored while an animated move is in progress. Routes are
 * fetched on a worker thread through the ActionExecutor and are framed or drawn by the caller with
 * showRoute and the polyline helpers.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.tasks.OnSuccessListener;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.map.GetMapRouteAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.RouteResponse;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;

public class ClientMapFragment extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.CancelableCallback {

    /**
     * Filled by the activity-scope injection; every lifecycle callback below forwards to it.
     */
    @Inject
    protected ChinaFragmentDelegator delegator;

    @Inject
    protected ActionExecutor executor;

    public interface GetRouteCallback {
        void callback(List<LatLng> route);
    }

    protected SubscriptionHandler subscriptionHandler;

    /**
     * True while location fixes may recenter the camera. It is cleared by moveCamera and when a
     * touch on the map ends.
     */
    public volatile boolean autoCentering = true;

    /**
     * Set by an animated gotoLocation and cleared in onFinish or onCancel; location fixes that
     * arrive in between are skipped.
     */
    public volatile boolean cameraAnimating = false;

    /**
     * Opt-in flag for the location layer, checked in onMapReady, onStart and onStop.
     */
    public volatile boolean myLocationEnable = false;

    /**
     * Zoom used when recentering on a fix. It is replaced by the current zoom each time the camera
     * goes idle.
     */
    protected float positionZoomLevel = C.DEFAULT_LOCATION_ZOOM;

    protected FusedLocationProviderClient locationClient;

    /**
     * Keeps setMyLocationEnabled from requesting updates more than once until onStop resets it.
     */
    protected boolean locationUpdatesRequested = false;

    protected GoogleMap googleMap;

    private LocationCallback locationCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // delegator is still null until onCreate injects it, so this branch runs only when an
        // already-created instance attaches again, as a retained fragment does after its activity
        // is recreated. It then re-injects against the new activity.
        if (delegator != null) {
            MetaHelper.inject(this, activity);
            delegator.attach(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps googleMap, the flags and the location client across activity
        // recreation.
        setRetainInstance(true);
        MetaHelper.inject(this);
        MetaHelper.inject(this, getActivity());
        subscriptionHandler = MetaHelper.registerSubscriber(this);
        delegator.attach(this);
        delegator.onCreate(savedInstanceState);
        initLocationClient();
    }

    public void initLocationClient() {
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(final LocationResult locationResult) {
                // Results can arrive after the fragment has detached, when getActivity() would
                // return null.
                if (isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fix that arrives during a camera animation is dropped and updates
                            // continue. The first fix applied outside an animation recenters the
                            // camera and then removes the updates.
                            if (!cameraAnimating) {
                                updatePosition(locationResult.getLastLocation());
                                locationClient.removeLocationUpdates(locationCallback);
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        delegator.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        // The wrapper sits above the map view, so it sees every touch before the map does. If the
        // superclass creates no view, nothing is wrapped and null is returned.
        ViewGroup touchLayout = new TouchableWrapper(getActivity());
        if (mapView != null) {
            touchLayout.addView(mapView);
            return touchLayout;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map arrives asynchronously in onMapReady; until then getMap() returns null.
        getMapAsync(this);
    }

    public void initViews(final GoogleMap googleMap) {
        delegator.initViews();
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        // Fires whenever a camera movement settles, whether the user or code started it.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                onCameraIdleEvent(googleMap);
            }
        });
    }

    public void onCameraIdleEvent(GoogleMap map) {
        CameraPosition cameraPosition = map.getCameraPosition();
        onCameraPositionChange(cameraPosition);
        // Storing the zoom lets the next recentering keep whatever zoom the user chose.
        positionZoomLevel = cameraPosition.zoom;
    }

    public void onCameraPositionChange(CameraPosition cameraPosition) {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onStart() {
        super.onStart();
        delegator.onStart();
        GoogleMap map = getMap();
        // Turns the location layer back on after onStop, but only once the map exists and both
        // permissions are still granted.
        if (myLocationEnable && map != null && !map.isMyLocationEnabled()) {
            if (isLocationPermissionsGranted()) {
                setMyLocationEnabled();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        delegator.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegator.onPause();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onStop() {
        super.onStop();
        delegator.onStop();
        GoogleMap map = getMap();
        // The layer is turned off only if it is on and permissions are held. Clearing
        // locationUpdatesRequested lets the next setMyLocationEnabled request updates again.
        if (myLocationEnable && map != null && map.isMyLocationEnabled()) {
            if (isLocationPermissionsGranted()) {
                map.setMyLocationEnabled(false);
                locationUpdatesRequested = false;
            }
        }
        // Location updates are removed on every stop, even if they were never requested.
        locationClient.removeLocationUpdates(locationCallback);
    }

    private boolean isLocationPermissionsGranted() {
        // Both the fine and the coarse location permission must be granted.
        return PermissionsUtils.isPermissionGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionsUtils.isPermissionGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegator.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegator.onDestroy();
        subscriptionHandler.unregisterAll();
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    public void updatePosition(Location location) {
        if (!isAdded())
            return;
        // A null fix, or any fix while autoCentering is off, leaves the camera unchanged.
        if (location != null && autoCentering) {
            gotoLocation(new LatLng(location.getLatitude(), location.getLongitude()), positionZoomLevel);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void getRoute(LatLng[] points, final GetRouteCallback callback) {
        if (callback == null)
            throw new NullPointerException("callback");
        if (points == null)
            throw new NullPointerException("points");
        // With zero or one point the callback runs synchronously on the caller's thread with no
        // network request: zero points give an empty list, and one point gives a list holding just
        // that point.
        if (points.length == 0) {
            callback.callback(Collections.<LatLng>emptyList());
            return;
        }
        if (points.length == 1) {
            callback.callback(Arrays.asList(points));
            return;
        }

        // doInBackground runs the route action on a worker thread, and onPostExecute hands the
        // list to the callback on the main thread.
        AsyncTask<LatLng, LatLng[], List<LatLng>> calculateTask = new AsyncTask<LatLng, LatLng[], List<LatLng>>() {
            @Override
            protected List<LatLng> doInBackground(LatLng[] params) {
                Thread.currentThread().setName("calculate-route");
                List<LatLng> elements = new ArrayList<LatLng>();
                RestActionResult result = executor.execute(new GetMapRouteAction(params));
                // A failed result, a missing value or an empty route all produce an empty list, so
                // the callback cannot tell a failure from a route with no points.
                if (result.isSuccessful() && result.value != null && ArrayUtils.isNotEmpty(((RouteResponse) result.value).route)) {
                    for (CoordinateDto coordinateDto : ((RouteResponse) result.value).route) {
                        elements.add(new LatLng(coordinateDto.latitude, coordinateDto.longitude));
                    }
                }
                return elements;
            }

            @Override
            protected void onPostExecute(final List<LatLng> elements) {
                callback.callback(elements);
            }
        };
        // The points array becomes the varargs params of doInBackground and is passed unchanged to
        // GetMapRouteAction.
        calculateTask.execute(points);
    }

    @SuppressLint("MissingPermission")
    public void gotoMyLocation() {
        // The listener is bound to the activity's lifecycle. A null last location, such as when
        // there is no fix yet, leaves the camera where it is.
        locationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    gotoLocation(latLng);
                }
            }
        });
    }

    public void gotoLocation(LatLng latLng) {
        // Default zoom C.DEFAULT_LOCATION_ZOOM matches the initial positionZoomLevel.
        gotoLocation(latLng, C.DEFAULT_LOCATION_ZOOM);
    }

    public void gotoLocation(LatLng latLng, float zoom) {
        gotoLocation(latLng, zoom, true);
    }

    public void gotoLocation(LatLng latLng, float zoom, boolean animate) {
        gotoLocation(latLng, zoom, animate, 0, 0);
    }

    /**
     * This does nothing before onMapReady. An animated move sets cameraAnimating and passes this
     * fragment as the callback, so onFinish or onCancel clears the flag; an instant move leaves
     * the flag unchanged. The shorter overloads default bearing and tilt to 0 and animate to true.
     */
    public void gotoLocation(LatLng latLng, float zoom, boolean animate, float bearing, float tilt) {
        CameraPosition position =
                CameraPosition.builder().target(latLng).zoom(zoom).bearing(bearing).tilt(tilt).build();
        GoogleMap map = getMap();
        if (map != null) {
            if (animate) {
                cameraAnimating = true;
                map.animateCamera(CameraUpdateFactory.newCameraPosition(position), ClientMapFragment.this);
            } else {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            }
        }
    }

    public void showRoute(final List<LatLng> points) {
        // Defaults to an animated move with 100 pixels of padding around the route bounds.
        showRoute(points, true, 100);
    }

    public void showRoute(final List<LatLng> points, final boolean animate, final int padding) {
        showRoute(points, animate, padding, null);
    }

    public void showRoute(final List<LatLng> points, final boolean animate, final int padding, final GoogleMap.CancelableCallback callback) {
        // An empty list does nothing. Otherwise getMap() must already be non-null, or this call
        // throws.
        if (ArrayUtils.isNotEmpty(points)) {
            // Framing waits for the map to load, because bounds-based updates need a laid-out map.
            // The callback unregisters itself so it fires once, and a second showRoute before the
            // load replaces the first one.
            getMap().setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    if (getMap() == null) return;
                    getMap().setOnMapLoadedCallback(null);
                    // For the points (1,1), (3,2) and (2,5), the bounds span latitudes 1 to 3 and
                    // longitudes 1 to 5, and the camera fits that box inside the padding.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (LatLng latLng : points) {
                        builder.include(latLng);
                    }
                    LatLngBounds bounds = builder.build();
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    moveCamera(cameraUpdate, animate, callback);
                }
            });
        }
    }

    public void moveCamera(CameraUpdate cameraUpdate, boolean animate, GoogleMap.CancelableCallback callback) {
        // Any explicit camera move stops location following, so later fixes do not pull the camera
        // away from a shown route.
        autoCentering = false;
        try {
            if (animate) {
                getMap().animateCamera(cameraUpdate, callback);
            } else {
                getMap().moveCamera(cameraUpdate);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Subclasses can override this to supply a different raw style resource.
     */
    public int getMapStyleRes() {
        return R.raw.map_main_style;
    }

    private void setMapStyle(GoogleMap googleMap) {
        try {
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), getMapStyleRes()));
            // A false result means the style JSON was rejected; the map keeps its default look in
            // either failure case.
            if (!success) {
                Logger.INSTANCE.e("Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Logger.INSTANCE.e("Can't find style. Error: %s", e);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        initViews(googleMap);
        setMapStyle(googleMap);
        // The location layer and the first centering happen only when the fragment opted in and
        // permissions are already granted. No permission request is made here.
        if (myLocationEnable && !googleMap.isMyLocationEnabled()) {
            if (isLocationPermissionsGranted()) {
                setMyLocationEnabled();
                if (autoCentering) {
                    gotoMyLocation();
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void setMyLocationEnabled() {
        if (!locationUpdatesRequested) {
            locationUpdatesRequested = true;
            googleMap.setMyLocationEnabled(true);
            // Updates are requested every C.MY_LOCATION_UPDATE_INTERVAL; the callback removes them
            // after the first fix it applies.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(C.MY_LOCATION_UPDATE_INTERVAL);
            // Callbacks are delivered on the main looper, and onLocationResult still posts its
            // work to the UI thread.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    @Override
    public void onFinish() {
        cameraAnimating = false;
    }

    @Override
    public void onCancel() {
        cameraAnimating = false;
    }

    public BitmapDescriptor getStopDrawable(List<Stop> stops, int index) {
        int resource;
        // With three stops, index 0 is the pickup, 2 the drop-off and 1 an intermediate stop. With
        // a single stop, index 0 is the pickup, because that check comes first.
        if (index == 0) {
            resource = R.drawable.ic_map_pickup;
        } else if (index == stops.size() - 1) {
            resource = R.drawable.ic_map_dropoff;
        } else {
            resource = R.drawable.ic_map_intermediate;
        }
        return UiHelper.createBitmapDescriptorFromVector(getContext(), resource);
    }

    public class TouchableWrapper extends FrameLayout {

        /**
         * With a threshold of 0, any gesture lasting more than 0 ms from down to up counts as a
         * user camera change, so nearly every touch stops auto-centering.
         */
        private static final long SCROLL_TIME_THRESHOLD = 0;

        private long lastTouched = 0;

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onUserTouchDown();
                    lastTouched = SystemClock.uptimeMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    onUserTouchUp();
                    long currentTime = SystemClock.uptimeMillis();
                    if (currentTime - lastTouched > SCROLL_TIME_THRESHOLD) {
                        onUserCameraChange();
                    }
                    break;
            }
            // The event is always passed on, so the map still handles its gestures.
            return super.dispatchTouchEvent(ev);
        }
    }

    public void onUserCameraChange() {
        if (autoCentering)
            autoCentering = false;
    }

    /**
     * Empty hooks that subclasses override to react to touches on the map.
     */
    public void onUserTouchDown() {
    }

    public void onUserTouchUp() {
    }

    public void animatePolyLine(final List<LatLng> points, final Polyline currentRoute) {
        // Grows the polyline from 0 to 100 percent of the points over 800 ms, after an 800 ms
        // delay.
        ValueAnimator polylineAnimator = ValueAnimator.ofInt(0, 100);
        polylineAnimator.setDuration(800);
        polylineAnimator.setStartDelay(800);
        polylineAnimator.setInterpolator(new LinearInterpolator());
        polylineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Appending starts after however many points the polyline already holds, so it
                // should begin empty.
                List<LatLng> pointsPath = currentRoute.getPoints();
                int numPoints = pointsPath.size();
                int pointsRate = (int) valueAnimator.getAnimatedValue();
                // For example, 50 points at value 40 give 20, so points 0 to 19 should be visible.
                // Only the missing tail from the current count is appended, so repeated frames at
                // the same value add nothing.
                int percentageOfPoints = (pointsRate * points.size()) / 100;
                if (numPoints < percentageOfPoints) {
                    pointsPath.addAll(points.subList(numPoints, percentageOfPoints));
                    currentRoute.setPoints(pointsPath);
                }
            }
        });
        polylineAnimator.start();
    }

    /**
     * Creates an empty, round-capped polyline, for example for animatePolyLine to fill. The map
     * must be ready before this is called.
     */
    public Polyline createRoutePolyline() {
        PolylineOptions options = new PolylineOptions();
        options.width(10);
        options.color(ContextCompat.getColor(getContext(), R.color.individual_primary_color));
        options.startCap(new RoundCap());
        options.endCap(new RoundCap());
        options.jointType(JointType.ROUND);
        return getMap().addPolyline(options);
    }
}
