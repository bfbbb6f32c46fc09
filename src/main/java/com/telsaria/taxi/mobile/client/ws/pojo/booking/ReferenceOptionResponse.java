/*
 * Response that adds an array of string values to the base fields.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;

public class ReferenceOptionResponse extends BaseResponse {

    public String[] values;
}
