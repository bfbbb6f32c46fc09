package com.telsaria.china.actions.map;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.Action;

import java.util.Arrays;
import java.util.List;

import org.brooth.jeta.inject.Producer;

/**
 * The route between two map points, as the polyline to draw. The framework has no routing
 * service, so the route is the direct segment; the app asks its server for real routes with its
 * own GetMapRouteAction.
 */
@Producer
public class GetMapRouteAction extends Action<List<LatLng>> {

    protected final LatLng start;
    protected final LatLng end;

    public GetMapRouteAction(LatLng start, LatLng end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public List<LatLng> execute() {
        return Arrays.asList(start, end);
    }
}
