/*
 * Contract for obtaining a JobContext, either empty or built from an existing booking and
 * operation type.
 */
package com.telsaria.sherlock.mobile.client.miiles.app;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

public interface JobContextMetaFactory {

    JobContext getJobContext();
    JobContext getJobContext(BookingDetails bookingDetails, BookingOperationType operationType);
}
