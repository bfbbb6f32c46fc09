/*
 * Stores the given credit card on the job when executed, overwriting any previous card; a null
 * card clears the field.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;

public class SetJobCreditCardAction extends Action<Void> {
    private JobContext job;
    private CreditCardDto creditCard;

    public SetJobCreditCardAction(JobContext job, CreditCardDto creditCard) {
        this.job = job;
        this.creditCard = creditCard;
    }

    @Override
    public Void execute() {
        job.creditCard = creditCard;
        return null;
    }
}
