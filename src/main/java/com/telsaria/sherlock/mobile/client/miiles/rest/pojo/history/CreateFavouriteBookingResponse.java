/*
 * Response carrying a single favourite name string beyond the base response.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class CreateFavouriteBookingResponse extends BaseResponse {

    public String favouriteName;
}
