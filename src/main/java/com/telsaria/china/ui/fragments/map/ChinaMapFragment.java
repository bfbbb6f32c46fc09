/*
 * Shows a Google map that follows the user's fused location: the map view is wrapped so touches
 * can be reported, the map is fetched asynchronously, and once it is ready the camera jumps to a
 * configured default location before views are set up. startPositionTask connects a location
 * client, and its onConnected requests updates. Each fix then flows through onLocationChanged into
 * updatePosition, which draws or slides a flat position marker and an optional accuracy circle.
 * When auto-centering is on, updatePosition also moves the camera, shifting it along the heading
 * in panoramic mode. The cameraAnimating flag is set while an animated camera move runs and stops
 * location updates from starting another move meanwhile; positionZoomLevel carries the user's zoom
 * into later moves once startPositionTask has run and the map has loaded. Lifecycle calls are
 * forwarded to an injected delegator, and onDestroy unregisters event subscriptions and
 * disconnects the location client.
 */
package com.telsaria.china.ui.fragments.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.geometry.Point;
import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.gps.PositionService;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.china.utils.RouteUtils;
import com.telsaria.china.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;

/**
 * Super class for china's map fragments
 */
public class ChinaMapFragment extends SupportMapFragment
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {
    /**
     * Interval in milliseconds passed to the location request in onConnected; the 900 ms marker
     * slide below is shorter, so a slide started by one fix at this rate can finish before the
     * next fix is due.
     */
    public static final int LOCATION_REQUEST_INTERVAL = 1000;
    /**
     * Milliseconds that animatePosition takes to slide the marker from its old position to its new
     * one.
     */
    public static final int UPDATE_POSITION_ANIMATION_DURATION = 900;

    public interface GetRouteCallback {
        void callback(List<LatLng> points);
    }

    /**
     * Injected fields are filled by MetaHelper.inject through ChinaMapFragment_Metacode, not by a
     * constructor, and they are null until that injection has run in onCreate, or in onAttach when
     * delegator is already set.
     */
    @Inject
    protected ChinaFragmentDelegator delegator;
    @Inject
    protected DialogManager dialogManager;
    @Inject
    protected ActionExecutor executor;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected RouteUtils routeUtils;
    @Inject
    protected UiUtils uiUtils;

    /**
     * Built lazily by startPositionTask and reused on later calls; a successful connect leads to
     * onConnected, and stopPositionTask disconnects it.
     */
    protected GoogleApiClient googleApiClient;

    /**
     * Callbacks queued by getPosition while no fix is known; onLocationChanged calls each one once
     * with the next fix and then drops the list, so null means nothing is waiting.
     */
    protected List<PositionService.WaitPositionCallback> waitPositionCallbacks;
    /**
     * Returned by MetaHelper.registerSubscriber in onCreate and used in onDestroy to unregister
     * all event subscriptions.
     */
    protected SubscriptionHandler subscriptionHandler;

    /**
     * is map centered to position
     */
    protected boolean autoCentering = false;
    /**
     * current user position
     */
    protected Location currentPosition;
    /**
     * is during map camera is moved by animation
     */
    protected boolean cameraAnimating = false;

    /**
     * marker with current user position
     */
    protected Marker positionMarker = null;
    /**
     * Circle with position accuracy
     */
    protected Circle positionAccuracyCircle = null;
    /**
     * if true - draw circle around position marker with accuracy zone
     */
    protected boolean drawPositionAccuracyCircle = false;
    /**
     * If <code>true</code> - after open map, set map camera position to default from config.
     */
    protected boolean useDefaultLocation = false;
    /**
     * Current zoom level for map camera
     */
    protected float positionZoomLevel = 17;
    /**
     * If <code>true</code> - configure map view for fast drive navigation (with changing tilt)
     */
    protected boolean panoramicView = false;
    /**
     * Camera animation during moving
     */
    protected boolean animateByDefault = true;
    /**
     * If <code>true</code> - move to existing position on open map
     */
    protected boolean gotoExistingPosition = true;

    /**
     * Set only in onMapReady, and it stays null when Google Play services are unavailable because
     * getMapAsync is then never called; gotoLocation checks for this.
     */
    private GoogleMap googleMap;

    // ATTACHMENT

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Injection and attaching happen here only when delegator is already set, as when this
        // retained instance is attached to a recreated activity after onCreate has run; on the
        // first attach onCreate does this work.
        if (delegator != null) {
            MetaHelper.inject(this, activity);
            delegator.attach(this);
        }
    }

    // MAIN

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, with its location client, marker and current position,
        // across activity recreation; this is why onAttach re-injects when delegator is already
        // set.
        setRetainInstance(true);

        // Injection runs twice, once without and once with the activity, and it must come before
        // the delegator calls below, which dereference the injected delegator.
        MetaHelper.inject(this);
        MetaHelper.inject(this, getActivity());
        subscriptionHandler = MetaHelper.registerSubscriber(this);

        delegator.attach(this);
        delegator.onCreate(savedInstanceState);

        // will be processed in setDefaultLocation method
        useDefaultLocation = true;

        // bindServices is empty here and acts as a hook for subclasses; it is paired with
        // unbindServices in onDestroy.
        bindServices(getActivity().getApplicationContext());

        // init maps
        if (delegator.isGooglePlayServicesAvailable()) {
            try {
                int result = MapsInitializer.initialize(getActivity().getApplicationContext());
                if (result != ConnectionResult.SUCCESS) {
                    Dialog errorDialog = GoogleApiAvailability.getInstance()
                            .getErrorDialog(getActivity(), result, 20);
                    errorDialog.show();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegator.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Wraps the map view so that touch events pass through TouchableWrapper.dispatchTouchEvent
        // before they reach the map.
        TouchableWrapper touchableWrapper = new TouchableWrapper(getActivity());
        touchableWrapper.addView(view);
        return touchableWrapper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without play services the map is never requested, so onMapReady never runs and googleMap
        // stays null.
        if (delegator.isGooglePlayServicesAvailable()) {
            getMapAsync(this);
        }
    }

    /**
     * Frame around the map view that watches touches without consuming them: every event is still
     * handed on to super.dispatchTouchEvent.
     */
    public class TouchableWrapper extends FrameLayout {
        //looooooong scrolling/zooming/panning
        private final static long SCROLL_TIME_THRESHOLD = 100;

        /**
         * Uptime in milliseconds of the last ACTION_DOWN.
         */
        private long lastTouched = 0;

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onUserTouchDown();
                    lastTouched = SystemClock.uptimeMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    onUserTouchUp();
                    // A press longer than SCROLL_TIME_THRESHOLD counts as a user camera change.
                    // For example, down at 5000 ms and up at 5150 ms gives 150 > 100, so
                    // onUserCameraChange runs, while a 60 ms tap does not. Only the length of the
                    // press is measured, not any movement.
                    if (SystemClock.uptimeMillis() - lastTouched > SCROLL_TIME_THRESHOLD) {
                        onUserCameraChange();
                    }
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }


    /**
     * Override from {@link OnMapReadyCallback}
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map must be stored first because setDefaultLocation and initViews read it through
        // getMap.
        this.googleMap = googleMap;

        // The order matters: the camera jumps to the default location before the UI settings are
        // applied and before subclasses update their views.
        setDefaultLocation();
        initViews();
        updateViews();
    }

    public void initViews() {
        delegator.initViews();

        UiSettings settings = getMap().getUiSettings();
        settings.setIndoorLevelPickerEnabled(false);
        settings.setZoomControlsEnabled(true);
        settings.setMapToolbarEnabled(false);
    }

    /**
     * Empty hook, called at the end of onMapReady, for subclasses to fill.
     */
    public void updateViews() {
        // overridable
    }

    public void setDefaultLocation() {
        // Runs at most once per onCreate, because the flag is cleared after the first call and
        // later map-ready events keep the current camera. If no default location is configured,
        // the camera is left as it is but the flag is still cleared.
        if (useDefaultLocation) {
            LatLng defaultPosition = getDefaultPosition();
            if (defaultPosition != null) {
                gotoLocation(defaultPosition, 17, false); // without animation from planet to china
            }
            useDefaultLocation = false;
        }
    }

    // LIFECYLE

    @Override
    public void onStart() {
        super.onStart();
        delegator.onStart();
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

    @Override
    public void onStop() {
        super.onStop();
        delegator.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegator.onDetach();
    }

    @Override
    public void onDestroy() {
        // Clears the map's camera change listener before the fragment is torn down; googleMap is
        // null here when play services were unavailable, hence the check.
        GoogleMap map = getMap();
        if (map != null) map.setOnCameraChangeListener(null);
        super.onDestroy();
        delegator.onDestroy();
        subscriptionHandler.unregisterAll();
        // unbindServices calls stopPositionTask, which disconnects the location client.
        unbindServices(getActivity().getApplicationContext());
    }

    //ServiceManager
    public void bindServices(Context context) {
    }

    public void unbindServices(Context context) {
        stopPositionTask();
    }

    // MAP PART
    public float getDefaultPositionZoom() {
        // Panoramic mode starts one zoom level closer, 18 instead of 17; startPositionTask copies
        // this value into positionZoomLevel.
        return panoramicView ? 18.0F : 17.0F;
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    public Location getPosition() {
        return currentPosition;
    }

    /**
     * Runs after googleApiClient.connect succeeds. Location permission is not checked here, so it
     * must already be granted, because requestLocationUpdates throws SecurityException without it.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest locationRequest = LocationRequest.create();
        // High-accuracy fixes are requested every LOCATION_REQUEST_INTERVAL ms and are delivered
        // to onLocationChanged on this fragment.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(LOCATION_REQUEST_INTERVAL);

        FusedLocationProviderApi locationProvider = LocationServices.FusedLocationApi;
        locationProvider.requestLocationUpdates(googleApiClient, locationRequest, this);

        // The last known fix, if there is one, goes through onLocationChanged at once, so the
        // marker appears and waiting callbacks fire without waiting for a fresh update.
        if (gotoExistingPosition) {
            Location existingPosition = locationProvider.getLastLocation(googleApiClient);
            if (existingPosition != null) {
                onLocationChanged(existingPosition);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.INSTANCE.w("onConnectionSuspended(%d)", i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.INSTANCE.w("onConnectionFailed(%s)", connectionResult.getErrorMessage(), new Object[0]);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The position is stored before anything else so that any later getPosition call is
        // answered at once.
        currentPosition = location;
        updatePosition(location);
        if (waitPositionCallbacks != null) {
            for (PositionService.WaitPositionCallback callback : waitPositionCallbacks) {
                callback.received(location);
            }
            // Clearing the list makes each queued callback fire only once; callbacks added later
            // go through getPosition, which now answers them directly because currentPosition is
            // set.
            waitPositionCallbacks = null;
        }
    }

    public void startPositionTask() {
        // Each start resets the working zoom to the default for the current view mode, until a
        // camera-idle event overrides it.
        positionZoomLevel = getDefaultPositionZoom();
        // The client is created only once, but connect is called on every start, including after
        // stopPositionTask has disconnected it.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        googleApiClient.connect();

        // remember zoom, when map ready
        final ChinaMapFragment mapFragment = this;
        // The nested callbacks wait for the map to be ready and then fully loaded. They then
        // install a camera idle listener that copies the camera zoom into positionZoomLevel, so
        // zoom changes made by the user carry into later auto-centering and gotoPosition calls.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap map) {
                                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                                    @Override
                                    public void onCameraIdle() {
                                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                                            @Override
                                            public void onMapReady(GoogleMap map) {
                                                positionZoomLevel = map.getCameraPosition().zoom;
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    public void stopPositionTask() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    public void updatePosition(Location location) {
        updatePosition(location, animateByDefault);
    }

    public void updatePosition(Location location, boolean animatedCamera) {
        // Skips the update when the fragment is not attached, since resources and the map are
        // needed below.
        if (!isAdded()) {
            return;
        }
        final LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        // The first fix creates the marker directly at its final place without animation; later
        // fixes slide the existing marker via animatePosition.
        if (positionMarker == null) {
            MarkerOptions markerOptions = getPositionMarkerOptions(location, R.drawable.icon__map_current_postion);
            markerOptions.anchor(0.5f, 0.5f);
            positionMarker = getMap().addMarker(markerOptions);

            if (drawPositionAccuracyCircle) {
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(point);
                // The circle is visible only when the accuracy exceeds the configured minimum from
                // resources, so small circles from precise fixes stay hidden. Its radius is the
                // accuracy in meters, clamped to zero when the accuracy is not positive.
                circleOptions.visible(location.getAccuracy() > getResources().getInteger(R.integer.map_drawPositionAccuracyCircle_minAccuracy));
                circleOptions.strokeColor(getResources().getColor(R.color.map_drawPositionAccuracyCircle_color));
                circleOptions.fillColor(getResources().getColor(R.color.map_drawPositionAccuracyCircle_fillColor));
                circleOptions.strokeWidth(getResources().getInteger(R.integer.map_drawPositionAccuracyCircle_width));
                circleOptions.radius(location.getAccuracy() > 0 ? location.getAccuracy() : 0);
                positionAccuracyCircle = getMap().addCircle(circleOptions);
            }

        } else {
            // The circle exists only if it was created while drawPositionAccuracyCircle was on.
            // Its visibility is recomputed on every fix, so turning the flag off later hides it.
            if (positionAccuracyCircle != null) {
                positionAccuracyCircle.setRadius(location.getAccuracy() > 0 ? location.getAccuracy() : 0);
                positionAccuracyCircle.setVisible(
                        drawPositionAccuracyCircle &&
                                location.getAccuracy() > getResources().getInteger(R.integer.map_drawPositionAccuracyCircle_minAccuracy));
            }
            // animate position change
            animatePosition(location);
        }

        // While an animated camera move is running, no new move is started, so a fix that arrives
        // mid-animation only moves the marker; the callbacks in gotoLocation(CameraPosition, ...)
        // clear the flag.
        if (autoCentering && !cameraAnimating) {
            // In panoramic mode the camera turns to the heading, tilts, and targets a point
            // shifted from the marker along that heading.
            if (panoramicView) {
                float mapRotation = calculateNextBearing(location);
                // calculate where to move the center of map to be centered at moving point
                LatLng center = calculateMapCenterPointForPanoramicMode(point, positionZoomLevel, mapRotation);

                gotoLocation(
                        center,
                        positionZoomLevel,
                        animatedCamera,
                        mapRotation, // panoramic view rotation
                        90.0F
                );
            } else {
                // The three-argument gotoLocation also resets bearing and tilt to zero.
                gotoLocation(point, positionZoomLevel, animatedCamera);
            }
        }
    }

    public void animatePosition(final Location location) {
        // A Handler built without a looper binds to the calling thread's looper, so this must be
        // called on a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // The slide starts from wherever the marker is now, which may be partway through an
        // earlier slide.
        final LatLng startLatLng = positionMarker.getPosition();
        final Interpolator interpolator = new LinearInterpolator();

        // The rotation jumps to the new bearing at once; only the position is interpolated.
        positionMarker.setRotation(location.getBearing());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stops the frame loop if the marker has been cleared.
                if (positionMarker == null) {
                    return;
                }

                long elapsed = SystemClock.uptimeMillis() - start;
                // t is the elapsed time divided by the 900 ms duration, capped at 1. After 450 ms
                // t is 0.5 and the marker sits midway between start and target; from 900 ms on it
                // sits exactly on the target.
                float t = Math.min(1.0f, interpolator.getInterpolation((float) elapsed / UPDATE_POSITION_ANIMATION_DURATION));
                double lng = t * location.getLongitude() + (1 - t) * startLatLng.longitude;
                double lat = t * location.getLatitude() + (1 - t) * startLatLng.latitude;

                LatLng position = new LatLng(lat, lng);
                positionMarker.setPosition(position);

                // reposition accuracy circle
                if (positionAccuracyCircle != null && positionAccuracyCircle.isVisible()) {
                    positionAccuracyCircle.setCenter(position);
                }

                // Post again 16ms later.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * A bearing of exactly 0 is treated as having no heading, so the camera keeps its current
     * bearing; a fix heading due north therefore also leaves the camera bearing unchanged.
     */
    public float calculateNextBearing(Location location) {
        return location.getBearing() == 0 ? getMap().getCameraPosition().bearing : location.getBearing();
    }

    /**
     * Shifts the camera target from the point along the bearing by 20% of the view height, added
     * to the point's coordinates from GeoUtils.toPoint at that zoom. For example, a view height of
     * 1000 and bearing 90 give a distance of 200, dx = 200 and dy ≈ 0. Without a view, the point
     * is returned unchanged.
     */
    public LatLng calculateMapCenterPointForPanoramicMode(LatLng point, float zoom, float bearing) {
        View view = getView();
        if (view == null) {
            return point;
        }

        Point currentPointXY = GeoUtils.toPoint(point, zoom);
        double distance = view.getHeight() * 0.2f;

        double dx = distance * Math.sin(Math.toRadians(bearing));
        double dy = distance * Math.cos(Math.toRadians(bearing));

        // x grows with the sine of the bearing and y shrinks with its cosine, so a bearing of 0
        // changes only y, by −distance.
        Point centerPointXY = new Point(currentPointXY.x + dx, currentPointXY.y - dy);
        return GeoUtils.toLatLng(centerPointXY, zoom);
    }

    /**
     * Empty touch hooks, called from TouchableWrapper, for subclasses to fill.
     */
    public void onUserTouchDown() {

    }

    public void onUserTouchUp() {
    }

    public void onUserCameraChange() {
        Logger.INSTANCE.v("onUserCameraChange()");
    }

    /**
     * This variant makes a flat marker rotated to the fix's bearing and anchored at its center;
     * the LatLng variant below sets no rotation, flatness or anchor.
     */
    public MarkerOptions getPositionMarkerOptions(Location location, int resId) {
        return new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .rotation(location.getBearing())
                .flat(true)
                .anchor(0.5f, 0.5f);
    }

    public MarkerOptions getPositionMarkerOptions(LatLng location, int resId) {
        return new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(resId));
    }

    public void setAutoCentering(boolean autoCentering) {
        this.autoCentering = autoCentering;
    }

    /**
     * Answers at once if a fix is known; otherwise the callback waits in the queue until
     * onLocationChanged delivers the next fix, and it never fires if no fix arrives.
     */
    public void getPosition(PositionService.WaitPositionCallback callback) {
        if (currentPosition != null) {
            callback.received(currentPosition);
        } else {
            if (waitPositionCallbacks == null) {
                waitPositionCallbacks = new ArrayList<>();
            }
            waitPositionCallbacks.add(callback);
        }
    }

    public boolean gotoPosition() {
        return gotoPosition(positionZoomLevel);
    }

    public boolean gotoPosition(float zoom) {
        return gotoPosition(zoom, animateByDefault);
    }

    public boolean gotoPosition(float zoom, boolean animatedCamera) {
        // Falls back to the configured default location when no fix is known; it shows a toast and
        // returns false only when neither exists.
        Location position = getPositionOrUseDefault();
        if (position != null) {
            if (panoramicView) {
                float mapRotation = calculateNextBearing(position);
                // calculate where to move the center of map to be centered at moving point
                LatLng center = calculateMapCenterPointForPanoramicMode(
                        new LatLng(position.getLatitude(), position.getLongitude()), zoom, mapRotation);

                gotoLocation(
                        center,
                        zoom,
                        animatedCamera,
                        mapRotation, // panoramic view rotation
                        90.0F
                );
            } else {
                gotoLocation(new LatLng(position.getLatitude(), position.getLongitude()), zoom, animatedCamera);
            }
            return true;
        } else {
            uiUtils.showToast(R.string.mapFragment_myPositionUnavailableMsg, Toast.LENGTH_LONG);
            return false;
        }
    }

    public void gotoLocation(LatLng point) {
        // Uses a fixed zoom of 17 here, unlike gotoPosition, which uses positionZoomLevel.
        gotoLocation(point, 17.0F, animateByDefault);
    }

    public void gotoLocation(LatLng point, float zoom) {
        gotoLocation(point, zoom, animateByDefault);
    }

    public void gotoLocation(LatLng point, float zoom, boolean animatedCamera) {
        gotoLocation(point, zoom, animatedCamera, 0, 0);
    }

    public void gotoLocation(LatLng point, float zoom, boolean animatedCamera, float rotation, float tilt) {
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }

        CameraPosition currentCameraPosition = map.getCameraPosition();
        // The camera moves only when target, zoom, bearing or tilt differ by exact comparison, so
        // repeated calls with the same values start no move and leave cameraAnimating unchanged.
        if (!currentCameraPosition.target.equals(point) ||
                currentCameraPosition.zoom != zoom ||
                currentCameraPosition.bearing != rotation ||
                currentCameraPosition.tilt != tilt) {

            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(point)
                    .zoom(zoom)
                    .bearing(rotation) // panoramic view rotation
                    .tilt(tilt)
                    .build();
            gotoLocation(cameraPosition, animatedCamera, null);
        }
    }

    public void gotoLocation(CameraPosition cameraPosition, boolean animated, final GoogleMap.CancelableCallback callback) {
        if (animated) {
            // Only animated moves set cameraAnimating. Both onFinish and onCancel clear it before
            // forwarding to the caller's optional callback, so an interrupted animation clears the
            // flag too.
            cameraAnimating = true;
            getMap().animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            cameraAnimating = false;
                            if (callback != null) callback.onFinish();
                        }

                        @Override
                        public void onCancel() {
                            cameraAnimating = false;
                            if (callback != null) callback.onCancel();
                        }
                    }
            );
        } else {
            // Instant moves leave cameraAnimating untouched.
            getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    public void showBounds(List<LatLng> bounds) {
        showBounds(bounds, animateByDefault);
    }

    public void showBounds(List<LatLng> bounds, boolean animated) {
        // Uses a default padding of 100 px around the bounds.
        showBounds(bounds, animated, 100);
    }

    public void showBounds(final List<LatLng> bounds, final boolean animated, final int padding) {
        if (bounds == null) {
            throw new NullPointerException("bounds");
        }
        // Null and empty lists are rejected before any bounds are built.
        if (bounds.size() < 1) {
            throw new IllegalArgumentException("at least one point");
        }
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : bounds) {
                builder.include(point);
            }
            // newLatLngBounds with padding throws IllegalStateException if the map has not been
            // laid out yet; in that case the same call is retried once the map reports it has
            // loaded.
            moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding), animated);
        } catch (IllegalStateException e) {
            Logger.INSTANCE.w("showBounds failed, repeat call via OnMapLoadedCallback", e);
            getMap().setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // double check
                    if (getMap() == null) {
                        return;
                    }
                    showBounds(bounds, animated, padding);
                }
            });
        }
    }

    public void moveCamera(CameraUpdate update, boolean animated) {
        if (animated) {
            getMap().animateCamera(update);
        } else {
            getMap().moveCamera(update);
        }
    }

    /**
     * Reads the default coordinates from string resources, and a latitude or longitude of exactly
     * zero is treated as unset and yields null. A value that is not a number makes parseDouble
     * throw NumberFormatException.
     */
    public LatLng getDefaultPosition() {
        LatLng defaultLocation = null;
        double lat = Double.parseDouble(getString(R.string.default_map_location_latitude));
        double lng = Double.parseDouble(getString(R.string.default_map_location_longitude));
        if (lat != 0 && lng != 0) {
            defaultLocation = new LatLng(lat, lng);
        }
        return defaultLocation;
    }

    public Location getPositionOrUseDefault() {
        Location position = getPosition();
        if (position == null && getDefaultPosition() != null) {
            // The synthetic location has bearing 0, so calculateNextBearing keeps the camera's
            // bearing for it.
            position = new Location("defaultLocation");
            position.setLatitude(getDefaultPosition().latitude);
            position.setLongitude(getDefaultPosition().longitude);
            position.setBearing(0);
        }
        return position;
    }

    /**
     * Adds a marker and removes it after disappearingAfter milliseconds on the main thread, but
     * only if the fragment is still attached; the marker is returned so the caller can remove it
     * earlier.
     */
    public Marker addTransientMarker(final MarkerOptions markerOptions, int disappearingAfter) {
        final Marker marker = getMap().addMarker(markerOptions);

        // remove the marker after the given delay
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    marker.remove();
                }
            }
        }, disappearingAfter);

        return marker;
    }

    /**
     * Takes effect on the next camera move, and getDefaultPositionZoom reads it on the next
     * startPositionTask.
     */
    public void setPanoramicView(boolean panoramicView) {
        this.panoramicView = panoramicView;
    }

}
