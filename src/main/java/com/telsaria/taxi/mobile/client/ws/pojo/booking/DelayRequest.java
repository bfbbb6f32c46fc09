/*
 * Request body holding the pickup address id, the service and special instructions; operationType
 * stays CREATE unless the caller changes it.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.pojo.JobService;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstruction;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.BookingOperationType;

import java.util.List;

public class DelayRequest {

    public String pickupAddressId;

    public JobService service;

    public List<SpecialInstruction> instructions;

    public BookingOperationType operationType = BookingOperationType.CREATE;
}
