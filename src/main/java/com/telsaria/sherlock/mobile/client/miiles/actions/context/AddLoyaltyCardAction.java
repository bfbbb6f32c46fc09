/*
 * Sets the job's loyalty card and overwrites any card already on the JobContext; passing null
 * clears it, and execute returns null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;

public class AddLoyaltyCardAction extends Action<Void> {
    private JobContext job;
    private LoyaltyCard loyaltyCard;

    public AddLoyaltyCardAction(JobContext job, LoyaltyCard loyaltyCard) {
        this.job = job;
        this.loyaltyCard = loyaltyCard;
    }

    @Override
    public Void execute() {
        job.loyaltyCard = loyaltyCard;
        return null;
    }
}
