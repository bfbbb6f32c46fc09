/*
 * Loads the services available for a customer type and reconciles the job's selected service with
 * that list. It then returns one BookingDetailsServiceItem per service item built from the list.
 * If the job's current service matches a listed one by server id, the job is pointed at the listed
 * instance. Otherwise the first listed service, or null when there are none, is applied through
 * SetJobServiceAction. Items from GetServiceItemsAction are copied field by field into new
 * objects.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import android.content.Context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetServiceItemsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.BookingDetailsServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class GetBookingAvailableServiceAction extends Action<List<BookingDetailsServiceItem>> {
    private JobContext job;
    private CustomerType customerType;

    @Inject
    protected Context context;

    public GetBookingAvailableServiceAction(JobContext job, CustomerType customerType) {
        this.job = job;
        this.customerType = customerType;
    }

    @Override
    public List<BookingDetailsServiceItem> execute() {
        List<JobService> jobServiceList = executeAction(new GetAvailableServiceListAction(customerType));

        // For example, with listed services of ids 1 and 2 and job.service id 2, the job's service
        // becomes the listed id-2 object. An id of 3, a null service or an empty list goes to the
        // else branch.
        if (ArrayUtils.isNotEmpty(jobServiceList) && job.service != null && containsWithoutCustomerType(jobServiceList, job.service)) {
            job.service = getService(jobServiceList, job.service);
        } else {
            // An empty or null list passes null, so the job's service selection is cleared rather
            // than kept.
            JobService service = ArrayUtils.isNotEmpty(jobServiceList) ? jobServiceList.get(0) : null;
            executeAction(new SetJobServiceAction(job, service));
        }

        // Items are built from the whole available list, whichever service was chosen above.
        List<ServiceItem> serviceItems = executeAction(new GetServiceItemsAction(jobServiceList));

        List<BookingDetailsServiceItem> result = new ArrayList<BookingDetailsServiceItem>();

        for (ServiceItem serviceItem : serviceItems) {
            BookingDetailsServiceItem serviceItemCopy = new BookingDetailsServiceItem();
            serviceItemCopy.filename = serviceItem.filename;
            serviceItemCopy.service = serviceItem.service;
            serviceItemCopy.showCustomBackground = serviceItem.showCustomBackground;

            result.add(serviceItemCopy);
        }

        return result;
    }

    /**
     * Matches on serverEntityId alone, through equals on the listed service's id, so every listed
     * service needs a non-null id.
     */
    private boolean containsWithoutCustomerType(List<JobService> jobServiceList, JobService jobService) {
        for (JobService service : jobServiceList) {
            if (service.serverEntityId.equals(jobService.serverEntityId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the listed object with the same id, or the argument itself when none matches.
     * Execute calls this only after a match was confirmed, so there it always returns a listed
     * object.
     */
    private JobService getService(List<JobService> jobServiceList, JobService jobService) {
        for (JobService service : jobServiceList) {
            if (service.serverEntityId.equals(jobService.serverEntityId)) {
                return service;
            }
        }
        return jobService;
    }
}
