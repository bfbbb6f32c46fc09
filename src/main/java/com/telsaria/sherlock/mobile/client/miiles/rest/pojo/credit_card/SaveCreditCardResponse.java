/*
 * Response payload adding a CreditCardDto and a RedirectDto to BaseResponse; each public field
 * stays null unless the sender fills it.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class SaveCreditCardResponse extends BaseResponse {
    public CreditCardDto creditCard;
    public RedirectDto redirectInfo;
}
