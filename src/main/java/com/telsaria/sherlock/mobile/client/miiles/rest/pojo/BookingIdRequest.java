/*
 * Request body naming one booking by UUID, plus the inherited customer type.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

import java.util.UUID;

public class BookingIdRequest extends CustomerRequest {
    public UUID id;
}
