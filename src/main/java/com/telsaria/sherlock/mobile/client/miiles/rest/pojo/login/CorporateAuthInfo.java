/*
 * Corporate auth info adding account, caller and PIN identifiers and names, plus flags for made
 * bookings and reports availability.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import java.util.UUID;

public class CorporateAuthInfo extends AuthInfo {

    public UUID accountId;

    public String accountName;

    public String accountNumber;

    public UUID callerId;

    public String caller;

    public boolean madeBookings;

    public UUID pinId;

    public String pinName;

    public boolean reportsAvailable;
}
