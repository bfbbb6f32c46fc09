/*
 * Request body carrying a list of customer types, sent for booking settings.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.List;

public class CustomerDataRequest {
    public List<CustomerType> customerTypes;
}
