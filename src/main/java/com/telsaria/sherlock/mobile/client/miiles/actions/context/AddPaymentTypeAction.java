/*
 * Stores the chosen payment type in the JobContext's paymentTypePojo field and replaces the
 * previous one; nothing else on the job changes, and execute returns null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;

public class AddPaymentTypeAction extends Action<Void> {
    private JobContext job;
    private PaymentType paymentType;

    public AddPaymentTypeAction(JobContext job, PaymentType paymentType) {
        this.job = job;
        this.paymentType = paymentType;
    }

    @Override
    public Void execute() {
        job.paymentTypePojo = paymentType;
        return null;
    }
}
