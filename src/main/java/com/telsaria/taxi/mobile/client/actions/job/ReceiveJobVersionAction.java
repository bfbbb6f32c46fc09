/*
 * Asks the server for the current version of one job, sending its id to the version endpoint and
 * returning the reply as received.
 */
package com.telsaria.taxi.mobile.client.actions.job;

import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.job.JobVersionRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.job.JobVersionResponse;

import java.util.UUID;

public class ReceiveJobVersionAction extends ClientWsAction<JobVersionResponse> {

    public UUID jobId;

    public ReceiveJobVersionAction(UUID jobId) {
        this.jobId = jobId;
    }

    public WsResponse<JobVersionResponse> execute(ClientWsManager wsManager) {
        // A null id is rejected before any request is made, so no call reaches the server without
        // one.
        if (jobId == null) {
            throw new NullPointerException("jobId");
        }
        JobVersionRequest requets = new JobVersionRequest();
        requets.jobId = jobId;
        WsResponse<JobVersionResponse> response = wsManager.doRequest("/job/version", requets, null, JobVersionResponse.class);
        return response;
    }

}
