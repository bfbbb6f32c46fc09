/*
 * Wraps each discount operation (loyalty cards, vouchers, promo codes, combined discount
 * validation, invitation and referral codes) in its own action. Each method passes its action to
 * ActiveModel.execute with a fixed task name and a C.tasks id. The methods are independent void
 * calls and the class declares no fields. None of them returns a result, and no order of calls is
 * required between them.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.discount.ApplyInvitationCodeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.discount.CheckReferralCodeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.discount.LoadLoyaltyCardListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.discount.LoadReferralCodeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.discount.LoadVoucherListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.discount.ValidateDiscountsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.discount.ValidatePromoCodeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.discount.ValidateVoucherAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DiscountActiveModel extends ActiveModel {

    /**
     * Loyalty cards and vouchers take an explicit list of customer types plus an amendJobId. Other
     * models read the types from ProfileUtils instead.
     */
    public void loadLoyaltyCards(List<CustomerType> customerTypes, UUID amendJobId) {
        // customerTypes is handed on as given. An empty or null list is not rejected at this
        // level.
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadLoyaltyCardListAction(customerTypes, amendJobId),
                "load-loyalty-cards", C.tasks.LOAD_LOYALTY_CARD_LIST));
    }

    /**
     * Customer type, promo code and booking date go to the action unchanged. The code string is
     * not trimmed or checked for emptiness here.
     */
    public void validatePromoCode(CustomerType customerType, String promoCode, Date bookingDate) {
        ActiveModel.execute(this, new ActiveModelTask<>(new ValidatePromoCodeAction(customerType, promoCode, bookingDate),
                "validate-promo-code", C.tasks.VALIDATE_PROMO_CODE));
    }

    /**
     * Works like validatePromoCode without a date. The voucher code is passed on exactly as given.
     */
    public void validateVoucher(CustomerType customerType, String voucherCode) {
        ActiveModel.execute(this, new ActiveModelTask<>(new ValidateVoucherAction(customerType, voucherCode),
                "validate-voucher", C.tasks.VALIDATE_VOUCHER));
    }

    /**
     * Takes the same inputs as loadLoyaltyCards but builds a voucher list action under
     * C.tasks.LOAD_VOUCHER_LIST.
     */
    public void loadVouchers(List<CustomerType> customerTypes, UUID amendJobId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadVoucherListAction(customerTypes, amendJobId),
                "load-vouchers", C.tasks.LOAD_VOUCHER_LIST));
    }

    /**
     * Builds the validation from the full JobContext plus one customer type, as a single task
     * under C.tasks.VALIDATE_DISCOUNTS.
     */
    public void validateDiscounts(JobContext jobContext, CustomerType customerType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new ValidateDiscountsAction(jobContext, customerType),
                "validate-discounts", C.tasks.VALIDATE_DISCOUNTS));
    }

    /**
     * Only the code string is sent. Unlike the promo and voucher checks, no customer type is
     * passed.
     */
    public void applyInvitationCode(String code) {
        ActiveModel.execute(this, new ActiveModelTask<>(new ApplyInvitationCodeAction(code), "apply-invitation-code", C.tasks.APPLY_INVITATION_CODE));
    }

    /**
     * checkReferralCode and loadReferralCode take no arguments and use consecutive ids C.tasks.CHECK_REFERRAL_CODE and
     * C.tasks.LOAD_REFERRAL_CODE.
     */
    public void checkReferralCode() {
        ActiveModel.execute(this, new ActiveModelTask<>(new CheckReferralCodeAction(), "check-referral-code", C.tasks.CHECK_REFERRAL_CODE));
    }

    /**
     * Has the same shape as checkReferralCode: a no-argument action, here queued under the name
     * "load-referral-code".
     */
    public void loadReferralCode() {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadReferralCodeAction(), "load-referral-code", C.tasks.LOAD_REFERRAL_CODE));
    }
}
