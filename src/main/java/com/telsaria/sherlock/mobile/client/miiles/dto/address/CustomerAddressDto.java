/*
 * Adds a customer type to the inherited address fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.address;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;

public class CustomerAddressDto extends Address{
    public CustomerType customerType;
}
