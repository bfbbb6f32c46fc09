/*
 * Shows a booking's route on a map. updateRoute adds one marker per stop that has coordinates,
 * then either centres on a single point or requests a route, drawing it and animating the polyline
 * when detailed points arrive. updateStopViews runs on every camera move; it reads the shared
 * markers list, projects each marker to screen coordinates and passes the index and point to
 * BookingDetailsActivity so its stop views follow the map. Instances come from the static
 * provider, which the static block fills when the class loads. The host must be a
 * BookingDetailsActivity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.graphics.Point;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.common.collect.Lists;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class BookingDetailsMapFragment extends ClientMapFragment {
    @Inject
    protected static Provider<BookingDetailsMapFragment> provider;

    /**
     * Polyline of the last detailed route; it stays null until one is drawn and is set back to
     * null when a result contains only the stops.
     */
    private Polyline currentRoute;
    private ArrayList<Marker> markers = Lists.newArrayList();


    public static BookingDetailsMapFragment newInstance(GoogleMapOptions options) {
        // provider has to be set by the static injection below before this is called.
        BookingDetailsMapFragment instance = provider.get();
        Bundle bundle = new Bundle();
        // The map options travel in the arguments bundle, so they stay with the fragment when it
        // is recreated.
        bundle.putParcelable("MapOptions", options);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void initViews(GoogleMap map) {
        super.initViews(map);
        ((BookingDetailsActivity)requireActivity()).setMapPadding(map);
        map.setOnCameraMoveListener(this::updateStopViews);
        // Returning true consumes marker taps, so the map's default tap handling does not run.
        map.setOnMarkerClickListener(marker -> true);
    }

    private void updateStopViews() {
        // Until the first route draw fills markers, there is nothing to place.
        if (ArrayUtils.isEmpty(markers)) return;
        BookingDetailsActivity bookingDetailsActivity = (BookingDetailsActivity)requireActivity();
        for (int index = 0; index < markers.size(); index++) {
            LatLng stopCoords = markers.get(index).getPosition();
            Point point = googleMap.getProjection().toScreenLocation(stopCoords);
            // The index counts only stops that have coordinates, because stops without them get no
            // marker.
            bookingDetailsActivity.updateStopViewPosition(index, point);
        }
    }


    public void updateRoute(JobContext jobContext, boolean isServiceChanged) {
        // The map is rebuilt only when no detailed route exists yet or the service changed;
        // otherwise the existing polyline's points are shown again.
        if ((currentRoute == null) || isServiceChanged) {
            getMapAsync(map -> {
                map.clear();
                map.getUiSettings().setRotateGesturesEnabled(false);
                markers.clear();
                final List<LatLng> positions = new ArrayList<>();
                for(int i=0; i<jobContext.stops.size(); i++) {
                    final Address address = jobContext.stops.get(i).address;
                    // A stop missing either coordinate is left out of both positions and markers.
                    if(address.latitude!=null && address.longitude!=null) {
                        positions.add(new LatLng(address.latitude, address.longitude));
                        MarkerOptions anchorOptions = new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(positions.get(positions.size()-1))
                            .icon(getStopDrawable(jobContext.stops, i));
                        Marker stopPoint = map.addMarker(anchorOptions);
                        markers.add(stopPoint);
                    }
                }

                // Two stops at identical coordinates count as one point, so a trip that returns to
                // its start zooms to that spot instead of requesting a route.
                if (((positions.size() == 2) && positions.get(0).equals(positions.get(1))) || (positions.size() == 1)) {
                    //one stop - move to it
                    gotoLocation(positions.get(0), positionZoomLevel, true);

                } else {
                    //otherwise - draw route
                    getRoute(positions.toArray(new LatLng[positions.size()]), points -> {
                        // The route result can arrive after the fragment has been detached; it is
                        // ignored in that case.
                        if(!isAdded() || getActivity()==null) {
                            return;
                        }
                        // A result with no more points than stops carries no path between them;
                        // for example, 3 stops and 3 points fall back to showing just the stops.
                        if (points.size() <= positions.size() ) {
                            //no detailed route - show the stops only
                            if (currentRoute != null) {
                                currentRoute.remove();
                                currentRoute = null;
                            }
                            // The padding is 45 per stop plus 40, so three stops give 175.
                            int stopMarkersHeight = positions.size() * 45;
                            int heightPadding = 40;
                            showRoute(positions, true, stopMarkersHeight + heightPadding);
                        } else {
                            // The new polyline is animated along the points only after the camera
                            // move finishes; a cancelled move leaves it unanimated.
                            currentRoute = createRoutePolyline();
                            int stopMarkersHeight = positions.size() * 45;
                            int heightPadding = 40;
                            showRoute(points, true, stopMarkersHeight + heightPadding, new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    animatePolyLine(points, currentRoute);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    });
                }
                // Places the stop views for the new markers without waiting for a camera move.
                updateStopViews();
            });
        } else {
            // route already drawn and service not changed: only show the existing route on the map
            showRoute(currentRoute.getPoints());
        }
    }

    static {
        // Runs when the class loads, so provider is set before newInstance can be called.
        MetaHelper.injectStatic(BookingDetailsMapFragment.class);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        // The activity is told the map is ready only while the fragment is still attached.
        if (getActivity() != null)
            ((BookingDetailsActivity)getActivity()).onMapReady();
    }
}
