/*
 * Request body holding the service, the pickup stop and a delay. operationType defaults to CREATE,
 * and pickupTimeDelay is a primitive int, so it is sent as 0 when it is never set.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.pojo.JobService;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.BookingOperationType;

public class AirportPickupDelayRequest {

    public JobService service;

    public Stop pickupStop;

    public int pickupTimeDelay;

    public BookingOperationType operationType = BookingOperationType.CREATE;

}
