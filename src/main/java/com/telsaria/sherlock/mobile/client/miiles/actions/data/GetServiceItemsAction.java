/*
 * Wraps each job service in a ServiceItem for display. For each service a nested action looks up
 * the file descriptor by the service's server entity id, and that descriptor fills in the file
 * name and the background flag. Items keep the input order, and null or empty input yields an
 * empty list rather than null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.GetFileDescriptorByEntityIdAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FileDescriptor;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import java.util.ArrayList;
import java.util.List;

public class GetServiceItemsAction extends Action<List<ServiceItem>> {

    private List<JobService> jobServices;

    public GetServiceItemsAction(List<JobService> jobServices) {
        this.jobServices = jobServices;
    }

    @Override
    public List<ServiceItem> execute() {
        List<ServiceItem> items = new ArrayList<ServiceItem>();

        if (ArrayUtils.isNotEmpty(jobServices)) {
            for (JobService jobService : jobServices) {
                ServiceItem serviceItem = new ServiceItem();
                serviceItem.service = jobService;
                // This defaults to true. Only a descriptor with a non-null showCustomBackground
                // overrides it, so a missing descriptor or an unset flag leaves it true.
                serviceItem.showCustomBackground = true;

                // One synchronous lookup runs per service. A null result leaves filename unset and
                // keeps the default background flag.
                FileDescriptor fileDescriptor = executeAction(new GetFileDescriptorByEntityIdAction(jobService.serverEntityId));
                if (fileDescriptor != null) {
                    serviceItem.filename = fileDescriptor.fileName;
                    Boolean showCustomBackground = fileDescriptor.showCustomBackground;
                    if (showCustomBackground != null) {
                        serviceItem.showCustomBackground = showCustomBackground;
                    }
                }

                items.add(serviceItem);
            }
        }

        return items;
    }
}
