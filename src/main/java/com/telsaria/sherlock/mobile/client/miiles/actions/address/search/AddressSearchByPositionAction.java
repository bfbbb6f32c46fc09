/*
 * Resolves one address for a coordinate pair and can also load drop-off addresses near it. execute
 * takes the source in this order: the caller's localAddress, then the available-address list
 * filtered by restrictions when restrictions exist for the customer and search type, then a server
 * position search. If the server search finds nothing, it builds a manual address at the
 * coordinates. When loadDropAddresses is set, it clears the drop-address cache and loads drop
 * addresses around the resolved address's position. Nested actions run through executeAction, and
 * addressProvider supplies new Address objects for the fallbacks.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.ClearDropAddressCacheAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAvailableAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadDropAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAvailableAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadDropoffAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressPositionRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.List;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;

public class AddressSearchByPositionAction extends SecurityRestAction<AddressSearchResponse> {

    /**
     * Each get() asks the ClientAppScope Address producer for an instance; both fallback branches
     * use it.
     */
    @Inject
    protected Provider<Address> addressProvider;

    private AddressSearchType addressSearchType;

    private double latitude;
    private double longitude;

    private CustomerType customerType;

    private boolean loadDropAddresses;

    /**
     * When non-null, this address becomes the result and no search is run.
     */
    @Nullable
    private Address localAddress;

    public AddressSearchByPositionAction(AddressSearchType addressSearchType, double latitude, double longitude,
                                         CustomerType customerType, boolean loadDropAddresses, @Nullable Address localAddress) {
        this.addressSearchType = addressSearchType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.customerType = customerType;
        this.loadDropAddresses = loadDropAddresses;
        this.localAddress = localAddress;
    }

    @Override
    public AddressSearchResponse execute(RestManager rest) throws RestError {
        AddressSearchResponse searchResponse = new AddressSearchResponse();

        if (localAddress != null) {
            searchResponse.address = localAddress;

        } else {
            AddressesRestrictions restrictions = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
            if (restrictions != null) {
                searchResponse.address = searchRestrictedAddress(restrictions);
            } else {
                searchResponse.address = searchAddressByPosition();
            }
        }

        if (loadDropAddresses && searchResponse.address != null) {
            // The resolved address's position is used, not the requested coordinates, which can
            // differ when localAddress was supplied.
            final List<RecentAddress> dropoffAddresses = getDropAddresses(searchResponse.address.getPosition());
            searchResponse.dropAddresses = dropoffAddresses;
        }

        return searchResponse;
    }

    @NonNull
    private Address searchRestrictedAddress(final AddressesRestrictions restrictions) {
        RestActionResult result = executeAction(new LoadAvailableAddressListAction(customerType));

        Address address = null;

        if (result.isSuccessful() && result.value != null) {

            // The radius comes from prefs and defaults to 100; it is passed unchanged to
            // GeoUtils.isInArea.
            final int searchDistance = prefs.getInt("ADDRESS_POSITION_SEARCH_DISTANCE", 100);
            final LatLng searchPosition = new LatLng(latitude, longitude);
            final Predicate<AddressesRestrictions> restrictionPredicate =
                    AddressesRestrictionsHelper.getAllowedAddressPredicate(restrictions, addressSearchType);

            Predicate<Address> addressPredicate = new Predicate<Address>() {
                @Override
                public boolean apply(Address input) {
                    // An address with restrictions must satisfy restrictionPredicate, while one
                    // without restrictions skips that test. Either way, the address then has to
                    // lie within searchDistance of the requested point.
                    boolean result = true;

                    AddressesRestrictions addressRestrictions = input.restrictions;
                    if (addressRestrictions != null) {
                        if (!restrictionPredicate.apply(addressRestrictions))
                            result = false;
                    }

                    if (result) {
                        LatLng position = new LatLng(input.latitude, input.longitude);
                        result = GeoUtils.isInArea(position, searchPosition, searchDistance);
                    }

                    return result;
                }
            };

            address = AddressesRestrictionsHelper.searchRestrictedAddress(
                    (LoadAvailableAddressListResponse) result.value, addressPredicate);
        }

        if (address != null) {
            return address;
        } else {
            Address page = addressProvider.get();
            page.source = AddressSource.RESTRICTED_INTERNAL_ADDRESS;
            return page;
        }
    }

    /**
     * Asks the server for at most one address near the coordinates and takes the first entry of an
     * OK, non-empty reply. A RestError is logged as a warning instead of being thrown, so this
     * method always returns an address.
     */
    private Address searchAddressByPosition() {

        AddressPositionRequest request = new AddressPositionRequest();
        request.customerType = customerType;
        request.latitude = latitude;
        request.longitude = longitude;
        request.limit = 1;

        try {
            Address addressByPosition = null;
            AddressSearchResponse response = rest.getService(AddressSearchRestService.class).searchAddressByPosition(request);
            if (response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.addresses)) {
                addressByPosition = response.addresses.get(0);
            }

            if (addressByPosition != null) {
                return addressByPosition;
            }

        } catch (RestError e) {
            Logger.INSTANCE.w(e.getMessage());
        }

        // nothing found on server: fall back to a manual address at the given position
        Address address = addressProvider.get();
        address.longitude = longitude;
        address.latitude = latitude;
        address.source = AddressSource.MANUAL;
        return address;
    }

    private List<RecentAddress> getDropAddresses(LatLng position) {
        try {
            // The drop-address cache is cleared before the new list is loaded for this position.
            executeAction(new ClearDropAddressCacheAction());

            RestActionResult result =
                    executeAction(new LoadDropAddressListAction(position.latitude, position.longitude, customerType, false));

            // A failed action, a non-OK status or any exception yields an empty mutable list, so
            // dropAddresses is never null when requested.
            if (result.isSuccessful() && ((LoadDropoffAddressListResponse) result.value).status == ResponseStatus.OK) {
                return ((LoadDropoffAddressListResponse) result.value).addresses;
            }
        } catch (Exception e) {
            Logger.INSTANCE.w(e.getMessage());
        }
        return Lists.newArrayList();
    }
}
