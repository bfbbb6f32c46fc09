package com.telsaria.china.utils;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.map.GetMapRouteAction;
import com.telsaria.china.meta.MetaHelper;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Route geometry for the maps. Distances are in meters; a position counts as on a route when it is
 * within R.string.route_position_confidence_r meters of it.
 */
@Producer
public class RouteUtils {

    @Inject
    protected ActionExecutor executor;

    @Inject
    protected MetaFactory meta;

    @Inject
    protected Resources resources;

    public RouteUtils() {
        MetaHelper.inject(this);
    }

    /**
     * The part of the route still ahead of point: point itself, then the route points after the
     * route segment nearest to it. Null when the route is empty or point is not on it.
     */
    @Nullable
    public List<LatLng> trimRouteFromPoint(List<LatLng> route, LatLng point) {
        if (route.isEmpty()) return null;

        int nearest = 0;
        double minDistance = route.size() == 1 ? GeoUtils.calculateDistance(point, route.get(0)) : Double.MAX_VALUE;
        for (int i = 1; i < route.size(); i++) {
            double distance = getDistanceFromRefPointToRoute(route.get(i - 1), route.get(i), point);
            if (distance < minDistance) {
                minDistance = distance;
                nearest = i;
            }
        }
        if (minDistance > Double.parseDouble(resources.getString(R.string.route_position_confidence_r))) {
            return null;
        }

        List<LatLng> trimmed = new ArrayList<>();
        trimmed.add(point);
        trimmed.addAll(route.subList(Math.max(nearest, 1), route.size()));
        return trimmed;
    }

    /**
     * The distance from refPoint to the segment from pointA to pointB.
     */
    public double getDistanceFromRefPointToRoute(LatLng pointA, LatLng pointB, LatLng refPoint) {
        return PolyUtil.distanceToLine(refPoint, pointA, pointB);
    }

    public interface MetaFactory {
        GetMapRouteAction getMapRouteAction(LatLng startLocation, LatLng endLocation);
    }
}
