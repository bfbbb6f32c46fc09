/*
 * Asks the server how a pickup delay at an airport affects a job. The request carries the job's
 * service, its first stop and a caller-set delay. setJob must be called before execute. The delay
 * stays 0 unless setDelay is called. execute checks the job, its stops and the pickup address id
 * before building the request.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.telsaria.china.ws.TransformPlan;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.AirportPickupDelayRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.AirportPickupDelayResponse;

public class ReceiveAirportDelayAction extends ClientWsAction<AirportPickupDelayResponse> {
    private int delay;
    private Job job;

    public void setJob(Job job) {
        this.job = job;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Returning null sends the request with no transform plan; a subclass can override this to
     * supply one.
     */
    public TransformPlan getPlan() {
        return null;
    }

    @Override
    public WsResponse<AirportPickupDelayResponse> execute(ClientWsManager wsManager) {
        if (job == null)
            throw new NullPointerException("job");

        if (job.service == null)
            throw new NullPointerException("job.service");

        if (job.stops == null)
            throw new NullPointerException("job.stops");

        if (job.stops.size() < 1)
            throw new IllegalArgumentException("job hasn't a pickup");

        // The first stop is taken as the pickup, which is why at least one stop is required above.
        Stop pickup = job.stops.get(0);
        if (pickup.address == null)
            throw new NullPointerException("pickup.address");

        if (pickup.address.id == null)
            throw new NullPointerException("pickup.address.id");

        final AirportPickupDelayRequest request = new AirportPickupDelayRequest();
        request.service = job.service;
        // The whole stop is sent, although only its address and address id are checked.
        request.pickupStop = pickup;
        request.pickupTimeDelay = delay;

        return wsManager.doRequest("/job/airportPickupDelay", request, getPlan(), AirportPickupDelayResponse.class);
    }


}
