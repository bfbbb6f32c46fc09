/*
 * Enumerates four discount kinds as plain constants with no attached data.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums;

public enum DiscountType {
    PROMO_CODE,
    LOYALTY_CARD,
    VOUCHER,
    REFERRAL_PROGRAM
}
