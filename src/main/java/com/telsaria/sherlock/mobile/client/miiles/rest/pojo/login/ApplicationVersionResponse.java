/*
 * Response carrying an application link string beyond the base response.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class ApplicationVersionResponse extends BaseResponse {

    public String applicationLink;
}
