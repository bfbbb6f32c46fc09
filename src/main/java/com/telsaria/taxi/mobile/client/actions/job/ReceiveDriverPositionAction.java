/*
 * Asks the server where the driver of one job is: execute wraps the given job id in a request,
 * posts it to the driver position endpoint and returns the server's reply unchanged.
 */
package com.telsaria.taxi.mobile.client.actions.job;

import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.DriverPositionRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.DriverPositionResponse;

import java.util.UUID;

public class ReceiveDriverPositionAction extends ClientWsAction<DriverPositionResponse> {

    public UUID jobId;

    public ReceiveDriverPositionAction(UUID jobId) {
        this.jobId = jobId;
    }

    public WsResponse<DriverPositionResponse> execute(ClientWsManager wsManager) {
        // A missing id fails here with a NullPointerException, before any request is built or
        // sent.
        if (jobId == null) {
            throw new NullPointerException("jobId");
        }
        DriverPositionRequest requets = new DriverPositionRequest();
        requets.jobId = jobId;
        return wsManager.doRequest("/job/driverPosition", requets, null, DriverPositionResponse.class);
    }

}
