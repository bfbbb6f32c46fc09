/*
 * Login request for corporate customers that adds a list of authentication field values to the
 * base login request.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;

import java.util.List;

public class CorporateLoginRequest extends BaseLoginRequest {

    public List<AuthFieldValue> authentication;
}
