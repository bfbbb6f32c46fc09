/*
 * Sends a job completion to the booking service and, when the server answers OK, adds the pick-up
 * and drop-off regions to the response. execute packs the customer type, content and parameters
 * into a CompletePaymentRequest. requestRegionsDetails then runs a LoadRegionsDetailsAction
 * through actionExecutor for the first and last stop.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.job;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionsDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.CompletePaymentRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobResponse;

import java.util.List;
import java.util.Map;

public class CompleteJobAction extends ClientRestAction<ConfirmJobResponse> {

    private Map<String, String> parameters;
    private String content;
    private CustomerType customerType;
    /**
     * Read only after a successful completion, and it must then hold at least one stop. With a
     * single stop, that stop serves as both pick-up and drop-off.
     */
    private List<Stop> stops;

    public CompleteJobAction(Map<String, String> parameters,
                             String content,
                             CustomerType customerType,
                             List<Stop> stops) {
        this.parameters = parameters;
        this.content = content;
        this.customerType = customerType;
        this.stops = stops;

        // Runs metacode injection on the new instance as part of construction.
        MetaHelper.inject(this);
    }

    @Override
    public ConfirmJobResponse execute(ClientRestManager restManager) throws RestError {
        // customerType and parameters must be set. content is copied without a check, so it may be
        // null.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(parameters);

        CompletePaymentRequest request = new CompletePaymentRequest();
        request.customerType = customerType;
        request.content = content;
        request.parameters = parameters;

        BookingRestService service = restManager.getService(BookingRestService.class);

        ConfirmJobResponse response = service.completeJob(request);

        // Regions are looked up only for an OK status; any other response is returned unchanged.
        if (response.status == ResponseStatus.OK) {
            requestRegionsDetails(response);
        }
        return response;
    }

    private void requestRegionsDetails(ConfirmJobResponse response) {
        // first() and last() return Guava Optionals, so get() throws IllegalStateException if
        // stops is empty.
        RegionsDetailsResponse regionsDetailsResponse =
                actionExecutor.execute(new LoadRegionsDetailsAction(
                        FluentIterable.from(stops).first().get(),
                        FluentIterable.from(stops).last().get(),
                        customerType
                )).value;
        // A missing or failed region lookup leaves the region fields unset but does not change the
        // completion result.
        if (regionsDetailsResponse != null && regionsDetailsResponse.status == ResponseStatus.OK) {
            response.pickUpRegion = regionsDetailsResponse.pickUpRegion;
            response.dropOffRegion = regionsDetailsResponse.dropOffRegion;
        }
    }
}
