/*
 * Response payload adding one ShortCreditCard to BaseResponse; the field is null unless something
 * assigns it.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class DeleteCreditCardResponse extends BaseResponse {
    public ShortCreditCard creditCard;
}
