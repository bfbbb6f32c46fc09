/*
 * Queues booking-history work: history lists from the database or the web service, booking
 * details, surveys, tips, complaints, cancellation, favourites, quick booking, share links and
 * driver notes. Each call builds one action and passes it with a task name and a C.tasks id to
 * ActiveModel.execute. Methods are void and the class declares no fields, so nothing is returned
 * to the caller. The history list and search calls read the logged-in customer types from
 * ProfileUtils at call time; the other calls take all their inputs from the caller. Several
 * overloads and database/web pairs share a name and id, so those tasks cannot be told apart by id.
 */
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
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;

import java.util.List;
import java.util.UUID;

public class JobHistoryModel extends ActiveModel {

    /**
     * Reads history from the local database, with task id C.tasks.LOAD_DB_HISTORY_LIST. The web service loads below use C.tasks.LOAD_HISTORY_LIST
     * and C.tasks.LOAD_MORE_HISTORY_ITEMS.
     */
    public void loadDbHistoryList(boolean onlyDoneBooking) {
        // Takes no offset, unlike the second loadWsHistoryList overload.
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadHistoryJobsDbAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking),
                "load-db-history-list", C.tasks.LOAD_DB_HISTORY_LIST));
    }

    /**
     * Both loadWsHistoryList overloads share the name "load-ws-history-list" but use different ids
     * (C.tasks.LOAD_HISTORY_LIST and C.tasks.LOAD_MORE_HISTORY_ITEMS).
     */
    public void loadWsHistoryList(boolean onlyDoneBooking) {
        // Uses the two-argument action constructor, with no offset.
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking),
                "load-ws-history-list", C.tasks.LOAD_HISTORY_LIST));
    }

    /**
     * onlyDoneBooking and offset go to the action unchanged. No bounds check on offset happens
     * here.
     */
    public void loadWsHistoryList(boolean onlyDoneBooking, int offset) {
        // An offset of 0 still runs under C.tasks.LOAD_MORE_HISTORY_ITEMS, not
        // C.tasks.LOAD_HISTORY_LIST. The id is chosen by which overload is called, not by the
        // offset value.
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking, offset),
                "load-ws-history-list", C.tasks.LOAD_MORE_HISTORY_ITEMS));
    }

    /**
     * Loads the survey result for one job and customer type under C.tasks.LOAD_SURVEY_RESULT.
     */
    public void loadSurveyResult(CustomerType customerType, UUID jobId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadSurveyResultAction(customerType, jobId),
                "load-survey-result", C.tasks.LOAD_SURVEY_RESULT));
    }

    /**
     * Takes the same inputs as loadSurvey and loadSurveyResult; only the action and the id differ.
     */
    public void loadTipsRange(CustomerType customerType, UUID jobId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadTipsRangeAction(customerType, jobId),
                "load-tips-range", C.tasks.LOAD_TIPS_RANGE));
    }

    public void loadSurvey(CustomerType customerType, UUID jobId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadSurveyAction(customerType, jobId),
                "load-survey", C.tasks.LOAD_SURVEY));
    }

    /**
     * All six values go to ConfirmSurveyAction in this order, keyed by bookingId rather than a
     * jobId. psatValue is a boxed Integer, so null can be passed. skipped is sent alongside the
     * answers list, not in place of it.
     */
    public void confirmSurvey(UUID bookingId, CustomerType customerType, List<AnswerDto> answers, Integer psatValue,
                              boolean skipped, UUID surveyId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new ConfirmSurveyAction(bookingId, customerType, answers, psatValue,
                skipped, surveyId), "confirm-survey", C.tasks.CONFIRM_SURVEY));
    }

    /**
     * loadTipsRange (C.tasks.LOAD_TIPS_RANGE) and confirmTips (C.tasks.CONFIRM_TIPS) are keyed by jobId, like loadSurvey (C.tasks.LOAD_SURVEY).
     */
    public void confirmTips(CustomerType customerType, UUID jobId, PriceField tips) {
        // tips is a PriceField passed on as given; no amount check happens here.
        ActiveModel.execute(this, new ActiveModelTask<>(new ConfirmTipsAction(customerType, jobId, tips),
                "confirm-tips", C.tasks.CONFIRM_TIPS));
    }

    /**
     * Reads the complaint by job id, whereas createComplaint takes a BookingDetails.
     */
    public void loadComplaint(CustomerType customerType, UUID jobId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadComplaintAction(customerType, jobId),
                "load-complaint", C.tasks.LOAD_COMPLAINT));
    }

    public void createComplaint(BookingDetails bookingDetails, String comment) {
        // The comment text is passed as given, with no empty or length check here.
        ActiveModel.execute(this, new ActiveModelTask<>(new CreateComplaintAction(bookingDetails, comment), "create-complaint", C.tasks.CREATE_COMPLAINT));
    }

    /**
     * The web service and database detail loads share name "load-booking-details" and id C.tasks.LOAD_BOOKING_DETAILS.
     */
    public void loadBookingDetails(CustomerType customerType, UUID jobId, boolean fromTripOverview) {
        // Only the web service form carries fromTripOverview and a customer type.
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadJobDetailsAction(customerType, jobId, fromTripOverview),
                "load-booking-details", C.tasks.LOAD_BOOKING_DETAILS));
    }

    public void loadBookingDetailsFromDb(UUID jobId) {
        // Takes only jobId, yet its task has the same name and id as the web service load above.
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadJobDetailsDbAction(jobId),
                "load-booking-details", C.tasks.LOAD_BOOKING_DETAILS));
    }

    public void hideBooking(BookingDetails bookingDetails) {
        // Passes the whole BookingDetails object to HideBookingAction under C.tasks.HIDE_BOOKING.
        ActiveModel.execute(this, new ActiveModelTask<>(new HideBookingAction(bookingDetails), "hide-booking", C.tasks.HIDE_BOOKING));
    }

    /**
     * Both overloads share "cancel-booking" and id C.tasks.CANCEL_BOOKING. One takes the full BookingDetails, the
     * other only jobId and jobType.
     */
    public void cancelBooking(BookingDetails bookingDetails) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CancelBookingAction(bookingDetails), "cancel-booking", C.tasks.CANCEL_BOOKING));
    }

    public void cancelBooking(UUID jobId, CustomerType jobType) {
        // jobType here is a CustomerType and becomes the action's second argument.
        ActiveModel.execute(this, new ActiveModelTask<>(new CancelBookingAction(jobId, jobType), "cancel-booking", C.tasks.CANCEL_BOOKING));
    }

    public void getCancellationCharge(BookingDetails bookingDetails) {
        // Works from a full BookingDetails; the overload below works from jobId and jobType
        // instead.
        ActiveModel.execute(this, new ActiveModelTask<>(new GetCancellationChargeAction(bookingDetails), "get-cancellation-charge", C.tasks.GET_CANCELLATION_CHARGE));
    }

    /**
     * Both overloads share "get-cancellation-charge" and id C.tasks.GET_CANCELLATION_CHARGE.
     */
    public void getCancellationCharge(UUID jobId, CustomerType jobType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new GetCancellationChargeAction(jobId, jobType), "get-cancellation-charge", C.tasks.GET_CANCELLATION_CHARGE));
    }

    /**
     * The favourite's name is passed with the booking details and is not checked here.
     */
    public void createFavouriteBooking(BookingDetails bookingDetails, String name) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CreateFavouriteBookingAction(bookingDetails, name), "create-favourite-booking", C.tasks.CREATE_FAVOURITE_BOOKING));
    }

    public void removeFavouriteBooking(BookingDetails bookingDetails) {
        // Removal takes only the BookingDetails; no name is needed.
        ActiveModel.execute(this, new ActiveModelTask<>(new RemoveFavouriteBookingAction(bookingDetails), "remove-favourite-booking", C.tasks.REMOVE_FAVOURITE_BOOKING));
    }

    /**
     * The task name is built from the operation type: if bookingType.getId() gives x, the name is
     * "x-booking", while the id is always C.tasks.QUICK_BOOKING. The action is built before
     * getId() is called, so a null bookingType throws NullPointerException before execute runs.
     */
    public void quickBooking(BookingDetails bookingDetails, BookingOperationType bookingType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new QuickBookingAction(bookingDetails, bookingType),
                bookingType.getId() + "-booking", C.tasks.QUICK_BOOKING));
    }

    /**
     * Customer types come from ProfileUtils at call time. onlyDoneBooking is passed on to the
     * action.
     */
    public void searchHistoryBooking(String searchText, boolean onlyDoneBooking) {
        // searchText goes to the action as given, so an empty search string is not filtered out
        // here.
        ActiveModel.execute(this, new ActiveModelTask<>(new SearchHistoryBookingAction(ProfileUtils.getLoginCustomerTypes(),
                searchText, onlyDoneBooking), "search-history-booking", C.tasks.SEARCH_HISTORY_BOOKING));
    }

    /**
     * Builds GetBookingShareInfoAction from jobId and customerType under the name
     * "load-booking-link".
     */
    public void loadBookingLink(UUID jobId, CustomerType customerType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new GetBookingShareInfoAction(jobId, customerType),
                "load-booking-link", C.tasks.LOAD_BOOKING_LINK));
    }

    public void sendDriverNotesAction(String notes, BookingDetails booking) {
        // notes comes before booking both here and in the action constructor; neither is checked.
        ActiveModel.execute(this, new ActiveModelTask<>(new SendDriverNotesAction(notes, booking), "send-driver-notes", C.tasks.SEND_DRIVER_NOTES));
    }
}
