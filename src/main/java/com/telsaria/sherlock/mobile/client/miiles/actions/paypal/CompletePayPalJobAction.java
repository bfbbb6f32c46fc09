/*
 * Completes a PayPal payment for a job from the payment feedback and, on success, adds pick-up and
 * drop-off region details to the confirm response. execute checks the customer type and feedback,
 * sends them to completePayment and, only on an OK status, runs a LoadRegionsDetailsAction through
 * the inherited actionExecutor. That nested action takes the first and last entries of stops. If
 * the region lookup fails, the region fields keep whatever the server returned, and the confirm
 * response is returned either way.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionsDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.PayPalFeedbackRequest;

import java.util.List;

public class CompletePayPalJobAction extends ClientRestAction<ConfirmJobResponse> {
    private PayPalFeedbackDto feedback;
    private CustomerType customerType;
    /**
     * Stops in route order; only the first (pick-up) and last (drop-off) are read. A single stop
     * is used as both, and an empty list makes Guava's Optional.get throw IllegalStateException
     * when the regions are requested.
     */
    private List<Stop> stops;

    public CompletePayPalJobAction(PayPalFeedbackDto feedback, CustomerType customerType, List<Stop> stops) {
        this.feedback = feedback;
        this.customerType = customerType;
        this.stops = stops;
    }

    @Override
    public ConfirmJobResponse execute(ClientRestManager clientRestManager) throws RestError {
        // Both values are checked before the network call; stops is not checked here and is first
        // used only after an OK status.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(feedback);
        PayPalFeedbackRequest request = new PayPalFeedbackRequest();
        request.customerType = customerType;
        request.feedback = feedback;

        ConfirmJobResponse confirmJobResponse = clientRestManager.getService(PayPalRestService.class).completePayment(request);
        if (confirmJobResponse.status == ResponseStatus.OK) {
            requestRegionsDetails(confirmJobResponse);
        }
        return confirmJobResponse;
    }

    private void requestRegionsDetails(ConfirmJobResponse confirmResponse) {
        // For example, stops [A, B, C] ask for regions between A and C; B is ignored.
        LoadRegionsDetailsAction loadRegionsDetailsAction = new LoadRegionsDetailsAction(FluentIterable.from(stops).first().get(), FluentIterable.from(stops).last().get(), customerType);
        // The nested action's result is read through its value field, which may be null; the check
        // below handles that case.
        RegionsDetailsResponse response = actionExecutor.execute(loadRegionsDetailsAction).value;
        // The regions are copied only on an OK status, so a failed lookup never overwrites the
        // confirm response's own region fields.
        if (response != null && response.status == ResponseStatus.OK) {
            confirmResponse.pickUpRegion = response.pickUpRegion;
            confirmResponse.dropOffRegion = response.dropOffRegion;
        }
    }
}
