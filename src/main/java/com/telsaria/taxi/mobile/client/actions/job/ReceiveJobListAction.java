/*
 * Loads the job list from the server with no request body, using the injected web service manager
 * rather than one passed in.
 */
package com.telsaria.taxi.mobile.client.actions.job;

import com.google.inject.Inject;
import com.telsaria.china.actions.GetCollectionAction;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.job.JobItem;
import com.telsaria.taxi.mobile.client.ws.pojo.job.JobListResponse;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ReceiveJobListAction extends GetCollectionAction<JobItem> {

    @Inject
    private ClientWsManager wsManager;

    @Override
    public Collection<JobItem> execute() {
        List<JobItem> result = null;
        WsResponse<JobListResponse> response = wsManager.doRequest("/job/loadList", null, null, JobListResponse.class);
        // There are three outcomes: no reply gives an empty list, a reply flagged with network
        // problems gives null, and any other reply has its jobs array wrapped by Arrays.asList, a
        // fixed-size view on which add or remove throw.
        if (response == null) {
            result = Collections.emptyList();
        } else if (!response.networkProblems) {
            result = Arrays.asList(response.value.jobs);
        }
        return result;
    }
}
