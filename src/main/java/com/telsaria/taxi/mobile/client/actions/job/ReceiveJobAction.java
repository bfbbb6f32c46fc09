/*
 * Fetches one job's history record by id and adjusts it before returning it. The requested id is
 * written into the returned job, and each special instruction that lacks a field gets one. A
 * missing reply, or a reply without a value, is returned untouched.
 */
package com.telsaria.taxi.mobile.client.actions.job;

import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstruction;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstructionField;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.job.JobHistoryRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.job.JobHistoryResponse;

import java.util.UUID;

public class ReceiveJobAction extends ClientWsAction<JobHistoryResponse> {

    public UUID jobId;

    public ReceiveJobAction(UUID jobId) {
        this.jobId = jobId;
    }

    public WsResponse<JobHistoryResponse> execute(ClientWsManager wsManager) {
        if (jobId == null)
            throw new NullPointerException("jobId");
        JobHistoryRequest request = new JobHistoryRequest();
        request.jobId = jobId;
        WsResponse<JobHistoryResponse> response = wsManager.doRequest("/job/jobHistory", request, null, JobHistoryResponse.class);
        // With no reply or no value there is nothing to adjust, so the response goes back as it
        // came.
        if (response == null || response.value == null)
            return response;
        // The requested id overwrites whatever id the history item carried, so the returned job
        // always bears the id that was asked for.
        response.value.jobHistoryItem.id = jobId;
        Job job=response.value.jobHistoryItem;
        // instructions without a field get one named after the instruction
        if(job.instructions!=null){
            for(SpecialInstruction specialInstruction:job.instructions){
                if(specialInstruction.field==null){
                    specialInstruction.field=new SpecialInstructionField();
                    specialInstruction.field.name=specialInstruction.name;
                }
            }
        }

        return response;
    }

}
