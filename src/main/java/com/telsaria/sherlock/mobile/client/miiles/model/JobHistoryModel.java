package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.booking.GetBookingShareInfoAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.cancellation.CancelBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.cancellation.GetCancellationChargeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.complaint.CreateComplaintAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.complaint.LoadComplaintAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.CreateFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.HideBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadHistoryJobsDbAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsDbAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.QuickBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.RemoveFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.SearchHistoryBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.job.SendDriverNotesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.rate.ConfirmSurveyAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.rate.ConfirmTipsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.rate.LoadSurveyAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.rate.LoadSurveyResultAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.rate.LoadTipsRangeAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;

import java.util.List;
import java.util.UUID;

/**
 * Booking history, survey, tips, complaint and cancellation calls.
 */
public class JobHistoryModel extends ActiveModel {

    /**
     * Reads history from the local database, with task id 74. The web service loads below use 64
     * and 123.
     */
    public void loadDbHistoryList(boolean driverInfo) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadHistoryJobsDbAction(ProfileUtils.getLoginCustomerTypes(), driverInfo),
                "load-db-history-list", 74));
    }

    /**
     * Both loadWsHistoryList overloads share the name "load-ws-history-list" but use different ids
     * (64 and 123).
     */
    public void loadWsHistoryList(boolean isRiderAccountEnabled) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), isRiderAccountEnabled),
                "load-ws-history-list", 64));
    }

    /**
     * clearList and countToLoad go to the action unchanged. No bounds check on countToLoad happens
     * here.
     */
    public void loadWsHistoryList(boolean clearList, int countToLoad) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), clearList, countToLoad),
                "load-ws-history-list", 123));
    }

    public void loadSurveyResult(CustomerType customerType, UUID surveyId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadSurveyResultAction(customerType, surveyId),
                "load-survey-result", 65));
    }

    public void loadTipsRange(CustomerType customerType, UUID customerFareId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadTipsRangeAction(customerType, customerFareId),
                "load-tips-range", 78));
    }

    public void loadSurvey(CustomerType customerType, UUID customerFareId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadSurveyAction(customerType, customerFareId),
                "load-survey", 77));
    }

    /**
     * psatValue is a boxed Integer and may be null. It is passed on unchanged.
     */
    public void confirmSurvey(UUID surveyId, CustomerType customerType, List<AnswerDto> answers, Integer psatValue,
                              boolean clearFavouriteComplaint, UUID customerFareId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new ConfirmSurveyAction(surveyId, customerType, answers, psatValue,
                clearFavouriteComplaint, customerFareId), "confirm-survey", 79));
    }

    /**
     * loadTipsRange (78) and confirmTips (80) are keyed by customerFareId, like loadSurvey (77).
     */
    public void confirmTips(CustomerType customerType, UUID customerFareId, PriceField tips) {
        ActiveModel.execute(this, new ActiveModelTask<>(new ConfirmTipsAction(customerType, customerFareId, tips),
                "confirm-tips", 80));
    }

    public void loadComplaint(CustomerType customerType, UUID complaintId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadComplaintAction(customerType, complaintId),
                "load-complaint", 66));
    }

    public void createComplaint(BookingDetails bookingDetails, String comment) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CreateComplaintAction(bookingDetails, comment), "create-complaint", 71));
    }

    /**
     * The web service and database detail loads share name "load-booking-details" and id 67.
     */
    public void loadBookingDetails(CustomerType customerType, UUID jobId, boolean fromTripOverview) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadJobDetailsAction(customerType, jobId, fromTripOverview),
                "load-booking-details", 67));
    }

    /**
     * Only the job id is passed, with no customer type, unlike loadBookingDetails.
     */
    public void loadBookingDetailsFromDb(UUID jobId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadJobDetailsDbAction(jobId),
                "load-booking-details", 67));
    }

    public void hideBooking(BookingDetails bookingDetails) {
        ActiveModel.execute(this, new ActiveModelTask<>(new HideBookingAction(bookingDetails), "hide-booking", 68));
    }

    /**
     * Both overloads share "cancel-booking" and id 69. One takes the full BookingDetails, the
     * other only jobId and jobType.
     */
    public void cancelBooking(BookingDetails bookingDetails) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CancelBookingAction(bookingDetails), "cancel-booking", 69));
    }

    public void cancelBooking(UUID jobId, CustomerType jobType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CancelBookingAction(jobId, jobType), "cancel-booking", 69));
    }

    public void getCancellationCharge(BookingDetails bookingDetails) {
        ActiveModel.execute(this, new ActiveModelTask<>(new GetCancellationChargeAction(bookingDetails), "get-cancellation-charge", 70));
    }

    /**
     * Both overloads share "get-cancellation-charge" and id 70.
     */
    public void getCancellationCharge(UUID jobId, CustomerType jobType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new GetCancellationChargeAction(jobId, jobType), "get-cancellation-charge", 70));
    }

    public void createFavouriteBooking(BookingDetails bookingDetails, String name) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CreateFavouriteBookingAction(bookingDetails, name), "create-favourite-booking", 72));
    }

    public void removeFavouriteBooking(BookingDetails bookingDetails) {
        ActiveModel.execute(this, new ActiveModelTask<>(new RemoveFavouriteBookingAction(bookingDetails), "remove-favourite-booking", 75));
    }

    /**
     * The task name is built from the operation type. If getId() returns "x", the name is
     * "x-booking". A null bookingType throws NullPointerException here, before anything is queued.
     */
    public void quickBooking(BookingDetails bookingDetails, BookingOperationType bookingType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new QuickBookingAction(bookingDetails, bookingType),
                bookingType.getId() + "-booking", 73));
    }

    /**
     * Customer types come from ProfileUtils at call time. searchFavourite is passed on to the
     * action.
     */
    public void searchHistoryBooking(String target, boolean searchFavourite) {
        ActiveModel.execute(this, new ActiveModelTask<>(new SearchHistoryBookingAction(ProfileUtils.getLoginCustomerTypes(),
                target, searchFavourite), "search-history-booking", 76));
    }

    public void loadBookingLink(UUID jobId, CustomerType customerType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new GetBookingShareInfoAction(jobId, customerType),
                "load-booking-link", 116));
    }

    public void sendDriverNotesAction(String notes, BookingDetails booking) {
        ActiveModel.execute(this, new ActiveModelTask<>(new SendDriverNotesAction(notes, booking), "send-driver-notes", 118));
    }
}
