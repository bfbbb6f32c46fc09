/*
 * Quotes a price for a job by copying its service, stops, payment type, loyalty card, voucher and
 * instructions into a price request for the price endpoint. setJob must come before execute.
 * execute requires a service, a date unless asap is set, and at least two stops, each with an
 * address id. The static plan drops stop ids, stop jobs, two loyalty card fields and instruction
 * fields. It trims each stop address to its id and formatted address.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.ws.TransformPlan;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.PriceRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.PriceResponse;

public class ReceiveJobPriceAction extends ClientWsAction<PriceResponse>  {

    /**
     * The wildcard excludes every stops.address field, and include then restores only id and
     * formattedAddress for each stop.
     */
    private static TransformPlan plan = TransformPlan.excludePlan(
            "stops.id", "stops.job", "stops.address.*",
            "loyaltyCard.defaultCard", "loyaltyCard.discount",
            "instructions.field"
    ).include(
            "stops.address.id", "stops.address.formattedAddress"
    );

    private Job job;


    public void setJob(Job job) {
        this.job = job;
    }

    public TransformPlan getPlan() {
        return plan;
    }

    @Override
    public WsResponse<PriceResponse> execute(ClientWsManager wsManager)  {
        if (job == null)
            throw new NullPointerException("job");

        if (job.service == null)
            throw new NullPointerException("job.service");

        // A job not marked asap must carry a date, since that date is what the request sends as
        // jobDate.
        if (BooleanUtils.isNotTrue(job.asap) && job.date == null)
            throw new NullPointerException("set job.asap to true or set job.date");

        if (job.stops == null)
            throw new NullPointerException("job.stops");

        // Two stops are the minimum, such as a pickup and one drop-off; a single-stop job is
        // rejected.
        if (job.stops.size() < 2)
            throw new IllegalArgumentException("job must have at least two stops");

        for (Stop stop : job.stops) {
            if (stop.address == null)
                throw new NullPointerException("job.stop.address");

            if (stop.address.id == null)
                throw new NullPointerException("job.stop.address.id");
        }

        PriceRequest request = new PriceRequest();
        request.asap = job.asap;
        request.service = job.service;
        request.stops = job.stops;
        request.loyaltyCard = job.loyaltyCard;
        request.voucher = job.voucher;
        request.paymentType = job.paymentType;
        request.instructions = job.instructions;

        // jobDate stays unset for asap jobs, so a date left on an asap job is not sent.
        if (BooleanUtils.isNotTrue(job.asap))
            request.jobDate = job.date;

        return wsManager.doRequest("/job/price", request, getPlan(), PriceResponse.class);
    }
}
