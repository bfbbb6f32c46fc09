/*
 * Request body holding an airport id string, a search type and a name.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.address;

import com.telsaria.taxi.mobile.client.pojo.enums.AddressSearchType;

public class TerminalsRequest {

    public String airportId;

    public AddressSearchType type;

    public String name;

}
