// Stand-in for Google Maps SDK's SupportMapFragment (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
        // The map's view with the maker's logo at its lower left, tagged as the SDK tags it
        RelativeLayout view = new RelativeLayout(inflater.getContext());
        view.addView(map.createView(inflater.getContext()), new RelativeLayout.LayoutParams(-1, -1));
        View watermark = new View(inflater.getContext());
        watermark.setTag("GoogleWatermark");
        RelativeLayout.LayoutParams corner = new RelativeLayout.LayoutParams(1, 1);
        corner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.addView(watermark, corner);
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
