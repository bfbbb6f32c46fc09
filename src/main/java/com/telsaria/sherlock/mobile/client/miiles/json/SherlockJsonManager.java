/*
 * Builds the Gson configurations used by the client's JSON adapters. getBaseGsonBuilder takes the
 * parent's builder and adds Date handling and a serialization exclusion strategy; getGsonBuilder
 * and getBaseGsonBuilderWithoutBookingDetails start from it and register entity adapters on top.
 * The entity adapters themselves parse and write with getBaseGsonBuilder, which lacks their
 * registrations, so they do not recurse into themselves.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.GsonBuilder;
import com.telsaria.china.json.GsonJsonManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverResponse;

import java.util.Date;

import org.brooth.jeta.inject.Producer;

/**
 * Marked as a producer so that injection scopes can supply instances of this manager.
 */
@Producer
public class SherlockJsonManager extends GsonJsonManager {

    @Override
    public GsonBuilder getGsonBuilder()
    {
        // Starting from the base builder gives every adapter below the Date handling and the
        // exclusion strategy too.
        GsonBuilder builder = getBaseGsonBuilder();
        builder.registerTypeAdapter(JobService.class, ServiceTypeJsonAdapter.getInstance());
        builder.registerTypeAdapter(ShortCreditCard.class, ShortCreditCardTypeJsonAdapter.getInstance());
        builder.registerTypeAdapter(LoyaltyCard.class, LoyaltyCardTypeJsonAdapter.getInstance());
        builder.registerTypeAdapter(Voucher.class, VoucherTypeJsonAdapter.getInstance());
        builder.registerTypeAdapter(Airline.class, AirlineTypeJsonAdapter.getInstance());
        builder.registerTypeAdapter(Reference.class, ReferenceTypeJsonAdapter.getInstance());

        // A hierarchy adapter also matches subclasses of BookingDetails, unlike the exact-type
        // registrations around it.
        builder.registerTypeHierarchyAdapter(BookingDetails.class, createBookingDetailsTypeDeserializer());
        builder.registerTypeAdapter(PayPalAccount.class, PayPalAccountTypeJsonAdapter.getInstance());

        // The four chat adapters are registered only here, not in the builder without
        // BookingDetails.
        builder.registerTypeAdapter(ChatMessage.class, ChatMessageTypeDeserializer.getInstance());
        builder.registerTypeAdapter(LoadChatRequest.class, LoadChatRequestTypeSerializer.getInstance());
        builder.registerTypeAdapter(MessageToDriverRequest.class, MessageToDriverRequestSerializer.getInstance());
        builder.registerTypeAdapter(MessageToDriverResponse.class, MessageToDriverResponseDeserializer.getInstance());
        return builder;
    }

    /**
     * The adapters in this package call this on every conversion and create a new Gson from it
     * each time.
     */
    public GsonBuilder getBaseGsonBuilder() {
        GsonBuilder baseGsonBuilder = super.getGsonBuilder();
        baseGsonBuilder.registerTypeAdapter(Date.class, DateTypeJsonAdapter.getInstance());
        // addSerializationExclusionStrategy affects only writing JSON, not reading it.
        baseGsonBuilder.addSerializationExclusionStrategy(createSerializationExclusionStrategy());

        return baseGsonBuilder;
    }

    /**
     * Registers the same entity adapters as getGsonBuilder, except the BookingDetails hierarchy
     * deserializer and the four chat adapters.
     */
    public GsonBuilder getBaseGsonBuilderWithoutBookingDetails() {
        GsonBuilder baseGsonBuilderWithoutBookingDetails = getBaseGsonBuilder();
        baseGsonBuilderWithoutBookingDetails.registerTypeAdapter(JobService.class, ServiceTypeJsonAdapter.getInstance());
        baseGsonBuilderWithoutBookingDetails.registerTypeAdapter(ShortCreditCard.class, ShortCreditCardTypeJsonAdapter.getInstance());
        baseGsonBuilderWithoutBookingDetails.registerTypeAdapter(LoyaltyCard.class, LoyaltyCardTypeJsonAdapter.getInstance());
        baseGsonBuilderWithoutBookingDetails.registerTypeAdapter(Voucher.class, VoucherTypeJsonAdapter.getInstance());
        baseGsonBuilderWithoutBookingDetails.registerTypeAdapter(Airline.class, AirlineTypeJsonAdapter.getInstance());
        baseGsonBuilderWithoutBookingDetails.registerTypeAdapter(Reference.class, ReferenceTypeJsonAdapter.getInstance());
        baseGsonBuilderWithoutBookingDetails.registerTypeAdapter(PayPalAccount.class, PayPalAccountTypeJsonAdapter.getInstance());
        return baseGsonBuilderWithoutBookingDetails;
    }

    /**
     * These are public factory methods, so a subclass can substitute another deserializer or
     * exclusion strategy.
     */
    public BookingDetailsTypeDeserializer createBookingDetailsTypeDeserializer()
    {
        return BookingDetailsTypeDeserializer.getInstance();
    }

    public ClientSerializationExclusionStrategy createSerializationExclusionStrategy()
    {
        // A new strategy object is created on each call to getBaseGsonBuilder.
        return new ClientSerializationExclusionStrategy();
    }
}
