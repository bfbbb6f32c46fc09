/*
 * Loads the special instructions for one job service from the booking data REST service,
 * optionally in the context of an amended job. execute sends the service and the amend job id. It
 * copies the isSingleServiceLoad flag from the constructor onto the response before returning it.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadSpecialInstructionsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadSpecialInstructionsResponse;

import java.util.UUID;

/**
 * Загрузить список особых инструкций для услуги
 */
public class LoadSpecialInstructionListAction extends ClientRestAction<LoadSpecialInstructionsResponse> {

    private JobService service;
    private UUID amendJobId;
    /**
     * This flag is not sent in the request; it is only stored on the returned response.
     */
    private boolean isSingleServiceLoad;

    public LoadSpecialInstructionListAction(JobService service, UUID amendJobId, boolean isSingleServiceLoad) {
        this.service = service;
        this.amendJobId = amendJobId;
        this.isSingleServiceLoad = isSingleServiceLoad;
    }

    @Override
    public LoadSpecialInstructionsResponse execute(ClientRestManager restManager) throws RestError {
        // A null service gives a null result, and no network call is made.
        if (service == null) {
            return null;
        }

        LoadSpecialInstructionsRequest request = new LoadSpecialInstructionsRequest();
        request.service = service;
        request.amendJobId = amendJobId;

        LoadSpecialInstructionsResponse response = restManager.getService(BookingDataRestService.class).loadSpecialInstructions(request);
        response.isSingleServiceLoad = isSingleServiceLoad;
        return response;
    }
}
