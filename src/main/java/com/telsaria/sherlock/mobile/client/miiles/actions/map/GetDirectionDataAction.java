/*
 * Supplies route data for a booking on the map, caching one server route per booking for up to 60
 * seconds. getRoute and getDriverDelay consult the cache under mutex. A missing entry is fetched,
 * a fresh entry whose status and stops still match is trimmed to start at the driver, and anything
 * else is dropped and refetched. Fetching chooses waypoints from the booking status and driver
 * position and stores only OK responses with their time.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.map;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.china.utils.RouteUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.RouteResponse;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class GetDirectionDataAction {

    /**
     * Milliseconds, compared with TimeProvider time. A route fetched at 1,000,000 is reused at
     * 1,060,000 (difference 60000) but refetched at 1,060,001.
     */
    protected static final int ROUTE_RESPONSE_LIFETIME = 60000;
    @Inject
    protected RouteUtils routeUtils;
    @Inject
    protected TimeProvider timeProvider;
    /**
     * Last OK route per booking, found by BookingDetails equality. The stored key is the booking
     * object passed when the route was fetched, which the cache checks compare with the current
     * one.
     */
    protected Map<BookingDetails, RouteResponse> storage;
    /**
     * Fetch time for each storage entry. Both maps are written and cleared together, always while
     * holding mutex.
     */
    protected Map<BookingDetails, Long> requestsDates;
    protected final Object mutex = new Object();
    @Inject
    protected ActionExecutor actionExecutor;

    public GetDirectionDataAction() {
        storage = Maps.newHashMap();
        requestsDates = Maps.newHashMap();
        MetaHelper.inject(this);
    }

    @Nullable
    public RouteResponse getRoute(BookingDetails bookingDetails) {
        // Any network fetch runs while mutex is held, so concurrent callers wait for it instead of
        // sending their own request.
        synchronized (mutex) {
            RouteResponse routeResponse = storage.get(bookingDetails);
            if (routeResponse == null) {
                return requestRoute(bookingDetails);
            }
            Long date = requestsDates.get(bookingDetails);
            if (date != null && timeProvider.getTimeMillis() - date <= ROUTE_RESPONSE_LIFETIME) {
                BookingDetails savedBookingDetails = null;
                // Looks up the key instance held by the map. get returns only the value, and the
                // comparison needs the status and stops stored at fetch time.
                for (BookingDetails details : storage.keySet()) {
                    if (details.equals(bookingDetails)) {
                        savedBookingDetails = details;
                        break;
                    }
                }
                // Same status and stop positions keep the cached geometry and only trim it. A
                // status change, for example from DRIVER_ON_WAY to PASSENGER_ON_BOARD, changes the
                // waypoints requestRoute picks, so the route is fetched again.
                if (savedBookingDetails.status == bookingDetails.status
                        && !isStopsChanged(savedBookingDetails.getStops(), bookingDetails.getStops())) {
                    return updateRouteLocally(bookingDetails, routeResponse);
                } else {
                    return requestRouteAndClean(bookingDetails);
                }
            }
            return requestRouteAndClean(bookingDetails);
        }
    }

    /**
     * Counts a change when the sizes differ or when any stop at the same index has a different
     * address position. Other stop fields are ignored.
     */
    private boolean isStopsChanged(List<Stop> stopsOne, List<Stop> stopsTwo) {
        if (stopsOne.size() != stopsTwo.size()) {
            return true;
        } else {
            for (int i = 0; i < stopsOne.size(); i++) {
                Stop old = stopsOne.get(i);
                Stop stop = stopsTwo.get(i);
                if (!old.address.getPosition().equals(stop.address.getPosition())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Follows getRoute's cache rules, except that stops must be equal as whole lists. A cached
     * route is trimmed and then rescaled into a new response. Routes fetched on a miss, mismatch
     * or expiry, and null from a failed fetch, are returned without rescaling.
     */
    @Nullable
    public RouteResponse getDriverDelay(BookingDetails bookingDetails) {
        RouteResponse route;
        synchronized (mutex) {
            RouteResponse response = storage.get(bookingDetails);
            if (response == null) {
                return requestRoute(bookingDetails);
            }
            Long date = requestsDates.get(bookingDetails);
            if (date != null && timeProvider.getTimeMillis() - date <= ROUTE_RESPONSE_LIFETIME) {
                BookingDetails savedBookingDetails = null;
                for (BookingDetails details : storage.keySet()) {
                    if (details.equals(bookingDetails)) {
                        savedBookingDetails = details;
                        break;
                    }
                }
                if (savedBookingDetails.status == bookingDetails.status
                        && bookingDetails.getStops().equals(savedBookingDetails.getStops())) {
                    route = updateRouteLocally(bookingDetails, response);
                } else {
                    return requestRouteAndClean(bookingDetails);
                }
            } else {
                return requestRouteAndClean(bookingDetails);
            }
        }

        // Runs outside the lock. Sums the distances between consecutive points of the trimmed
        // route and scales each duration by the share still ahead: route.distance 10000, remaining
        // 2500 and duration 1200 give 300.
        if (route != null && route.route != null) {
            CoordinateDto previous = null;

            double distance = 0d;
            for (CoordinateDto current : route.route) {
                if (previous != null) {
                    distance += GeoUtils.calculateDistance(previous.latitude, previous.longitude, current.latitude, current.longitude);
                }
                previous = current;
            }

            RouteResponse result = new RouteResponse();
            if (route.duration != null) {
                result.duration    = Math.round( (distance / route.distance) * route.duration);
            }
            if (route.durationInTraffic != null) {
                result.durationInTraffic = Math.round( (distance / route.distance) * route.durationInTraffic);
            }
            result.route = route.route;
            result.distance = Math.round(distance);

            return result;
        } else {
            return new RouteResponse();
        }
    }

    /**
     * Without a driver position, the cached response is returned as is. Otherwise RouteUtils cuts
     * the route to begin at the driver, and a null result or a response without points drops the
     * entry and refetches.
     */
    private RouteResponse updateRouteLocally(BookingDetails bookingDetails, RouteResponse routeResponse) {
        if (bookingDetails.driver == null || bookingDetails.driver.latitude == null || bookingDetails.driver.longitude == null) {
            return routeResponse;
        }
        LatLng driverPosition = new LatLng(bookingDetails.driver.latitude, bookingDetails.driver.longitude);

        @Nullable List<LatLng> routePoints = null;
        if (routeResponse.route != null) {
            List<LatLng> coordinateDtoList = Lists.transform(routeResponse.route, new Function<CoordinateDto, LatLng>() {
                @Override
                public LatLng apply(CoordinateDto input) {
                    return new LatLng(input.latitude, input.longitude);
                }});
            routePoints = routeUtils.trimRouteFromPoint(coordinateDtoList, driverPosition);
        }

        if (routePoints == null) {
            return requestRouteAndClean(bookingDetails);
        } else {
            // Overwrites the points of the cached response itself, so storage keeps the shortened
            // route. Lists.transform returns a lazy view that converts each point when it is read.
            routeResponse.route = Lists.transform(routePoints, new Function<LatLng, CoordinateDto>() {
                @Override
                public CoordinateDto apply(LatLng input) {
                    return new CoordinateDto(input.latitude, input.longitude);
                }});
        }

        return routeResponse;
    }

    @Nullable
    private RouteResponse requestRouteAndClean(BookingDetails bookingDetails) {
        // Clearing both maps first means a failed refetch leaves no stale entry behind.
        storage.remove(bookingDetails);
        requestsDates.remove(bookingDetails);
        return requestRoute(bookingDetails);
    }

    @Nullable
    private RouteResponse requestRoute(final BookingDetails bookingDetails) {
        // Waypoints by status, when the driver position is known: on the way, the driver to the
        // first stop; with the passenger on board, the driver onward from the nearest segment;
        // otherwise all stops with coordinates, in order.
        List<Stop> stops = bookingDetails.getStops();

        if (bookingDetails.driver != null && bookingDetails.driver.latitude != null && bookingDetails.driver.longitude != null) {
           if (bookingDetails.status == BookingStatus.DRIVER_ON_WAY) {
               Address address = stops.get(0).address;

               if (address.latitude != null && address.longitude != null) {
                   LatLng[] points = new LatLng[2];
                   points[0] = new LatLng(bookingDetails.driver.latitude, bookingDetails.driver.longitude);
                   points[1] = new LatLng(address.latitude, address.longitude);

                   return requestRoute(bookingDetails, points);
               }
           } else if (bookingDetails.status == BookingStatus.PASSENGER_ON_BOARD) {
               // With the passenger on board, a missing routeInfo or a single stop yields null and
               // nothing is requested, whatever the two flags say.
               if (bookingDetails.routeInfo == null
                       || (bookingDetails.routeInfo.destinationUnknown || bookingDetails.routeInfo.asDirected) && stops.size() == 1) {
                   return null;
               } else if (stops.size() == 1) {
                   return null;
               } else {
                   List<LatLng> points = Lists.newArrayList();
                   LatLng refPoint = new LatLng(bookingDetails.driver.latitude, bookingDetails.driver.longitude);

                   // Finds the segment between consecutive stops nearest the driver. nearestStop
                   // is the index in points of that segment's end stop.
                   double minDistance = Double.MAX_VALUE;
                   int nearestStop = -1;
                   for (int i = 0; i< stops.size(); i++) {
                       Stop stop = stops.get(i);
                       if (stop.address.latitude == null || stop.address.longitude == null) {
                           continue;
                       }
                       LatLng pointB = new LatLng(stop.address.latitude, stop.address.longitude);

                       if (!points.isEmpty()) {
                           LatLng pointA = points.get(points.size() - 1);
                           double distance = routeUtils.getDistanceFromRefPointToRoute(pointA, pointB, refPoint);
                           if (distance < minDistance) {
                               minDistance = distance;
                               nearestStop = points.size();
                           }
                       }
                       points.add(pointB);
                   }

                   // Drops the first nearestStop points so the list starts at the nearest
                   // segment's end stop. Stops A, B, C with the driver nearest B-C give
                   // nearestStop 2 and leave [C], and the route becomes driver, C. With fewer than
                   // two located stops, nearestStop stays -1 and nothing is dropped.
                   Iterator<LatLng> iterator = points.iterator();
                   for (int i = nearestStop; i > 0 ; i--) {
                       iterator.next();
                       iterator.remove();
                   }
                   points.add(0, refPoint);

                   return requestRoute(bookingDetails, points.toArray(new LatLng[0]));
               }
           }
        }

        // Stops missing a latitude or longitude are skipped, and an empty array is still
        // requested.
        List<LatLng> points = Lists.newArrayListWithCapacity(stops.size());

        for (Stop stop : stops) {
            Address address = stop.address;
            if (address.latitude != null && address.longitude != null) {
                points.add(new LatLng(address.latitude, address.longitude));
            }
        }

        return requestRoute(bookingDetails, points.toArray(new LatLng[0]));
    }

    @Nullable
    private RouteResponse requestRoute(BookingDetails bookingDetails, LatLng[] points) {
        // ActionExecutor returns the result directly. The response is cached with the current time
        // only when the call succeeded, has a value and reports status OK; otherwise null is
        // returned and nothing is stored.
        RestActionResult<RouteResponse> actionResult = actionExecutor.execute(new GetMapRouteAction(points));
        if (actionResult.isSuccessful() && actionResult.value != null
                && actionResult.value.status == ResponseStatus.OK) {

            storage.put(bookingDetails, actionResult.value);
            requestsDates.put(bookingDetails, timeProvider.getTimeMillis());

            return actionResult.value;
        }

        return null;
    }
}
