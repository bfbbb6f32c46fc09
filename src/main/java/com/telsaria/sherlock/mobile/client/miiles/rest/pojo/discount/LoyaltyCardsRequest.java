package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.UUID;

/**
 * Asks for the loyalty cards of the given customer types. amendJobId names the booking being amended,
 * or is null for a new one.
 */
public class LoyaltyCardsRequest extends CustomerDataRequest {
    public UUID amendJobId;
}
