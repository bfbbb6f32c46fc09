/*
 * Prepares a job context for quickly rebooking or amending a stored booking. It requires a network
 * connection, reloads the booking from the local database by id, and gets a job context for the
 * operation type from the injected factory. For every type other than AMEND, it first checks that
 * service is available at the first stop and returns an ADDRESS_SEARCH_FAILED response if it is
 * not. It then appends a caption-only stop for as-directed or unknown-destination routes and keeps
 * only the special instructions the server still offers. Finally it wraps the context with the
 * customer type.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import android.app.Application;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.CheckAvailableServicesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadSpecialInstructionListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContextMetaFactory;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadSpecialInstructionsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.QuickBookingResponse;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class QuickBookingAction extends ClientRestAction<QuickBookingResponse> {

    /**
     * context and jobContextMetaFactory are set by QuickBookingAction_Metacode.inject and must be
     * in place before execute runs.
     */
    @Inject
    protected Application context;
    @Inject
    protected JobContextMetaFactory jobContextMetaFactory;

    private BookingDetails bookingDetails;
    private BookingOperationType operationType;

    public QuickBookingAction(BookingDetails bookingDetails, BookingOperationType operationType) {
        this.bookingDetails = bookingDetails;
        this.operationType = operationType;
    }

    @Override
    public QuickBookingResponse execute(ClientRestManager restManager) throws RestError {
        // The connection check comes first, so nothing touches the database or the REST layer
        // while offline.
        if (!AppUtils.checkInternetConnection()) {
            throw new RestNetworkError(context.getString(R.string.networkProblems));
        }
        // Only the argument's id is used; the booking is replaced by its database copy before the
        // context is built.
        bookingDetails = executeAction(new GetBookingDetailsByIdAction(bookingDetails.id));
        JobContext jobContext;
        if (operationType == BookingOperationType.AMEND) {
            jobContext = jobContextMetaFactory.getJobContext(bookingDetails, BookingOperationType.AMEND);
        } else {
            jobContext = jobContextMetaFactory.getJobContext(bookingDetails, operationType);
            // Availability is checked at the first stop's address for the booking's customer type.
            RestActionResult result = executeAction(
                    new CheckAvailableServicesAction(bookingDetails.customerType, jobContext.stops.get(0).address));
            // A null result or null value counts as available; only an explicit available=false
            // stops the flow.
            if (result != null) {
                CheckServicesResponse response = (CheckServicesResponse) result.value;
                if (response != null && !response.available) {
                    //service is unavailable on this stop
                    QuickBookingResponse bookingResponse =
                            new QuickBookingResponse(jobContext, bookingDetails.customerType);
                    bookingResponse.status = ResponseStatus.ADDRESS_SEARCH_FAILED;
                    return bookingResponse;
                }
            }
        }
        // asDirected takes precedence over destinationUnknown when both are set. For example,
        // asDirectedMinutes 45 uses the minutes string with "45", while 135 uses the hour string
        // with "2" and "15".
        if (jobContext.routeInfo != null && (jobContext.routeInfo.asDirected || jobContext.routeInfo.destinationUnknown)) {
            Address address = new Address();
            if (jobContext.routeInfo.asDirected) {
                if (jobContext.routeInfo.asDirectedMinutes <= 59) {
                    address.caption =
                            context.getString(R.string.bookingDetailsOptionsFragment_asDirected,
                                    String.valueOf(jobContext.routeInfo.asDirectedMinutes));
                } else {
                    address.caption =
                            context.getString(R.string.bookingDetailsOptionsFragment_asDirected_hour,
                                    String.valueOf(jobContext.routeInfo.asDirectedMinutes / 60),
                                    String.valueOf(jobContext.routeInfo.asDirectedMinutes % 60));
                }
            } else {
                address.caption = context.getString(R.string.bookingDetailsOptionsFragment_destinationUnknown);
            }

            // The synthetic stop is appended, so it becomes the last stop of the context.
            jobContext.stops.add(new Stop(address));
        }
        // Instructions are fetched only when the context already has some, for the booking's
        // service and the amend job id derived from the context.
        if (ArrayUtils.isNotEmpty(jobContext.instructions)) {
            RestActionResult actionResult = executeAction(
                    new LoadSpecialInstructionListAction(bookingDetails.service,
                            JobHelper.getAmendJobId(jobContext), true));
            // A failed action rethrows its error, which aborts the whole quick booking.
            if (actionResult.isSuccessful()) {
                ArrayList<SpecialInstruction> instructions = new ArrayList<>();
                LoadSpecialInstructionsResponse value = (LoadSpecialInstructionsResponse) actionResult.value;
                // A null or non-OK value leaves the list empty, which clears the context's
                // instructions. Matching follows server order: if the job has A and B and the
                // server offers B and C, only B is kept, and a code the server lists twice is
                // added twice.
                if (value != null && value.status == ResponseStatus.OK) {
                    for (SpecialInstructionFieldDto instruction : value.instructions) {
                        for (SpecialInstruction jobInstruction : jobContext.instructions) {
                            if (jobInstruction.code.equals(instruction.getCode())) {
                                instructions.add(jobInstruction);
                            }
                        }
                    }
                }
                jobContext.instructions = instructions;
            } else {
                throw actionResult.getError();
            }
        }
        return new QuickBookingResponse(jobContext, bookingDetails.customerType);
    }
}
