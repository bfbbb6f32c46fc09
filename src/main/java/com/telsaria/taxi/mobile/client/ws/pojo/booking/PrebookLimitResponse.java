/*
 * Response that adds two dates, nearestEarlier and nearestLater, either of which may be null.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;

import java.util.Date;

public class PrebookLimitResponse extends BaseResponse {

    public Date nearestEarlier;

    public Date nearestLater;
}
