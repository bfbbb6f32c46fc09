/*
 * Request body holding a search type and a boxed limit that may stay null.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.address;

import com.telsaria.taxi.mobile.client.pojo.enums.AddressSearchType;

public class AddressBookRequest {

    public AddressSearchType type;

    public Integer limit;
}
