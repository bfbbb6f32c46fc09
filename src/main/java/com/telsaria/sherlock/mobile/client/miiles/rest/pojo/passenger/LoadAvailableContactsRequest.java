/*
 * Adds a partOfName string to the fields inherited from CustomerDataRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

public class LoadAvailableContactsRequest extends CustomerDataRequest {

    public String partOfName;
}
