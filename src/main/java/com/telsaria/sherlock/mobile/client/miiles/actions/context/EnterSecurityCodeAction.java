/*
 * Stores the given security code on the job's credit card, overwriting any earlier value. The card
 * object must already be set on the job because it is dereferenced directly.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;

public class EnterSecurityCodeAction extends Action<Void> {

    private JobContext job;
    private String securityCode;

    public EnterSecurityCodeAction(JobContext job, String securityCode) {
        this.job = job;
        this.securityCode = securityCode;
    }

    @Override
    public Void execute() {
        job.creditCard.securityNumber = securityCode;
        return null;
    }

}
