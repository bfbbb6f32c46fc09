/*
 * Shows a modal form with one text field in which the user enters a new lost property description
 * for a booking or edits an existing one, then submits it through LostPropertyActiveModel.
 * newInstance sets the booking, the mode and the existing item. onCreate registers the fragment as
 * the model's observer. onDestroy unregisters it and releases the model when the activity is
 * finishing. The positive button sends an add or an edit request depending on actionType. The
 * model's task callbacks then show progress, go back on an OK response, or show the server's error
 * message. bookingId, actionType and lostProperty are marked @Retain so they survive recreation of
 * the fragment.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LostPropertyActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class AddLostPropertyModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {
    public enum ActionType {
        ADD, EDIT
    }

    /**
     * Title pattern for EDIT mode: 24-hour time, day, short month name, then year. In an English
     * locale this gives a title such as "14:05 3 Mar 2021".
     */
    public static final String TITLE_DATE_FORMAT = "HH:mm d MMM yyyy";

    @Retain
    protected UUID bookingId;

    @Retain
    protected ActionType actionType;

    @Retain
    protected LostPropertyDto lostProperty;

    @FindView
    protected CustomFontEditText editText;

    /**
     * Each fragment instance builds its own model in this initializer, so a recreated fragment
     * starts with a new model object.
     */
    protected LostPropertyActiveModel lostPropertyModel = new LostPropertyActiveModel();


    /**
     * customerType is a field inherited from the base class. The EDIT check runs after all fields
     * are set, so a null DTO in EDIT mode makes Guava's checkNotNull throw NullPointerException
     * before the fragment is returned. ADD mode accepts null.
     */
    public static AddLostPropertyModalFragment newInstance(@NonNull CustomerType customerType, @NonNull UUID bookingId, @Nullable LostPropertyDto lostPropertyDto, @NonNull ActionType actionType) {
        AddLostPropertyModalFragment addLostPropertyModalFragment = new AddLostPropertyModalFragment();
        addLostPropertyModalFragment.customerType = customerType;
        addLostPropertyModalFragment.bookingId = bookingId;
        addLostPropertyModalFragment.lostProperty = lostPropertyDto;
        addLostPropertyModalFragment.actionType = actionType;

        // EDIT needs the DTO because onViewCreated reads its property, getTitleText reads its date
        // and onPositiveButtonClick reads its id.
        if(actionType == ActionType.EDIT) {
            Preconditions.checkNotNull(lostPropertyDto);
        }
        return addLostPropertyModalFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is added here and removed in onDestroy, so task callbacks can arrive at any
        // point in between, including while the view is being rebuilt.
        lostPropertyModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editText.setCustomerType(customerType);
        // Keeps submit disabled while the field is empty. Deleting the last character disables it,
        // and typing one character enables it again.
        editText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    positiveButton.setEnabled(false);
                } else {
                    positiveButton.setEnabled(true);
                }
            }
        });

        // In ADD mode the field starts empty, so the button starts disabled. In EDIT mode the
        // setText call below fires the listener above, which enables the button when the stored
        // text is non-empty.
        if(actionType == ActionType.ADD) {
            positiveButton.setEnabled(false);
        }
        if(actionType == ActionType.EDIT) {
            editText.setText(lostProperty.property);
        }

        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                UiHelper.hideKeyboard(editText);
                getActivity().onBackPressed();
            }
        });

        setToolbarLeftButtonFilter(ContextCompat.getColor(getContext(), com.telsaria.china.R.color.black));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted to the view's message queue, so it runs after the current resume work. The cursor
        // is placed after any text loaded in EDIT mode.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
                UiHelper.showKeyboard(editText);
            }
        });
    }

    @Override
    public void onDestroy() {
        lostPropertyModel.unregisterObserver(this);
        // The model is released only when the activity is finishing, not when the fragment is
        // destroyed for recreation.
        if (getActivity().isFinishing()) {
            lostPropertyModel.release();
        }
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        switch (actionType) {
            case EDIT:
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TITLE_DATE_FORMAT, Locale.getDefault());
                return simpleDateFormat.format(lostProperty.date);
            case ADD :
                return getString(R.string.historyList_action_addLostProperty_title);
            default:
                return getString(R.string.historyList_action_addLostProperty_title);
        }
    }

    @Override
    public void onPositiveButtonClick() {
        UiHelper.hideKeyboard(editText);
        // Sends the field text exactly as entered. EDIT also passes the existing item's id, while
        // ADD does not.
        switch (actionType) {
            case EDIT:
                Logger.INSTANCE.d("Edit lost property click");
                lostPropertyModel.editLostProperty(bookingId, customerType, lostProperty.id, editText.getText().toString());
                break;
            case ADD:
                Logger.INSTANCE.d("Add lost property click");
                lostPropertyModel.addLostProperty(bookingId, customerType, editText.getText().toString());
                break;
        }
    }

    @Override
    public void onNegativeButtonClick() {
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }

    // C.tasks.ADD_LOST_PROPERTY and C.tasks.EDIT_LOST_PROPERTY are the add and edit lost property request tasks
    @Override
    public void onTaskStarted(int taskId) {
        // Task ids other than these two are ignored here, so the progress indicator tracks only
        // these requests.
        if(taskId == C.tasks.ADD_LOST_PROPERTY || taskId == C.tasks.EDIT_LOST_PROPERTY) {
            startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Only an OK status closes the form by going back. Any other status keeps the form open
        // and shows the response's errorMessage through the host activity, which must implement
        // ActivityDialogProvider or the cast fails.
        if(taskId == C.tasks.ADD_LOST_PROPERTY || taskId == C.tasks.EDIT_LOST_PROPERTY) {
            stopProgress();
            // result.value is cast directly, so both tasks must deliver a BaseResponse.
            BaseResponse baseResponse = (BaseResponse) result.value;
            if(baseResponse.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On lost property result: back");
                getActivity().onBackPressed();
            } else {
                ((ActivityDialogProvider)getActivity()).showMessageFragment(baseResponse.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if(taskId == C.tasks.ADD_LOST_PROPERTY || taskId == C.tasks.EDIT_LOST_PROPERTY) {
            stopProgress();
        }
        // Runs for every failed task, not only the two above, and after progress has been stopped.
        onCheckWsConnectionProblem(result);
    }


    @Override
    public int getContentLayoutResId() {
        // This layout must contain the id addLostPropertyModalFragment_editText, which the
        // find-view code binds to editText.
        return R.layout.fragment__modal_add_lost_property;
    }
}
