/*
 * Dated response listing FavouriteAddress entities and recording deleted ones separately.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseDatedResponse;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LoadFavouriteAddressListResponse extends BaseDatedResponse {

    public List<FavouriteAddress> addresses;
    /**
     * Maps each deleted UUID to a CustomerType; because UUIDs are map keys, each appears at most
     * once.
     */
    public Map<UUID, CustomerType> deleted;
}
