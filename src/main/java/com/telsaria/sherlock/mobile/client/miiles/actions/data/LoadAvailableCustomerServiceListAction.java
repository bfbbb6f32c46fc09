/*
 * Builds the customer service list for a job. It reads the available services for the customer
 * type from the database, drops offer services when the job is not asap, and turns the rest into
 * service items. The passed REST manager is never called; both steps run as nested actions.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import android.content.Context;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadCustomerServiceResponse;

import java.util.Iterator;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class LoadAvailableCustomerServiceListAction extends ClientRestAction<LoadCustomerServiceResponse> {

    @Inject
    protected Context context;

    private CustomerType customerType;
    /**
     * Its asap flag is read whenever services were found, so the job must not be null in that
     * case.
     */
    private JobContext job;

    public LoadAvailableCustomerServiceListAction(CustomerType customerType, JobContext job) {
        this.customerType = customerType;
        this.job = job;
    }

    @Override
    public LoadCustomerServiceResponse execute(ClientRestManager clientRestManager) throws RestError {
        LoadCustomerServiceResponse response = new LoadCustomerServiceResponse();
        List<JobService> jobServices = executeAction(new GetAvailableServiceListAction(customerType));

        if (ArrayUtils.isNotEmpty(jobServices)) {
            // When BooleanUtils.isFalse reports asap as false, services with offerService true are
            // removed in place. Removing through the iterator avoids the
            // ConcurrentModificationException that a remove inside a for-each loop would raise.
            if (BooleanUtils.isFalse(job.asap)) {
                for (Iterator<JobService> i = jobServices.iterator(); i.hasNext();) {
                    JobService service = i.next();
                    if (BooleanUtils.isTrue(service.offerService)) {
                        i.remove();
                    }
                }
            }
        }

        // The filtered list goes in here. If the query returned null, GetServiceItemsAction yields
        // an empty item list.
        response.serviceItems = executeAction(new GetServiceItemsAction(jobServices));

        return response;
    }

}
