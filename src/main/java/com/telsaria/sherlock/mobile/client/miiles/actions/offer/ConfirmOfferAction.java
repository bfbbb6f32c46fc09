/*
 * Confirms a job that came from an offer by reusing ConfirmJobAction. getRequestId answers with
 * the offer id instead of a value taken from the JobContext.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.offer;

import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import java.util.Date;
import java.util.UUID;

public class ConfirmOfferAction extends ConfirmJobAction {

    private UUID offerId;

    public ConfirmOfferAction(JobContext job, UUID offerId, JobService service, CustomerType customerType, boolean asap, Date time) {
        super(job, customerType, asap, time);
        this.offerId = offerId;
        // Assigned after super returns, so this service replaces any value the parent constructor
        // stored in the inherited field.
        this.service = service;
    }

    @Override
    public UUID getRequestId(JobContext job) {
        return offerId;
    }

}
