/*
 * Response that carries two Price objects, price and extPrice, in addition to the base status
 * fields.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.pojo.Price;
import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;

public class PriceResponse extends BaseResponse {

    public Price price;

    public Price extPrice;
}
