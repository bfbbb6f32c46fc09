/*
 * Request body that gathers the service, date, stops, loyalty card, voucher, payment type and
 * instructions for a price query; operationType defaults to CREATE.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.pojo.JobService;
import com.telsaria.taxi.mobile.client.pojo.LoyaltyCard;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstruction;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.pojo.Voucher;
import com.telsaria.taxi.mobile.client.pojo.enums.PaymentType;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.BookingOperationType;

import java.util.Date;
import java.util.List;

public class PriceRequest {

    public JobService service;

    public Date jobDate;

    /**
     * This is a primitive, so it is sent as false when it is never set.
     */
    public boolean asap;

    public List<Stop> stops;

    public LoyaltyCard loyaltyCard;

    public Voucher voucher;

    public PaymentType paymentType;

    public List<SpecialInstruction> instructions;

    public BookingOperationType operationType = BookingOperationType.CREATE;
}
