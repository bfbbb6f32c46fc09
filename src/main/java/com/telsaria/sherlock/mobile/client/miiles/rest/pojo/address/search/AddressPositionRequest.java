/*
 * Holds a limit and a coordinate pair as primitives, which default to zero rather than null.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class AddressPositionRequest extends CustomerRequest {
    public int limit;
    public double latitude;
    public double longitude;
}
