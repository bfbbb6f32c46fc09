/*
 * Response payload adding a single text string to the fields of BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class LoadComplaintResponse extends BaseResponse {
    public String text;
}
