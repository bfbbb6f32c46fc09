/*
 * Abstract serializable base for customer data; subclasses share only the customerType field
 * declared here.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.io.Serializable;

public abstract class CustomerDto implements Serializable{
    public CustomerType customerType;
}
