/*
 * Stores the given PayPal account on the job when executed, replacing any previous account; null
 * clears it.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;

public class SetPayPalAccountAction extends Action<Void> {
    private JobContext job;
    private PayPalAccount account;

    public SetPayPalAccountAction(JobContext job, PayPalAccount account) {
        this.job = job;
        this.account = account;
    }

    @Override
    public Void execute() {
        job.payPalAccount = account;
        return null;
    }
}
