/*
 * Keeps an address marker at the centre of a map and looks up addresses for that spot. On every
 * camera change it moves the marker to the camera target and starts a location search. The search
 * uses a fresh ReceiveAddressesByLocationAction, and the result array is published on the bus as
 * an OnMapCompleteChangeEvent. The marker icon comes from an int extra on the launching intent.
 * The instance is retained across configuration changes.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.address;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.telsaria.china.actions.address.SearchAddressesAction;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ui.fragments.map.SearchAddressMapFragment;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.actions.address.ReceiveAddressesByLocationAction;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;

public class AddressMapFragment extends SearchAddressMapFragment<ShortAddress> {

    private static final String LOG_TAG = AddressMapFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener needs the map from the base class, so it is installed only after
        // super.onViewCreated.
        initListener();
    }

    private void initListener(){
        getMap().setOnCameraChangeListener(
            new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Until the base class has created a marker, camera moves are ignored and no
                    // search is made.
                    if(addressMarker != null) {
                        addressMarker.setPosition(cameraPosition.target);
                        searchAddresses(new SearchAddressesCallback<ShortAddress>() {
                            @Override
                            public void onComplete(WsResponse<ShortAddress[]> wsResponse) {
                                // The response value is forwarded as it is, with no status check,
                                // so subscribers receive whatever array the response holds.
                                bus.publish(new OnMapCompleteChangeEvent(wsResponse.value));
                            }
                        });
                    }
                }
            }
        );
    }

    @Override
    protected SearchAddressesAction<ShortAddress> getSearchAddressesAction() {
        // A new action is built on each call, so no request state is carried between searches.
        return new ReceiveAddressesByLocationAction();
    }

    @Override
    protected int getMarkerDrawableResId() {
        // This assumes the intent has extras. Bundle.getInt returns 0 when the key is absent.
        return getActivity().getIntent().getExtras().getInt("LOCATION_MARKER_DRAWABLE_RES_ID");
    }

    @Override
    protected void onUserCameraChange(CameraPosition cameraPosition) {
        super.onUserCameraChange(cameraPosition);
    }

    /**
     * Bus payload carrying the address array from one completed camera-change search.
     */
    public static class OnMapCompleteChangeEvent{
        public ShortAddress[] addresses;
        public OnMapCompleteChangeEvent(ShortAddress[] addresses){
            this.addresses = addresses;
        }
    }
}
