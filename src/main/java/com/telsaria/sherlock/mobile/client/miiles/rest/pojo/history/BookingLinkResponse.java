/*
 * Response carrying a link string and its accompanying text.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class BookingLinkResponse extends BaseResponse {

    public String link;
    public String text;
}
