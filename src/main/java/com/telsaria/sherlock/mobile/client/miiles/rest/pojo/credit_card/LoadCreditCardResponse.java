/*
 * Response payload carrying a list of ShortCreditCard entries on top of BaseResponse; the list
 * reference is null until assigned, which differs from an empty list.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadCreditCardResponse extends BaseResponse{
    public List<ShortCreditCard> creditCards;
}
