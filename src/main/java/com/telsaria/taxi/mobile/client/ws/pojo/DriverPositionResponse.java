/*
 * Response that adds latitude and longitude, both boxed and so nullable, to the base status
 * fields.
 */
package com.telsaria.taxi.mobile.client.ws.pojo;

public class DriverPositionResponse extends BaseResponse {

    public Double latitude;

    public Double longitude;
}
