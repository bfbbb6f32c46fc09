/*
 * Request body holding the job date, the pickup address id and the service; operationType defaults
 * to CREATE unless it is changed.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.pojo.JobService;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.BookingOperationType;

import java.util.Date;

public class PrebookLimitRequest {

    public Date jobDate;

    public String pickupAddressId;

    public JobService service;

    public BookingOperationType operationType = BookingOperationType.CREATE;
}
