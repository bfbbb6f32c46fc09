/*
 * Response returning corporate auth info together with an account name, a caller contact, a
 * must-be-in-list flag and a list of login fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.miiles.dto.LoginField;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class CorporateLoginResponse extends BaseResponse {

    public CorporateAuthInfo authInfo;
    public String accountName;
    public Contact caller;
    public boolean mustBeInList;
    public List<LoginField> loginFields;
}
