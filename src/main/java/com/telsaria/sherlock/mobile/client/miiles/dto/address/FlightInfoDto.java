/*
 * Describes a flight: its number, status, estimated arrival time and origin, plus airport and
 * terminal as customer-typed addresses, and the airline.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.address;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.FlightStatus;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;

import java.util.Date;

public class FlightInfoDto {
    public String number;
    public FlightStatus status;
    public Date eta;
    public String arrivalFrom;

    public CustomerAddressDto airport;
    public CustomerAddressDto terminal;
    public Airline airline;
}
