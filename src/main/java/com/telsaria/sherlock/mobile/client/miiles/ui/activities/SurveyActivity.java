/*
 * Owns a JobHistoryModel and observes it: onCreate starts the load chain, and onTaskStarted,
 * onTaskSucceeded and onTaskFailed react to each step. A submitted survey, or a booking that
 * already has a rate, ends the activity with RESULT_OK and the booking under
 * "BOOKING_HISTORY_ITEM". Errors replace the fragment container with a message fragment. Once
 * cancelSurvey sets canceling, a later task failure finishes the activity as if the survey had
 * been submitted.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.QuestionDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.LoadSurveyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.TipsRangeResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey.SurveyContext;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey.SurveyModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.MessageModalFragment;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;
import java.util.UUID;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;

/**
 * The survey is loaded as a chain: survey (C.tasks.LOAD_SURVEY), then tips range (C.tasks.LOAD_TIPS_RANGE), then booking details (C.tasks.LOAD_BOOKING_DETAILS).
 * After that it either shows the survey or returns at once. Confirming is task C.tasks.CONFIRM_SURVEY. Every step
 * shares one SurveyContext stored under "SURVEY_CONTEXT".
 */
public class SurveyActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    /**
     * Set only by cancelSurvey. While true, onTaskFailed completes instead of showing an error.
     */
    @Retain
    protected boolean canceling = false;

    @Inject
    protected StorageBean storageBean;

    @Inject
    protected ActionExecutor executor;

    @Inject
    protected AnalyticsManager analyticsManager;

    protected JobHistoryModel jobHistoryModel;

    {
        // Created per activity instance in an initializer, so it exists before onCreate registers
        // this activity as observer.
        jobHistoryModel = new JobHistoryModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.INSTANCE.d("onCreate");
        super.onCreate(savedInstanceState);

        jobHistoryModel.registerObserver(this);

        setContentView(R.layout.activity__survey);

        // Both extras are read with casts. If one is missing, the null goes into the placeholder
        // booking and into loadSurvey.
        UUID bookingId = (UUID) getIntent().getSerializableExtra("BOOKING_HISTORY_ITEM_ID");
        CustomerType customerType = (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");

        // A placeholder booking holding only id and customer type, so the later chain steps can
        // read them before real details arrive. LOAD_BOOKING_DETAILS replaces it with the server's
        // booking.
        SurveyContext context = new SurveyContext();
        context.bookingDetails = new BookingDetails();
        context.bookingDetails.id = bookingId;
        context.bookingDetails.customerType = customerType;

        // Every later handler and cancelSurvey read this same object back by key, so fields filled
        // in one step are visible in the next.
        storageBean.store("SURVEY_CONTEXT", context);

        jobHistoryModel.loadSurvey(customerType, bookingId);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Reported on every onPostCreate, including when the activity is recreated.
        analyticsManager.bookingDone();
    }

    @Override
    public void onDestroy() {
        Logger.INSTANCE.d("onDestroy");
        // Always unregistered so a destroyed activity stops getting callbacks. The model is
        // released only when the activity is really finishing.
        jobHistoryModel.unregisterObserver(this);
        if (isFinishing())
            jobHistoryModel.release();
        super.onDestroy();
    }

    public void cancelSurvey() {
        Logger.INSTANCE.i("cancelSurvey: back");
        // Set before the confirm task starts, so if it fails, onTaskFailed goes to
        // onSubmitComplete.
        canceling = true;
        // Pops the top back-stack entry, for example the survey fragment added under "SURVEY".
        getSupportFragmentManager().popBackStack();
        SurveyContext context = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
        // Sends the current answers and rating with isSkipped true.
        submitSurvey(context, true);
    }

    /**
     * Needs context.survey, which only a successful survey load (task C.tasks.LOAD_SURVEY) sets.
     */
    public void submitSurvey(SurveyContext context, boolean isSkipped) {
        // The customer type comes from the activity's customerType member, not from
        // context.bookingDetails.
        UUID bookingId = context.bookingDetails.id;
        jobHistoryModel.confirmSurvey(bookingId, customerType, context.answers,
                context.rating, isSkipped, context.survey.id);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only tasks C.tasks.LOAD_SURVEY and C.tasks.CONFIRM_SURVEY show the dialog. Tasks C.tasks.LOAD_TIPS_RANGE and C.tasks.LOAD_BOOKING_DETAILS run while it is still up. It is
        // dismissed in C.tasks.LOAD_BOOKING_DETAILS, on any error, or on failure.
        switch (taskId) {
            case C.tasks.LOAD_SURVEY: // load survey
            case C.tasks.CONFIRM_SURVEY: // confirm survey
                showProgressDialog();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.LOAD_SURVEY: { // load survey
                // The cast relies on the model putting a LoadSurveyResponse in result.value for
                // this task id.
                LoadSurveyResponse loadSurveyResponse = (LoadSurveyResponse) result.value;
                if (loadSurveyResponse.status == ResponseStatus.OK) {
                    SurveyContext context = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
                    context.survey = loadSurveyResponse.survey;
                    List<QuestionDto> questions = context.survey.questions;
                    // Builds one empty AnswerDto per question, in question order and carrying its
                    // id and code; three questions give three answers. With no questions,
                    // context.answers is left as it was.
                    if (ArrayUtils.isNotEmpty(questions)) {
                        context.answers = Lists.newArrayListWithCapacity(questions.size());
                        for (QuestionDto qst : questions) {
                            AnswerDto answer = new AnswerDto(qst.id, qst.code);
                            context.answers.add(answer);
                        }
                    }
                    Logger.INSTANCE.i("On load survey result: load tips range");
                    // The progress dialog from LOAD_SURVEY stays up while this next request runs.
                    jobHistoryModel.loadTipsRange(context.bookingDetails.customerType, context.bookingDetails.id);
                } else {
                    dismissProgressDialog();
                    showMessageFragment(loadSurveyResponse.errorMessage);
                }
                break;
            }

            case C.tasks.LOAD_TIPS_RANGE: { // load tips range
                TipsRangeResponse tipsRangeResponse = (TipsRangeResponse) result.value;
                if (tipsRangeResponse.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On load tips range result: load booking details");
                    SurveyContext context = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
                    // Copies the range into a new list, so the context does not share the
                    // response's collection.
                    context.tipsRange = Lists.newArrayList(tipsRangeResponse.tipsRange);
                    jobHistoryModel.loadBookingDetails(context.bookingDetails.customerType, context.bookingDetails.id, true);
                } else {
                    dismissProgressDialog();
                    showMessageFragment(tipsRangeResponse.errorMessage);
                }
                break;
            }
            case C.tasks.LOAD_BOOKING_DETAILS: { // load booking details
                // Dismissed before the status check, so the dialog closes on both the OK and the
                // error path.
                dismissProgressDialog();

                BookingDetailsResponse response = (BookingDetailsResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    SurveyContext context = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
                    // Replaces the placeholder with the full booking; the rate check and both
                    // result intents use this object.
                    context.bookingDetails = response.booking;

                    // Region analytics are sent only when the response says regions were
                    // requested, since only then are pickUpRegion and dropOffRegion read.
                    if (response.isRegionsRequested())
                        analyticsManager.rideCompleted(
                                response.booking.customerType, response.booking.asap, response.booking.price,
                                response.booking.service.caption,
                                response.pickUpRegion.getCity(), response.dropOffRegion.getCity(),
                                response.pickUpRegion.getCaption(), response.dropOffRegion.getCaption(),
                                response.pickUpRegion.getZone(), response.dropOffRegion.getZone(),
                                response.journeyCompletionEta, response.pickupArrivalEta, response.surgePricing);

                    // A non-null rate means the booking is already rated, so the booking goes back
                    // at once and no survey appears.
                    if (response.booking.rate != null) {
                        Logger.INSTANCE.i("On load booking details result: rate is not null - back with result OK");
                        Intent intent = new Intent();
                        intent.putExtra("BOOKING_HISTORY_ITEM", context.bookingDetails);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Logger.INSTANCE.i("On load booking details result: show survey screen");
                        // commitAllowingStateLoss lets the transaction run even if the response
                        // arrives after the state was saved, at the cost of losing it if the
                        // activity is restored.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.animation__slide_in_up, 0, 0,  R.anim.animation__slide_out_bottom)
                                .addToBackStack("SURVEY")
                                .add(R.id.surveyActivity_fragmentContainer,
                                        SurveyModalFragment.newInstance(context.bookingDetails.customerType))
                                .commitAllowingStateLoss();
                    }
                } else
                    showMessageFragment(response.errorMessage);
                break;
            }
            case C.tasks.CONFIRM_SURVEY: { // confirm survey
                dismissProgressDialog();
                BaseResponse response = (BaseResponse) result.value;
                // BOOKING_ALREADY_PROCESSED counts as success, so a repeat submission still closes
                // the survey with RESULT_OK.
                if (response.status == ResponseStatus.OK
                        || response.status == ResponseStatus.BOOKING_ALREADY_PROCESSED)
                    onSubmitComplete();
                else
                    showMessageFragment(response.errorMessage);
                break;
            }
        }
    }

    public void onSubmitComplete() {
        Logger.INSTANCE.i("onSubmitComplete: back with result - OK");

        // Copies the rating chosen in the survey into the booking's rate, so the caller gets the
        // booking with its new rating.
        SurveyContext retrieve = (SurveyContext) storageBean.retrieve("SURVEY_CONTEXT");
        retrieve.bookingDetails.rate = retrieve.rating;

        Intent intent = new Intent();
        intent.putExtra("BOOKING_HISTORY_ITEM", retrieve.bookingDetails);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        dismissProgressDialog();

        // After a cancel, a failed confirm or load still ends the activity with RESULT_OK rather
        // than showing a network message.
        if (canceling)
            onSubmitComplete();
        else
            onCheckWsConnectionProblem(result);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish path and turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCheckWsConnectionProblem(RestActionResult result) {
        if (isFinishing())
            return;

        // A null result is reported as a network problem. A result with no networkError that still
        // failed counts as a server error.
        if (result == null || !result.isSuccessful()) {
            int message;
            if (result != null && result.networkError == null)
                message = R.string.serverError;
            else
                message = R.string.networkProblems;
            showMessageFragment(R.drawable.ic_network_problem_modal, getString(message));
        }
    }

    @Override
    public void showMessageFragment(String message) {
        // Passes icon id 0. Android never assigns 0 to a resource, so it matches no drawable.
        showMessageFragment(0, message);
    }

    public void showMessageFragment(int icon, String message) {
        Logger.INSTANCE.i("showMessageFragment (message = \"%s\")", message);

        FragmentTransaction fTran = getSupportFragmentManager().beginTransaction();
        fTran.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
        // replace removes whatever the container holds, such as the survey fragment.
        // addToBackStack lets Back bring that fragment back.
        fTran.replace(R.id.surveyActivity_fragmentContainer, MessageModalFragment.newInstance(icon, message, customerType));
        fTran.addToBackStack(null);
        fTran.commitAllowingStateLoss();
    }
}
