/*
 * Request adding an AddressSearchType and a boxed Integer limit, which may be null, to
 * CustomerDataRequest's fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

public class LoadRecentAddressListRequest extends CustomerDataRequest {
    public AddressSearchType type;
    public Integer limit;
}
