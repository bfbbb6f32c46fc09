/*
 * Decides whether an address is barred for a given customer type and search type. If no
 * restrictions are configured, the address is not restricted. Once restrictions exist, special
 * places and ship terminals are always restricted. Otherwise the address is looked up in the
 * available-address lists obtained through GetAvailableAddressListAction, and the matching entry
 * is tested with the predicate built for the search type.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.google.common.base.Predicate;
import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAvailableAddressListResponse;

/**
 * Check if address is restricted
 */
public class IsAddressRestrictedAction extends Action<Boolean> {

    protected CustomerType customerType;
    protected Address address;
    protected AddressSearchType addressSearchType;

    public IsAddressRestrictedAction(CustomerType customerType, Address address, AddressSearchType addressSearchType) {
        this.customerType = customerType;
        this.address = address;
        this.addressSearchType = addressSearchType;
    }

    @Override
    public Boolean execute() {
        // A null result here leads straight to false, so without configured restrictions no
        // address is restricted, whatever its source.
        AddressesRestrictions addressRestrictions = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
        if (addressRestrictions != null) {
            AddressSource source = address.source;
            if (source == AddressSource.SPECIAL_PLACE || source == AddressSource.SHIP_TERMINAL)
                return true;

            // A null response or a createTs of -1 also ends in false, so the address is treated as
            // unrestricted when no usable list is at hand.
            final LoadAvailableAddressListResponse availableAddressListResponse = executeAction(
                    new GetAvailableAddressListAction(customerType));
            if (availableAddressListResponse != null && availableAddressListResponse.createTs != -1) {
                return searchRestrictedAddress(availableAddressListResponse, AddressesRestrictionsHelper.getRestrictedAddressPredicate(addressRestrictions, addressSearchType));
            }
        }
        return false;
    }

    /**
     * Searches the book, then airports, then trains, and stops at the first list that yields a
     * match, so an address present in several lists is judged by the earliest one.
     */
    private boolean searchRestrictedAddress(LoadAvailableAddressListResponse availableAddressListResponse,
                                            Predicate<AddressesRestrictions> predicate) {

        Address foundAddress = AddressesRestrictionsHelper.searchRestrictedAddress(availableAddressListResponse.book, address);
        if (foundAddress == null) {
            foundAddress = AddressesRestrictionsHelper.searchRestrictedAddress(availableAddressListResponse.airports, address);
            if (foundAddress == null) {
                foundAddress = AddressesRestrictionsHelper.searchRestrictedAddress(availableAddressListResponse.trains, address);
            }
        }

        if (foundAddress != null) {
            AddressesRestrictions restrictions = foundAddress.restrictions;
            // A matched entry with no restrictions of its own is allowed; otherwise the predicate
            // decides.
            return restrictions != null && predicate.apply(restrictions);
        }
        else {
            // an address missing from the available lists counts as restricted
            return true;
        }
    }
}
