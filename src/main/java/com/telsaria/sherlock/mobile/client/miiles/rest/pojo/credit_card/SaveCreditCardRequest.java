/*
 * Request payload extending CustomerRequest with a single CreditCardDto, held as one public field
 * with no logic in this class.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class SaveCreditCardRequest extends CustomerRequest{
    public CreditCardDto creditCard;
}
