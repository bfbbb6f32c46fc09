/*
 * Response holding a list of RecentAddress entities; it has the same shape as
 * AddressSearchByQueryResponse but is a separate type.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadRecentAddressListResponse extends BaseResponse {
    public List<RecentAddress> addresses;
}
