/*
 * Response carrying a single booking version number, which may be null.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class BookingVersionResponse extends BaseResponse {

    public Integer version;
}
