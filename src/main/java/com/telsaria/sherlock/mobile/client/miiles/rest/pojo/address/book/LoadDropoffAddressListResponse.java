/*
 * Response holding RecentAddress entities in a field typed as ArrayList rather than List, unlike
 * the other list responses here.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.ArrayList;

public class LoadDropoffAddressListResponse extends BaseResponse {
    public ArrayList<RecentAddress> addresses;
}
