/*
 * Requests the expected delay for a job from the delay endpoint. The request carries the job's
 * service, the pickup address id and its instructions. execute checks the job, its service, its
 * stops and that the first stop has an address with an id. Each failed check throws before any
 * request is made.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.telsaria.china.ws.TransformPlan;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.DelayRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.DelayResponse;

public class ReceiveDelayAction extends ClientWsAction<DelayResponse> {

    /**
     * Static and shared by every instance; it excludes the field and name entries of the
     * instructions from the request.
     */
    private static TransformPlan plan = TransformPlan.excludePlan(
            "instructions.field",
            "instructions.name");

    /**
     * Public, so it can be replaced after construction; execute reads it at call time.
     */
    public Job job;

    public ReceiveDelayAction(Job job) {
        this.job = job;
    }

    @Override
    public WsResponse<DelayResponse> execute(ClientWsManager wsManager) {
        if (job == null)
            throw new NullPointerException("job");

        if (job.service == null)
            throw new NullPointerException("job.service");

        if (job.stops == null)
            throw new NullPointerException("job.stops");

        if (job.stops.size() < 1)
            throw new IllegalArgumentException("job hasn't a pickup");

        Stop pickup = job.stops.get(0);
        if (pickup.address == null)
            throw new NullPointerException("pickup.address");

        if (pickup.address.id == null)
            throw new NullPointerException("pickup.address.id");

        final DelayRequest request = new DelayRequest();
        request.service = job.service;
        // Only the pickup's address id is sent, not the whole stop.
        request.pickupAddressId = pickup.address.id;
        request.instructions = job.instructions;

        return wsManager.doRequest("/job/delay", request, plan, DelayResponse.class);
    }
}
