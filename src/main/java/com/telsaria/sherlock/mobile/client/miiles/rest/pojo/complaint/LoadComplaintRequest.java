/*
 * Adds no fields to BookingIdRequest, so it carries only what that class carries.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;

public class LoadComplaintRequest extends BookingIdRequest {
}
