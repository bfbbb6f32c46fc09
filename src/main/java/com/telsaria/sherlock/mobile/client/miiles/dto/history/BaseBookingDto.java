/*
 * Abstract holder for the fields shared by booking objects, on top of the customer data it
 * inherits: identifier, status, number, date, driver, route info and the asap flag.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.history;

import com.telsaria.sherlock.mobile.client.miiles.dto.CustomerDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;

import java.util.Date;
import java.util.UUID;

public abstract class BaseBookingDto extends CustomerDto {

    public UUID id;

    public BookingStatus status;

    public String number;

    public Date date;

    public Driver driver;

    public RouteInfo routeInfo;

    public boolean asap;
}
