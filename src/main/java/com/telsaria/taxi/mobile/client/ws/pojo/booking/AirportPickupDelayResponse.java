/*
 * Response that adds a boxed delay, an asap flag and a job Date; the Date is read through the
 * factory ClientWsManager registers for Date.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;

import java.util.Date;

public class AirportPickupDelayResponse extends BaseResponse {

    public Integer delay;

    public Boolean asap;

    public Date jobDate;
}
