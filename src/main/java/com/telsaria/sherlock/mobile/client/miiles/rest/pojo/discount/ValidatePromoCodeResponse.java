package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount;

import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class ValidatePromoCodeResponse extends BaseResponse {
    public PromoCode promoCode;
}
