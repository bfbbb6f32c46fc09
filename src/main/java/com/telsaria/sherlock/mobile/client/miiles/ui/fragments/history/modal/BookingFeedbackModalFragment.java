/*
 * Full-screen modal where the user writes feedback on one past booking. newInstance stores the
 * booking and its customer type. onViewCreated fills in pickup, drop-off and date from the
 * booking, and onResume focuses the text field and opens the keyboard. The positive button sends
 * the text as a complaint through JobHistoryModel. The C.tasks.CREATE_COMPLAINT callbacks then
 * drive the progress indicator and either go back on an OK response or show the server's error
 * message.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class BookingFeedbackModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    @FindView
    protected CustomFontEditText feedbackEditText;

    @FindView
    protected TextView pickupTextView;

    @FindView
    protected TextView jobDateTextView;

    @FindView
    protected TextView dropoffTextView;

    /**
     * Set by newInstance and saved and restored through BookingFeedbackModalFragment_Metacode.
     * onViewCreated reads it straight away.
     */
    @Retain
    protected BookingDetails bookingDetails;

    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    /**
     * Fills both bookingDetails and customerType, which onViewCreated needs. A null booking throws
     * here.
     */
    public static BookingFeedbackModalFragment newInstance(BookingDetails bookingDetails) {
        BookingFeedbackModalFragment fragment = new BookingFeedbackModalFragment();
        fragment.bookingDetails = bookingDetails;
        fragment.customerType = bookingDetails.customerType;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //update stops
        HistoryViewHelper.updateStopListView(new HistoryViewHelper.StopsViewHolder(pickupTextView, dropoffTextView),
                bookingDetails.getStops(), bookingDetails.routeInfo, R.color.primary_text);
        // HH is a 24-hour clock, so a time of 14:05 shows as 14:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        jobDateTextView.setText(dateFormat.format(bookingDetails.date));

        feedbackEditText.setCustomerType(customerType);

        // The left toolbar arrow goes through the activity's onBackPressed, the same path a
        // successful complaint takes.
        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                getActivity().onBackPressed();
            }
        });

        setToolbarLeftButtonFilter(ContextCompat.getColor(getContext(), com.telsaria.china.R.color.black));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are queued with post, so they run on a later UI-thread pass rather
        // than inside onResume.
        feedbackEditText.post(new Runnable() {
            @Override
            public void run() {
                feedbackEditText.requestFocus();
                UiHelper.showKeyboard(feedbackEditText);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters every time; the model is released only when the activity is finishing.
        jobHistoryModel.unregisterObserver(this);
        if(getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_feedback_booking;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.historyItemActivity_feedbackAction);
    }

    @Override
    public void onPositiveButtonClick() {
        // Empty text does nothing: no request is sent, no message is shown and the keyboard stays
        // open.
        if(StringUtils.isNotEmpty(feedbackEditText.getText().toString())) {
            Logger.INSTANCE.d("Creating complaint");
            UiHelper.hideKeyboard(feedbackEditText);
            // The result comes back through the observer callbacks as task
            // C.tasks.CREATE_COMPLAINT.
            jobHistoryModel.createComplaint(bookingDetails, feedbackEditText.getText().toString());
        }
    }

    @Override
    public void onNegativeButtonClick() {
        // The keyboard is hidden before the parent handles the negative button.
        UiHelper.hideKeyboard(feedbackEditText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onTaskStarted(final int taskId) {
        switch (taskId) {
            // creating a complaint
            case C.tasks.CREATE_COMPLAINT:
                startProgress();
                break;
        }
    }

    @Override
    public void onTaskSucceeded(final RestActionResult result, final int taskId) {
        switch (taskId) {
            case C.tasks.CREATE_COMPLAINT:
                stopProgress();
                BaseResponse response = (BaseResponse) result.value;
                if(response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On create complaint result: back");
                    // Success leaves the modal through back navigation, without setting a result
                    // code.
                    getActivity().onBackPressed();
                } else {
                    ((ActivityDialogProvider)getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult result, final int taskId) {
        switch (taskId) {
            case C.tasks.CREATE_COMPLAINT:
                stopProgress();
                break;
        }
        // Connection problems are checked for every failed task, including ids other than
        // CREATE_COMPLAINT.
        onCheckWsConnectionProblem(result);
    }


}
