/*
 * Response payload carrying a plain String array of values on top of BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class ReferenceOptionsResponse extends BaseResponse {
    public String[] values;
}
