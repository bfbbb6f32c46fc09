/*
 * Request payload that adds a Contact and a free-text string to the fields inherited from
 * BookingIdRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;

public class CreateComplaintRequest extends BookingIdRequest {
    public Contact contact;
    public String text;
}
