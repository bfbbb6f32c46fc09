/*
 * Request body carrying one UUID in the parentId field and nothing else.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address;

import java.util.UUID;

public class RelatedAddressesRequest {
    public UUID parentId;
}
