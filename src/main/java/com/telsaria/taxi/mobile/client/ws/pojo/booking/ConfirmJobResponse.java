/*
 * Response that adds the confirmed job's date, id, number string and price, plus a boxed delay
 * that may be null.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.pojo.Price;
import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;

import java.util.Date;
import java.util.UUID;

public class ConfirmJobResponse extends BaseResponse {

    public Date date;

    public UUID jobId;

    public String number;

    public Price price;

    public Integer delay;
}
