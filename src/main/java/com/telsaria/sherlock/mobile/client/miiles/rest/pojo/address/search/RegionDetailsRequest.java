/*
 * Request giving one latitude and longitude pair as primitive doubles.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class RegionDetailsRequest extends CustomerRequest {
    public double latitude;
    public double longitude;
}
