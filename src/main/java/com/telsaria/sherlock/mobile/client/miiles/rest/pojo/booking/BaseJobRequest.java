/*
 * Shared base for the job requests in the calculation package, adding a request UUID, a
 * BookingOperationType and a usedJobId UUID to customer request fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.UUID;

public class BaseJobRequest extends CustomerRequest {
    public UUID requestId;
    public BookingOperationType operationType;
    public UUID usedJobId;
}
