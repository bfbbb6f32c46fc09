/*
 * Response listing RecentAddress entities, with the same single field as
 * LoadRecentAddressListResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class AddressSearchByQueryResponse extends BaseResponse {
    public List<RecentAddress> addresses;
}
