package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoyaltyCardsResponse extends BaseResponse {
    public List<LoyaltyCard> loyaltyCards;
}
