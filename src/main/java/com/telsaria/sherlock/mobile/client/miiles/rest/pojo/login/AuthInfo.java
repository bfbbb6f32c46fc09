/*
 * Base authentication info holding a customer type; the retail and corporate variants extend it.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

public class AuthInfo {

    public CustomerType type;
}
