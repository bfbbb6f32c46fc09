/*
 * Declares five POST calls for discounts. Two load the vouchers and loyalty cards available for
 * the discount service named in the request. The other three ask the server whether a discount, a
 * promo code or a voucher can be applied, each with its own request and response types.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.LoyaltyCardsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.LoyaltyCardsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateDiscountRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateDiscountResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidatePromoCodeRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidatePromoCodeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateVoucherRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateVoucherResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.VouchersRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.VouchersResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The general /discount/validate call and the specific /discount/promoCode/validate and
 * /discount/voucher/validate calls are separate endpoints, and calling one does not invoke the
 * others. All five methods block the calling thread and throw RestServerError or RestNetworkError
 * on failure.
 */
public interface DiscountRestService  {

    /**
     * Возвращает список ваучеров для дисконтной услуги из параметра request.
     */
    @POST("/discount/vouchers")
    VouchersResponse loadVouchers(@Body VouchersRequest request) throws RestServerError, RestNetworkError;

    /**
     * Возвращает список лояльных карт для дисконтной услуги из параметра request.
     */
    @POST("/discount/loyaltyCards")
    LoyaltyCardsResponse loadLoyaltyCards(@Body LoyaltyCardsRequest request) throws RestServerError, RestNetworkError;

    /**
     * Общий валидатор для скидок. Возможность (невозможность) применить скидку.
     */
    @POST("/discount/validate")
    ValidateDiscountResponse validateDiscounts(@Body ValidateDiscountRequest request) throws RestServerError, RestNetworkError;

    /**
     * Валидатор для промо кода. Возможность (невозможность) применить скидку.
     */
    @POST("/discount/promoCode/validate")
    ValidatePromoCodeResponse validatePromoCode(@Body ValidatePromoCodeRequest request) throws RestServerError, RestNetworkError;

    /**
     * Валидатор для ваучера. Возможность (невозможность) применить скидку.
     */
    @POST("/discount/voucher/validate")
    ValidateVoucherResponse validateVoucher(@Body ValidateVoucherRequest request) throws RestServerError, RestNetworkError;

}
