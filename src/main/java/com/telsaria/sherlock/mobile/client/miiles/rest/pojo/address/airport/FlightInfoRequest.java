/*
 * Request body combining an airport UUID, a flight number string and a java.util.Date.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport;

import java.util.Date;
import java.util.UUID;

public class FlightInfoRequest {

    public UUID airportId;
    public String flightNumber;
    public Date flightDate;
}
