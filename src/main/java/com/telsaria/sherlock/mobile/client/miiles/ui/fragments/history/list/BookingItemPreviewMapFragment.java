/*
 * Draws a booking's stops and route on a small lite-mode map used as a preview snapshot.
 * updateRoute is the entry point. If the stop positions are unchanged it reuses what is already
 * drawn. Otherwise it clears the old markers and polyline, adds a marker for each located stop,
 * and then either centres on a single point or asks getRoute for a path and fits the camera to it.
 * The caller's CancelableCallback hears onFinish or onCancel when that work ends on the paths that
 * reach it. getMap(callback) queues callers until onMapReady runs and then drains the queue.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class BookingItemPreviewMapFragment extends ClientMapFragment {

    /**
     * Zoom used when there is only one distinct stop location, so there is no route to frame.
     */
    public static final float NO_ROUTE_ZOOM = 16F;
    @Inject
    protected static Provider<BookingItemPreviewMapFragment> provider;

    /**
     * Holds one slot per booking stop, in stop order. A slot stays null when the stop has no
     * coordinates or the map was not ready. isNewRoute compares the booking against these
     * positions.
     */
    protected Marker[] currentRouteMarkers;

    @Override
    public int getMapStyleRes() {
        return R.raw.map_history_style;
    }

    private Polyline currentRoute;

    @Inject
    protected SharedPreferences prefs;
    private final Object onMapReadyCallbacksMonitor = new Object();
    /**
     * Guarded by onMapReadyCallbacksMonitor in both getMap(callback) and onMapReady.
     */
    private List<OnMapReadyCallback> onMapReadyCallbacks = Lists.newArrayList();

    static {
        // Runs static injection once, at class load, so provider can be set before newInstance
        // reads it.
        MetaHelper.injectStatic(BookingItemPreviewMapFragment.class);
    }

    public static BookingItemPreviewMapFragment newInstance(GoogleMapOptions options) {
        // provider is set only when static injection found a client scope; if it is still null,
        // this line throws NullPointerException.
        BookingItemPreviewMapFragment fragment = BookingItemPreviewMapFragment.provider.get();

        // This changes the caller's options object as well, forcing lite mode with no map toolbar
        // whatever was passed in.
        options.liteMode(true);
        options.mapToolbarEnabled(false);
        Bundle args = new Bundle();
        args.putParcelable("MapOptions", options);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * callback must be non-null, because the early-return paths call it directly.
     */
    public void updateRoute(final BookingDetails bookingDetails, final int snapshotWidth, final int snapshotHeight, final GoogleMap.CancelableCallback callback) {
        // Read once, up front. If the map is not ready, no markers are added, but the marker array
        // is still sized, leaving every slot null.
        final GoogleMap map = getMap();

        if (bookingDetails == null) {
            callback.onCancel();
            return;
        }

        // With unchanged stop positions, the existing markers and polyline stay; only the polyline
        // colour is refreshed for the customer type.
        if (!isNewRoute(bookingDetails)) {
            if (currentRoute != null) {
                currentRoute.setColor(UiHelper.getCustomerTypePrimaryColor(bookingDetails.customerType));
            }
            callback.onFinish();
            return;
        }

        Logger.INSTANCE.d("Get new route from Google API");

        // Old markers and the old polyline are removed before new ones are added, so a changed
        // booking leaves no stale drawings.
        if (currentRouteMarkers != null) {
            for (Marker m : currentRouteMarkers) {
                if (m != null) {
                    m.remove();
                }
            }
        }
        if (currentRoute != null) {
            currentRoute.remove();
            currentRoute = null;
        }

        final List<LatLng> mapPoints = new ArrayList<>(bookingDetails.stops.size());
        // Sized to all stops, not just located ones, so slot i always belongs to stop i when
        // isNewRoute compares them.
        currentRouteMarkers = new Marker[bookingDetails.stops.size()];
        for (int index = 0; index < bookingDetails.stops.size(); index++) {
            Address address = bookingDetails.getStops().get(index).address;
            // A stop missing either coordinate gets no point and no marker. For example, stops A
            // (located), B (missing) and C (located) give two map points and slots [A, null, C].
            if (address.latitude != null && address.longitude != null) {
                LatLng point = new LatLng(address.latitude, address.longitude);
                mapPoints.add(point);
                MarkerOptions options = new MarkerOptions();
                // Anchoring at 0.5, 0.5 centres the icon on the stop position.
                options.anchor(0.5f, 0.5f);
                options.position(point);
                options.icon(getStopDrawable(bookingDetails.getStops(), index));
                if (StringUtils.isNotEmpty(address.caption)) {
                    options.title(address.caption);
                }
                if (map != null) {
                    currentRouteMarkers[index] = map.addMarker(options);
                }
            }
        }

        // a single point (or two equal ones) has no route to draw
        if (mapPoints.size() == 1 || (mapPoints.size() == 2 && mapPoints.get(0).equals(mapPoints.get(1)))) {
            // No route is requested in this case; the camera just centres on the point.
            gotoLocation(mapPoints.get(0), NO_ROUTE_ZOOM, false);
            callback.onFinish();
        } else {
            // This branch also runs when no stop has coordinates, and then getRoute receives an
            // empty array.
            getRoute(mapPoints.toArray(new LatLng[mapPoints.size()]), new GetRouteCallback() {
                @Override
                public void callback(List<LatLng> points) {
                    // The route can arrive after the fragment is detached. The caller is then
                    // cancelled and nothing is drawn.
                    if (!isAdded() || getActivity() == null) {
                        callback.onCancel();
                        return;
                    }

                    // If the returned path has more points than the stops, it is used as the
                    // route. Otherwise the stop points themselves go to showRoute.
                    if (points.size() > mapPoints.size()) {
                        // The new polyline starts with no points. They are set only in onFinish
                        // below, after the camera has moved.
                        currentRoute = createRoutePolyline();
                        Driver driver = bookingDetails.driver;
                        // If the booking has a located driver, the callback finishes at once,
                        // leaving the polyline without points and the camera where it was.
                        if (driver != null && driver.latitude != null && driver.longitude != null) {
                            callback.onFinish();
                        } else {
                            // Fits the camera to the whole path at snapshot size, with 27dp
                            // padding, before the polyline gets its points.
                            showRoute(points, AppUtils.dpToPx(27), snapshotWidth, snapshotHeight, new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    BookingItemPreviewMapFragment.this.currentRoute.setPoints(points);
                                    callback.onFinish();
                                }

                                @Override
                                public void onCancel() {
                                    callback.onCancel();
                                }
                            });
                        }
                    } else {
                        // Drops the polyline from an earlier route so only the stop-based route
                        // remains.
                        if (currentRoute != null) {
                            currentRoute.remove();
                            currentRoute = null;
                        }
                        showRoute(mapPoints, callback);
                    }
                }
            });
        }
    }

    /**
     * Returns true when nothing is drawn yet, when the stop count differs from the number of
     * marker slots, or when a stop that has a marker has lost its coordinates or moved.
     * Coordinates are compared with exact equality after unboxing. Slots without a marker are
     * skipped, so changes at those stops do not count.
     */
    private boolean isNewRoute(BookingDetails bookingDetails) {
        if ((currentRouteMarkers == null) || (currentRouteMarkers.length != bookingDetails.stops.size())) {
            return true;
        }
        for (int i = 0; i < currentRouteMarkers.length; i++) {
            Marker marker = currentRouteMarkers[i];
            if (marker != null) {
                Stop stop = bookingDetails.getStops().get(i);
                if (stop.address.latitude == null || stop.address.longitude == null
                        || marker.getPosition().latitude != stop.address.latitude || marker.getPosition().longitude != stop.address.longitude) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forwards to the overload with no callback.
     */
    @Override
    public void showRoute(List<LatLng> points) {
        showRoute(points, null);
    }

    public void showRoute(List<LatLng> points, GoogleMap.CancelableCallback callback) {
        // Does nothing when points is null or empty or the map is not ready; in that case the
        // callback is not called.
        if (ArrayUtils.isNotEmpty(points) && getMap() != null) {
            super.showRoute(points, false, AppUtils.dpToPx(27), callback);
        }
    }

    /**
     * Unlike the two-argument overload, this one requires non-null, non-empty points and a ready
     * map, because getMap() is dereferenced straight away.
     */
    public void showRoute(final List<LatLng> points, final int padding, final int snapshotWidth, final int snapshotHeight, final GoogleMap.CancelableCallback callback) {
        if (points == null) {
            throw new NullPointerException("points");
        }

        if (points.size() < 1) {
            throw new IllegalArgumentException("at least one point");
        }

        // The camera move waits for the map-loaded event. Setting this listener replaces any
        // earlier loaded callback.
        getMap().setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (getMap() == null) {
                    callback.onCancel();
                    return;
                }

                // Clears the listener so the camera move runs once per showRoute call.
                getMap().setOnMapLoadedCallback(null);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng point : points) {
                    builder.include(point);
                }

                // Bounds are fitted to the given snapshot width and height rather than the view's
                // size, with padding given in pixels.
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), snapshotWidth, snapshotHeight, padding);
                moveCamera(update, false, callback);
            }
        });
    }

    /**
     * Hands the map to the caller at once if it exists. Until then, callbacks are queued and run
     * in order by onMapReady.
     */
    public void getMap(OnMapReadyCallback callback) {
        if (getMap() == null) {
            // delivered from onMapReady once the map is available
            synchronized (onMapReadyCallbacksMonitor) {
                onMapReadyCallbacks.add(callback);
            }
        } else {
            callback.onMapReady(getMap());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Each queued callback runs once and is removed as it is delivered. After that,
        // getMap(callback) calls back at once because the map exists.
        synchronized (onMapReadyCallbacksMonitor) {
            for (Iterator<OnMapReadyCallback> iterator = onMapReadyCallbacks.iterator(); iterator.hasNext(); ) {
                OnMapReadyCallback callback = iterator.next();
                callback.onMapReady(googleMap);
                iterator.remove();
            }
        }
    }
}
