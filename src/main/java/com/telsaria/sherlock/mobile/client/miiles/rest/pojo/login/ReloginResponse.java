/*
 * Standalone result object, not a base response, reporting whether relogin had problems, which
 * customer type was invalid and an error message, all set through its sole constructor.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

public class ReloginResponse {

    public boolean hasProblems;
    public CustomerType invalidCustomerType;
    public String errorMessage;

    public ReloginResponse(boolean hasProblems, CustomerType invalidCustomerType, String errorMessage) {
        this.hasProblems = hasProblems;
        this.invalidCustomerType = invalidCustomerType;
        this.errorMessage = errorMessage;
    }
}
