/*
 * One discount entry: the discount amount and discounted tax as price fields, with the related
 * voucher, promo code and loyalty card.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.discount;

import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;

import java.io.Serializable;

public class DiscountDetailsDto implements Serializable {
    public PriceField discount;
    public PriceField discountedTax;
    public Voucher voucher;
    public PromoCode promoCode;
    public LoyaltyCard loyaltyCard;

    public String reason; //Reason that discount is excluded from the total discount
}
