/*
 * Response with boxed latitude, longitude and bearing values, each of which may be null.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class DriverPositionResponse extends BaseResponse {

    public Double latitude;
    public Double longitude;
    public Double bearing;
}
