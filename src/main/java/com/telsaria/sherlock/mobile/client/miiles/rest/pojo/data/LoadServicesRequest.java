/*
 * Request payload with boxed latitude and longitude, so either can be null, plus an amendJobId
 * UUID.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.UUID;

public class LoadServicesRequest extends CustomerDataRequest {
    public Double latitude;
    public Double longitude;
    public UUID amendJobId;
}
