/*
 * Request body holding coordinates and a limit, all boxed so each may be null.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.address;

public class AddressSearchByPositionRequest {

    public Double latitude;

    public Double longitude;

    public Integer limit;
}
