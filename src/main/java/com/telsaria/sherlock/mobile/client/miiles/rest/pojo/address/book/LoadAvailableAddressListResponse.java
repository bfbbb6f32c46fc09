/*
 * Response grouping addresses into a RecentAddress book list and two CustomerAddressDto lists,
 * airports and trains.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadAvailableAddressListResponse extends BaseResponse {

    public List<RecentAddress> book;
    public List<CustomerAddressDto> airports;
    public List<CustomerAddressDto> trains;

    /**
     * Defaults to -1 rather than 0 when never assigned.
     */
    public long createTs = -1;
}
