/*
 * Base request body with a single customer type, which BookingIdRequest extends.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

public class CustomerRequest {
    public CustomerType customerType;
}
