/*
 * Response that adds a single boxed delay value, which stays null when it is absent.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;

public class DelayResponse extends BaseResponse {

    public Integer delay;
}
