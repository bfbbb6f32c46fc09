/*
 * Request body naming a single address by its UUID.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address;

import java.util.UUID;

public class AddressRequest {
    public UUID addressId;
}
