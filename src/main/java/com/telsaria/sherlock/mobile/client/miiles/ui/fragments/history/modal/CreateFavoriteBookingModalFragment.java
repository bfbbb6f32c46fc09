/*
 * Collects a name for a favourite booking, checks it locally and sends it through its own
 * JobHistoryModel, then reacts to the model's task callbacks. onViewCreated wires error clearing,
 * the keyboard Done action and the back button, and onResume focuses the field and opens the
 * keyboard. The positive button and Done share one path: validate, then request. The response
 * either finishes the activity, flags the name as taken or shows the server's error. The observer
 * is registered in onCreate and removed in onDestroy.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.CreateFavouriteBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

/**
 * Modal that asks for a favourite name. On success it returns the updated booking to the activity
 * with result C.results.CREATE_FAVOURITE_BOOKING.
 */
public class CreateFavoriteBookingModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    @Retain
    protected BookingDetails bookingDetails;
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    /**
     * Bound by the generated Metacode from the layout given by getContentLayoutResId.
     */
    @FindView
    protected CustomFontEditText favoriteEditText;
    @FindView
    protected TextInputLayout editLayout;

    /**
     * bookingDetails must be non-null because customerType is read from it and later passed to the
     * edit text.
     */
    public static CreateFavoriteBookingModalFragment newInstance(BookingDetails bookingDetails) {
        CreateFavoriteBookingModalFragment fragment = new CreateFavoriteBookingModalFragment();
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
        favoriteEditText.setCustomerType(customerType);
        // Any edit clears the error left by a failed validation or a taken name.
        favoriteEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                editLayout.setError(null);
            }
        });
        // Done goes through the same validation as the positive button; returning true consumes
        // it, and other actions return false.
        favoriteEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPositiveButtonClick();
                    return true;
                }
                return false;
            }
        });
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
        // Posted to the view's message queue so that focus and the keyboard are requested after
        // onResume has returned.
        favoriteEditText.post(new Runnable() {
            @Override
            public void run() {
                favoriteEditText.requestFocus();
                UiHelper.showKeyboard(favoriteEditText);
            }
        });
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.historyList_action_createFavorite_title);
    }

    @Override
    public void onPositiveButtonClick() {
        String favorite = favoriteEditText.getText().toString();
        // Blank is checked first, then length. Length counts the raw text, so a name of exactly
        // C.MAX_LENGTH_FAVOURITE_EDIT_TEXT characters passes and one more is rejected.
        if (StringUtils.isBlank(favorite)) {
            Logger.INSTANCE.d("Create favorite booking: error - name is blank");
            UiHelper.startErrorEditTextAnimation(editLayout, favoriteEditText);
            editLayout.setError(getString(R.string.historyList_action_createFavorite_errorEmpty));
        } else if (favorite.length() > C.MAX_LENGTH_FAVOURITE_EDIT_TEXT) {
            Logger.INSTANCE.d("Create favorite booking: error - name is too long");
            UiHelper.startErrorEditTextAnimation(editLayout, favoriteEditText);
            editLayout.setError(getString(R.string.historyList_action_createFavorite_errorTooLong));
        } else {
            Logger.INSTANCE.d("Create favorite booking");
            UiHelper.hideKeyboard(favoriteEditText);
            // The name is sent as typed, without trimming.
            jobHistoryModel.createFavouriteBooking(bookingDetails, favorite);
        }
    }

    @Override
    public void onNegativeButtonClick() {
        UiHelper.hideKeyboard(favoriteEditText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == C.tasks.CREATE_FAVOURITE_BOOKING) {
            startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Only task C.tasks.CREATE_FAVOURITE_BOOKING is handled here; other task results are ignored.
        if (taskId == C.tasks.CREATE_FAVOURITE_BOOKING) {
            // Progress stops only inside the task check, so other tasks leave it running.
            stopProgress();
            BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();
            CreateFavouriteBookingResponse createFavouriteBookingResponse = (CreateFavouriteBookingResponse)result.value;
            if (createFavouriteBookingResponse.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On create favorite booking result: back with result - " +
                        "CREATE_FAVOURITE_BOOKING");
                // The local booking takes the name returned by the server, not the typed text,
                // before it goes back to the activity.
                bookingDetails.favourite = true;
                bookingDetails.favouriteName = createFavouriteBookingResponse.favouriteName;
                Intent data = new Intent();
                data.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                activity.setResult(C.results.CREATE_FAVOURITE_BOOKING, data);
                activity.finish();
            } else if (createFavouriteBookingResponse.status == ResponseStatus.OPERATION_UNAVAILABLE) {
                UiHelper.startErrorEditTextAnimation(editLayout, favoriteEditText);
                editLayout.setError(getString(R.string.historyList_action_createFavorite_alreadyExists));
            } else {
                ((ActivityDialogProvider)getActivity()).showMessageFragment(
                        createFavouriteBookingResponse.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.CREATE_FAVOURITE_BOOKING) {
            stopProgress();
        }
        // The connection check runs for every failed task.
        onCheckWsConnectionProblem(result);
    }

    @Override
    public int getContentLayoutResId() {
        // This layout must contain the two ids that the Metacode looks up, or the bound fields
        // stay null.
        return R.layout.fragment__modal_create_favorite_booking;
    }
}
