/*
 * Response carrying one string number field beyond the base response.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class HideBookingResponse extends BaseResponse {

    public String number;

}
