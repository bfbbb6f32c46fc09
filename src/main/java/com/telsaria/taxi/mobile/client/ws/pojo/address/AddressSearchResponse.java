/*
 * Response that adds an array of ShortAddress entries to the base status and error fields.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.address;

import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;

public class AddressSearchResponse extends BaseResponse {

    public ShortAddress[] addresses;
}
