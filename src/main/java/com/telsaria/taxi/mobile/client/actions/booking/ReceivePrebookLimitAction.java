/*
 * Checks a prebooking against the server's limit for a service, job date and pickup address id
 * through the check-limit endpoint. All three values come from the constructor and stay public.
 * execute rejects a null in any of them, naming the field, before the request is built. No
 * transform plan is used.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.JobService;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.PrebookLimitRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.PrebookLimitResponse;

import java.util.Date;

public class ReceivePrebookLimitAction extends ClientWsAction<PrebookLimitResponse> {

    public JobService service;
    public Date jobDate;
    public String pickupAddressId;

    public ReceivePrebookLimitAction(JobService service, Date jobDate, String pickupAddressId) {
        this.service = service;
        this.jobDate = jobDate;
        this.pickupAddressId = pickupAddressId;
    }

    @Override
    public WsResponse<PrebookLimitResponse> execute(ClientWsManager wsManager) {
        if (service == null)
            throw new NullPointerException("service");

        if (jobDate == null)
            throw new NullPointerException("jobDate");

        if (pickupAddressId == null)
            throw new NullPointerException("pickupAddressId");

        final PrebookLimitRequest request = new PrebookLimitRequest();
        request.service = service;
        request.jobDate = jobDate;
        request.pickupAddressId = pickupAddressId;

        return wsManager.doRequest("/job/checkLimit", request, null, PrebookLimitResponse.class);
    }
}
