/*
 * Response holding a list of Address entities and a list of deleted UUIDs, along with the dated
 * fields it inherits from BaseDatedResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseDatedResponse;

import java.util.List;
import java.util.UUID;

public class AddressHierarchyResponse extends BaseDatedResponse {
    public List<Address> addresses;
    public List<UUID> deleted;
}
