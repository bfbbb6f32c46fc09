/*
 * Response wrapping a list of realm entries beyond the base response.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class RealmsResponse extends BaseResponse {

    public List<Realm> realms;
}
