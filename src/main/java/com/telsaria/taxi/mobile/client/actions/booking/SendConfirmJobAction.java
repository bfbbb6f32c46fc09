/*
 * Confirms a booking by copying the job's payment details, service, price, timing, stops,
 * references, instructions, contact, notes and discounts into a confirm request. setJob must be
 * called before execute. execute requires a payment type, a service, a price, a date unless asap
 * is set, and at least two stops whose addresses have ids. The first failed check throws before
 * anything is sent. The static plan keeps only the id, name and value of each reference and drops
 * the instruction fields and names.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.ws.TransformPlan;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.ConfirmJobRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.ConfirmJobResponse;

public class SendConfirmJobAction extends ClientWsAction<ConfirmJobResponse> {

    private static TransformPlan plan = TransformPlan.excludePlan(
            "references.*", "instructions.field", "instructions.name"
    ).include(
            "references.id", "references.name", "references.value"
    );

    private Job job;

    public void setJob(Job job) {
        this.job = job;
    }

    public TransformPlan getPlan() {
        return plan;
    }

    @Override
    public WsResponse<ConfirmJobResponse> execute(ClientWsManager wsManager) {
        if (job == null)
            throw new NullPointerException("job");

        if (job.paymentType == null)
            throw new NullPointerException("job.paymentType");

        if (job.service == null)
            throw new NullPointerException("job.service");

        // Unlike the price request, confirmation needs a price and a payment type already on the
        // job.
        if (job.price == null)
            throw new NullPointerException("job.price");

        if (BooleanUtils.isNotTrue(job.asap) && job.date == null)
            throw new NullPointerException("set job.asap to true or set job.date");

        if (job.stops == null)
            throw new NullPointerException("job.stops");

        if (job.stops.size() < 2)
            throw new IllegalArgumentException("job must have at least two stops");

        for (Stop stop : job.stops) {
            if (stop.address == null)
                throw new NullPointerException("job.stop.address");

            if (stop.address.id == null)
                throw new NullPointerException("job.stop.address.id");
        }

        ConfirmJobRequest request = new ConfirmJobRequest();
        // The id, credit card, references, contact and notes are copied without checks, so any of
        // them may be null in the request.
        request.jobId = job.id;
        request.paymentType = job.paymentType;
        request.creditCard = job.creditCard;
        request.service = job.service;
        request.price = job.price;
        request.asap = job.asap;
        // The date is sent even for asap jobs, unlike the price request, which leaves it out when
        // asap is set.
        request.date = job.date;
        request.stops = job.stops;
        request.references = job.references;
        request.instructions = job.instructions;
        request.contact = job.contact;
        request.notes = job.notes;
        request.loyaltyCard = job.loyaltyCard;
        request.voucher = job.voucher;

        return wsManager.doRequest("/job/confirm", request, getPlan(), ConfirmJobResponse.class);
    }
}
