/*
 * Response returning a UUID token and retail auth info.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.UUID;

public class RetailLoginResponse extends BaseResponse {

    public UUID token;
    public RetailAuthInfo authInfo;
    /**
     * Boxed Boolean initialised to false rather than left null.
     */
    public Boolean relogin = false;
}
