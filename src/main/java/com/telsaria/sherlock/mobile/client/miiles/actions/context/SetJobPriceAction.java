/*
 * Writes both prices onto the job when executed, replacing any earlier values, including with
 * null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;

public class SetJobPriceAction extends Action<Void> {
    private JobContext job;
    private Price price;
    private Price exPrice;

    public SetJobPriceAction(JobContext job, Price price, Price exPrice) {
        this.job = job;
        this.price = price;
        this.exPrice = exPrice;
    }

    @Override
    public Void execute() {
        job.price = price;
        // The exPrice argument lands in the job's extPrice field.
        job.extPrice = exPrice;
        return null;
    }
}
