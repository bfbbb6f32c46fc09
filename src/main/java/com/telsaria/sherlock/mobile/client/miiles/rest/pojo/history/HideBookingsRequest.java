/*
 * Request mapping each booking UUID to a customer type; because the IDs are map keys, the same ID
 * can appear only once.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.Map;
import java.util.UUID;

public class HideBookingsRequest {

    public Map<UUID, CustomerType> bookingIds;
}
