/*
 * Response that extends the address hierarchy response with a list of SpecialPlaceType entities
 * and a separate list of UUIDs held in deletedTypes.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.special_place;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressHierarchyResponse;

import java.util.List;
import java.util.UUID;

public class SpecialPlaceHierarchyResponse extends AddressHierarchyResponse {
    public List<UUID> deletedTypes;
    public List<SpecialPlaceType> types;
}
