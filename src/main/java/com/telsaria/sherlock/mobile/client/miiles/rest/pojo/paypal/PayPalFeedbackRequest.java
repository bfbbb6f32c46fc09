/*
 * Adds a PayPalFeedbackDto to CustomerRequest's fields, nesting the feedback as one object rather
 * than as flat fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.miiles.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class PayPalFeedbackRequest extends CustomerRequest {

    public PayPalFeedbackDto feedback;
}
