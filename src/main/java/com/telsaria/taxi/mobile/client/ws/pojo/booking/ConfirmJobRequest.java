/*
 * Request body that bundles a whole booking for confirmation: job id, service, date, stops,
 * contact, voucher, price, references, payment, cards, notes and instructions. operationType
 * starts as CREATE, so a caller must set it to send any other operation.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import com.telsaria.taxi.mobile.client.pojo.Contact;
import com.telsaria.taxi.mobile.client.pojo.CreditCard;
import com.telsaria.taxi.mobile.client.pojo.JobService;
import com.telsaria.taxi.mobile.client.pojo.LoyaltyCard;
import com.telsaria.taxi.mobile.client.pojo.Price;
import com.telsaria.taxi.mobile.client.pojo.Reference;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstruction;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.pojo.Voucher;
import com.telsaria.taxi.mobile.client.pojo.enums.PaymentType;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.BookingOperationType;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ConfirmJobRequest {

    public UUID jobId;

    public JobService service;

    /**
     * DateTransformer writes this as day/month/year hour:minute in the default zone, so any
     * seconds are dropped.
     */
    public Date date;

    /**
     * Boxed, so it can be left null, unlike the primitive asap in PriceRequest.
     */
    public Boolean asap;

    public List<Stop> stops;

    public Contact contact;

    public Voucher voucher;

    public Price price;

    public List<Reference> references;

    public PaymentType paymentType;

    public CreditCard creditCard;

    public LoyaltyCard loyaltyCard;

    public String notes;

    public List<SpecialInstruction> instructions;

    public BookingOperationType operationType = BookingOperationType.CREATE;
}
