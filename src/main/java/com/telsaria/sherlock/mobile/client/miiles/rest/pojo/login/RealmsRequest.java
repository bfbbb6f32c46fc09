/*
 * Request carrying an account number, a phone and a customer type.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

public class RealmsRequest {

    public String accountNumber;
    public String phone;
    public CustomerType customerType;
}
