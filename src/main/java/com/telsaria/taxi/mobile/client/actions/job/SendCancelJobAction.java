/*
 * Asks the server to cancel one job, sending only the job's id to the cancel endpoint and
 * returning the base reply.
 */
package com.telsaria.taxi.mobile.client.actions.job;

import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.job.CancelJobRequest;

public class SendCancelJobAction extends ClientWsAction<BaseResponse> {

    /**
     * Holds the whole job, not only an id; execute reads both its asap flag and its id.
     */
    public Job jobId;

    public SendCancelJobAction(Job job) {
        this.jobId = job;
    }

    public WsResponse<BaseResponse> execute(ClientWsManager wsManager) {
        if (jobId == null) {
            throw new NullPointerException("jobId");
        } else if (BooleanUtils.isTrue(jobId.asap)) {
            throw new IllegalStateException("asap jobs can't be cancelled");
        }
        CancelJobRequest request = new CancelJobRequest();
        request.jobId = jobId.id;
        return wsManager.doRequest("/job/cancel", request, null, BaseResponse.class);
    }

}
