/*
 * Sends a survey confirmation for a booking to the server and, when the server answers OK, writes
 * the submitted rate and skip flag into the local BookingDetails row for that booking. The
 * constructor captures every input. execute builds the request, calls the survey REST service
 * through the manager, then updates the database with the injected DbManager. dbManager must
 * therefore be set before execute runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.rate;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.SurveyRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.ConfirmSurveyRequest;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class ConfirmSurveyAction extends ClientRestAction<BaseResponse> {

    /**
     * Set by ConfirmSurveyAction_Metacode.inject when it is given an app scope; execute touches it
     * only after an OK response.
     */
    @Inject
    protected DbManager dbManager;

    private UUID bookingId;
    private CustomerType customerType;
    private Integer rate;
    private List<AnswerDto> answers;
    private boolean skipped;
    private UUID surveyId;

    public ConfirmSurveyAction(UUID bookingId, CustomerType customerType, List<AnswerDto> answers, Integer rate,
                               boolean skipped, UUID surveyId) {
        this.bookingId = bookingId;
        this.customerType = customerType;
        this.rate = rate;
        this.answers = answers;
        this.skipped = skipped;
        this.surveyId = surveyId;
    }

    @Override
    public BaseResponse execute(ClientRestManager manager) throws RestError {
        // Only surveyId is checked; every other input may be null and is passed on as it is.
        Preconditions.checkNotNull(surveyId);
        ConfirmSurveyRequest confirmSurveyRequest = new ConfirmSurveyRequest();
        confirmSurveyRequest.customerType = customerType;
        confirmSurveyRequest.surveyId = surveyId;
        confirmSurveyRequest.skipped = skipped;
        // A null rate means no rating was given, so answers are left off the request as well;
        // skipped is sent in every case.
        if (rate != null) {
            confirmSurveyRequest.answers = answers;
            confirmSurveyRequest.rate = rate;
        }
        SurveyRestService service = manager.getService(SurveyRestService.class);
        BaseResponse confirmSurveyResponse = service.confirmSurvey(confirmSurveyRequest);
        // A null response or any status other than OK leaves the local row untouched, and the
        // response is still returned to the caller.
        if (confirmSurveyResponse != null && confirmSurveyResponse.status == ResponseStatus.OK) {
            try {
                UpdateBuilder ub = dbManager.getDao(BookingDetails.class).updateBuilder();
                // this.rate is written even when it is null, so a confirmation sent without a rate
                // stores null in RATE.
                ub.updateColumnValue("RATE", this.rate);
                ub.updateColumnValue("RATE_SKIPPED", confirmSurveyRequest.skipped);
                // Restricts the update to the single row whose id equals bookingId.
                ub.where().idEq(bookingId);
                ub.update();
            } catch (SQLException e) {
                // SQLException is checked and is not a RestError, so it is wrapped in an unchecked
                // exception to leave the method.
                throw new RuntimeException(e);
            }
        }
        return confirmSurveyResponse;
    }
}
