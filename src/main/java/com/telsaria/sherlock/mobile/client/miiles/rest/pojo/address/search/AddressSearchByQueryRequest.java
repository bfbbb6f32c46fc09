/*
 * Adds a searchString to AddressPositionRequest; enableAutocomplete defaults to true.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search;

public class AddressSearchByQueryRequest extends AddressPositionRequest {
    public String searchString;
    public boolean enableAutocomplete = true;
}
