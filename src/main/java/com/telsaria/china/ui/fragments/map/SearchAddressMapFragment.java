/*
 * Lets the user place an address marker on a map and look up the addresses at its position, for a
 * result type supplied by each subclass. The marker starts at the retained start location, or else
 * at default coordinates from resources that the first my-location fix then replaces, and map taps
 * move it afterwards. searchAddresses runs the subclass's action through the injected executor on
 * a new thread and hands the result to a callback on the main thread. The default callback,
 * created in onActivityCreated, either publishes a SearchCompleteEvent or shows a selection menu
 * whose click returns through onMenuItemClickEvent. Call searchAddresses() only after
 * onActivityCreated has run.
 */
package com.telsaria.china.ui.fragments.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.address.HasAddress;
import com.telsaria.china.actions.address.SearchAddressesAction;
import com.telsaria.china.gps.CurrentPositionProvider;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.MenuDialogFragment;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.utils.ArrayUtils;

import java.util.concurrent.Callable;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Subclasses decide the address type, the search action and the marker icon, and may override the
 * empty-result and completion hooks.
 */
public abstract class SearchAddressMapFragment<T extends HasAddress> extends ChinaMapFragment {
    public interface SearchAddressesCallback<T> {
        void onComplete(@Nullable T[] addresses);
    }

    /**
     * Published on the MetaHelper bus once a single address has been chosen, either directly or
     * from the selection menu.
     */
    public static class SearchCompleteEvent<T> extends BaseMessage {
        private T address;

        public SearchCompleteEvent(T address) {
            this.address = address;
        }

        public T getAddress() {
            return address;
        }
    }

    @Inject
    protected DialogManager dialogManager;
    @Inject
    protected ActionExecutor executor;
    @Inject
    protected CurrentPositionProvider currentPositionProvider;

    /**
     * When true and a search returns exactly one address, that address is published without a
     * menu. It is kept across save and restore by the metacode.
     */
    @Retain
    protected boolean returnOneAddress = true;

    /**
     * If set, updateViews puts the marker here and skips both the default coordinates and the
     * my-location fix.
     */
    @Retain
    protected LatLng startLocation;

    /**
     * Stays null until the first updateAddressMarker call. Once set, it takes priority in
     * getSelectedOrCurrentPosition.
     */
    protected Marker addressMarker = null;

    /**
     * Set in onActivityCreated and used by the no-argument searchAddresses, so that method needs
     * the activity to have been created.
     */
    protected SearchAddressesCallback<T> searchAddressesCallback;

    public abstract SearchAddressesAction<T> getSearchAddressesAction();
    public abstract int getMarkerDrawableResId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each path first closes the progress dialog that searchAddresses() opened. For example,
        // with returnOneAddress true, one result is published at once, while three results produce
        // a menu whose items have ids 0, 1 and 2.
        searchAddressesCallback = addresses -> {
            dialogManager.dismiss("SEARCH_ADDRESSES_PROGRESS");
            if (ArrayUtils.isEmpty(addresses)) {
                onEmptySearchAddressesResult();
            } else {
                if (returnOneAddress && addresses.length == 1) {
                    onSearchComplete(addresses[0]);
                } else {
                    // Menu item ids are the array indices, which onMenuItemClickEvent uses to pick
                    // the chosen address back out of the bundle.
                    MenuDialogFragment.MenuItem[] menuItems = new MenuDialogFragment.MenuItem[addresses.length];
                    for (int i = 0; i < addresses.length; ++i) {
                        menuItems[i] = new MenuDialogFragment.MenuItem(i, addresses[i].getAddress());
                    }

                    Bundle bundle = new Bundle();
                    // The array travels with the dialog so the click handler can read it back
                    // without any fragment state.
                    bundle.putSerializable("addresses", addresses);

                    // This tag is the one onMenuItemClickEvent checks, so clicks from other menu
                    // dialogs are ignored.
                    dialogManager.post(MenuDialogFragment.newInstance(
                            R.string.searchAddressMapFragment_selectAddressDialog_title,
                            menuItems,
                            bundle),
                            "SEARCH_ADDRESSES");
                }
            }
        };
    }

    public void onEmptySearchAddressesResult() {
        uiUtils.showToast(R.string.searchAddressMapFragment_noAddresses, Toast.LENGTH_LONG);
    }

    public void onSearchComplete(T address) {
        MetaHelper.bus().publish(new SearchCompleteEvent<>(address));
    }

    @Override
    public void updateViews() {
        super.updateViews();
        if (startLocation != null) {
            updateAddressMarker(startLocation);
        } else {
            // Default coordinates are parsed from string resources, so those strings must hold
            // valid decimal numbers or parseDouble throws.
            updateAddressMarker(new LatLng(Double.parseDouble(getString(R.string.default_map_location_latitude)), Double.parseDouble(getString(R.string.default_map_location_longitude))), animateByDefault);

            // update map with real position values when location service is enable
            GoogleMap map = getMap();
            // Turns on my-location only long enough to get one fix. The listener turns it off
            // again after the first callback.
            if (map != null) {
                map.setMyLocationEnabled(true);
                map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {
                        // The marker moves only while the fragment is attached. The listener is
                        // removed either way.
                        if (isAdded()) {
                            updateAddressMarker(new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                        GoogleMap map = getMap();
                        if (map != null) {
                            map.setMyLocationEnabled(false);
                            map.setOnMyLocationChangeListener(null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void unbindServices(Context context) {
        super.unbindServices(context);
        GoogleMap map = getMap();
        // Stop my-location updates that updateViews() may have left enabled
        if (map != null && map.isMyLocationEnabled()) {
            map.setMyLocationEnabled(false);
            map.setOnMyLocationChangeListener(null);
        }
    }

    public void showSearchProgressDialog() {
        dialogManager.post(ProgressDialogFragment.newInstance(R.string.searchAddressMapFragment_progressTitle,
            R.string.searchAddressMapFragment_progressMsg),
            "SEARCH_ADDRESSES_PROGRESS");
    }

    /**
     * Shows progress before the search starts. The default callback, or the early return in
     * searchAddresses(callback) when no position is known, dismisses it.
     */
    public void searchAddresses() {
        showSearchProgressDialog();
        searchAddresses(searchAddressesCallback);
    }

    /**
     * Looks in order at the marker position, then the inherited currentPosition, then the
     * provider's location. It returns null, after a long toast, only when all three are missing.
     */
    @Nullable
    public LatLng getSelectedOrCurrentPosition() {
        if (addressMarker != null) {
            return addressMarker.getPosition();
        }

        if (currentPosition != null) {
            return new LatLng(currentPosition.getLatitude(), currentPosition.getLongitude());
        }

        Location location = currentPositionProvider.getLocation();
        if (location == null) {
            Toast.makeText(getContext(), R.string.mapFragment_myPositionUnavailableMsg, Toast.LENGTH_LONG).show();
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * The position is read on the calling thread before the background work starts. Each search
     * gets a fresh action from getSearchAddressesAction, runs on a new thread and delivers the
     * executor's result on the main thread.
     */
    public void searchAddresses(final SearchAddressesCallback<T> callback) {
        final LatLng position = getSelectedOrCurrentPosition();
        if (position == null) {
            dialogManager.dismiss("SEARCH_ADDRESSES_PROGRESS");
            return;
        }

        Observable.fromCallable(new Callable<T[]>() {
            @Override
            public T[] call() {
                Thread.currentThread().setName("address-searcher");
                SearchAddressesAction<T> action = getSearchAddressesAction();
                action.setCoordinates(position);
                return executor.execute(action);
            }
        }).subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<T[]>() {
              @Override
              public void call(T[] addresses) {
                  callback.onComplete(addresses);
              }
          });
    }


    /**
     * Uses a zoom of 17 and the inherited default for animation.
     */
    public void updateAddressMarker(LatLng position) {
        updateAddressMarker(position, animateByDefault);
    }

    public void updateAddressMarker(LatLng position, boolean animate) {
        updateAddressMarker(position, 17, animate);
    }

    /**
     * The first call creates the marker and installs a map-click listener that moves it to the
     * tapped point. Later calls only move the existing marker. Every call then moves the camera to
     * the position.
     */
    public void updateAddressMarker(LatLng position, int zoom, boolean animate) {
        if (addressMarker == null) {
            MarkerOptions markerOptions = getPositionMarkerOptions(position, getMarkerDrawableResId());
            addressMarker = getMap().addMarker(markerOptions);
            getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng position) {
                    GoogleMap map = getMap();
                    if (map == null) {
                        return;
                    }
                    // Keeps the user's current zoom, truncated to an int, so a camera at 15.7
                    // moves to zoom 15.
                    updateAddressMarker(position, (int)map.getCameraPosition().zoom, animateByDefault);
                }
            });
        } else {
            addressMarker.setPosition(position);
        }
        gotoLocation(position, zoom, animate);
    }

    @Subscribe
    public void onMenuItemClickEvent(MenuDialogFragment.OnMenuItemClickEvent e) {
        if ("SEARCH_ADDRESSES".equals(e.getDialog().getTag())) {
            T[] addresses = (T[])e.getDialog().getData().getSerializable("addresses");
            onSearchComplete(addresses[e.getId()]);
        }
    }
}
