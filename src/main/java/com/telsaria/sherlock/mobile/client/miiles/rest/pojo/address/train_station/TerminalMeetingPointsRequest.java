/*
 * Request data object adding a single parentId UUID to the customer data request fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.UUID;

public class TerminalMeetingPointsRequest extends CustomerDataRequest {
    public UUID parentId;
}
