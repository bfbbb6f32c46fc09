/*
 * Job request extended with two payment sources: a credit card DTO and a PayPal account entity.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.JobRequest;

public class ConfirmJobRequest extends JobRequest {

    public CreditCardDto creditCard;
    public PayPalAccount payPalAccount;
}
