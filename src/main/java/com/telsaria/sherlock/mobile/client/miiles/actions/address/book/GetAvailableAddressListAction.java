/*
 * Returns the available addresses for a customer type, and only corporate customers can get a
 * stored result. Their booking settings are loaded through a nested action. When those settings
 * carry any restriction, the response stored under "AVAILABLE_ADDRESSES" in storageBean is
 * returned. Otherwise retrieve is called on that key and an empty response is returned.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAvailableAddressListResponse;

import org.brooth.jeta.inject.Inject;

public class GetAvailableAddressListAction extends Action<LoadAvailableAddressListResponse> {
    protected CustomerType customerType;

    @Inject
    protected StorageBean storageBean;

    public GetAvailableAddressListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public LoadAvailableAddressListResponse execute() {
        // A null or non-corporate type returns a fresh empty response without reading settings or
        // storage.
        if (customerType == null ||  customerType != CustomerType.CORPORATE) {
            return new LoadAvailableAddressListResponse();
        }

        BookingSettings bookingSettings = executeAction(new GetBookingSettingsAction(customerType));
        // Missing settings count as having no restrictions.
        AddressesRestrictions restrictions = bookingSettings != null ? bookingSettings.restrictions : null;

        if (restrictions != null && restrictions.anyRestrictions()) {
            return (LoadAvailableAddressListResponse)
                    storageBean.get("AVAILABLE_ADDRESSES");
        } else {
            storageBean.retrieve("AVAILABLE_ADDRESSES");
            return new LoadAvailableAddressListResponse();
        }
    }
}
