/*
 * Attaches the given promo code to the JobContext and replaces any earlier code; null clears it,
 * and execute returns null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;

public class AddPromoCodeAction extends Action<Void> {

    private JobContext job;
    private PromoCode promoCode;

    public AddPromoCodeAction(JobContext job, PromoCode promoCode) {
        this.job = job;
        this.promoCode = promoCode;
    }

    @Override
    public Void execute() {
        job.promoCode = promoCode;
        return null;
    }
}
