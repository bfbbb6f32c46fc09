/*
 * Request body for one job that extends BaseJobRequest and uses ORM entity classes as its field
 * types instead of separate transfer objects.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.BaseJobRequest;

import java.util.Date;
import java.util.List;

public class JobRequest extends BaseJobRequest{
    public LoyaltyCard loyaltyCard;
    public JobService service;
    public Date date;
    /**
     * A primitive, so it defaults to false and can never be null, unlike date, which stays null
     * until assigned.
     */
    public boolean asap;
    /**
     * These three counts are boxed Integers that stay null until assigned, so unboxing them
     * unchecked can throw NullPointerException.
     */
    public Integer numberOfPassengers;
    public Integer bigBagsNumber;
    public Integer smallBagsNumber;
    public String notes;
    public List<Reference> references;
    public List<SpecialInstruction> instructions;
    public Price price;
    public List<Stop> stops;
    public Voucher voucher;
    public PaymentType paymentType;
    public RouteInfo routeInfo;
    public String promoCode;
    /**
     * A single Contact beside a passengers list of the same type, and both start as null.
     */
    public Contact contact;
    public List<Contact> passengers;
}
