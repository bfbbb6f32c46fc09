/*
 * Sends a job's special instructions to the check endpoint and returns the base response. The job
 * comes through the constructor. execute rejects a null job or null instructions. The request goes
 * out with a plan that excludes instructions.field.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.telsaria.china.ws.TransformPlan;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.job.CheckSpecialInstructionRequest;

public class ReceiveCheckInstructionsAction extends ClientWsAction<BaseResponse> {

    /**
     * One plan instance, built when the class loads, is shared by every call.
     */
    private static final TransformPlan plan = TransformPlan.excludePlan("instructions.field");
    private Job job;

    public ReceiveCheckInstructionsAction(Job job) {
        this.job = job;
    }

    @Override
    public WsResponse<BaseResponse> execute(ClientWsManager wsManager) {
        if (job == null)
            throw new NullPointerException("job");

        if (job.instructions == null)
            throw new NullPointerException("job.instructions");

        final CheckSpecialInstructionRequest request = new CheckSpecialInstructionRequest();
        request.instructions = job.instructions;

        return wsManager.doRequest("/instructions/check", request, plan, BaseResponse.class);
    }
}
