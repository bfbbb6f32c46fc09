// Stand-in for Google Maps SDK's SupportMapFragment (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a GoogleMap stand-in. The map is made with the fragment's first view, from
 * the GoogleMapOptions in the "MapOptions" argument, and kept while the fragment lives.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            Bundle args = getArguments();
            map = new GoogleMap(inflater.getContext(), args != null ? (GoogleMapOptions) args.getParcelable("MapOptions") : null);
        }
        View view = map.createView(inflater.getContext());
        List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
        return view;
    }

    /** Calls back at once when the map exists, otherwise as soon as the fragment makes its view. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            waiting.add(callback);
        }
    }
}
