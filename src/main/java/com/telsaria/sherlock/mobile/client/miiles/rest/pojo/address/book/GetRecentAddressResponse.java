/*
 * Response wrapping a list of RecentAddress entities.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class GetRecentAddressResponse extends BaseResponse {
    public List<RecentAddress> addresses;
    /**
     * Keeps the passed list reference without copying it; because it is the only constructor, it
     * removes Java's implicit no-argument one.
     */
    public GetRecentAddressResponse(List<RecentAddress> addresses) {
        this.addresses = addresses;
    }
}
