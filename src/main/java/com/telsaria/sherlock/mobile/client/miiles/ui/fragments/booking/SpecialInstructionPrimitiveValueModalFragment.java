/*
 * Lets the user enter one typed value (a whole number, a decimal or free text) for a single
 * special instruction in a full-height modal, then returns that instruction to the calling
 * activity as a result. The fragment observes its DataLoadingModel from onCreate until onDestroy.
 * A non-blank submit sends a copy of the instruction, holding the typed value, for validation, and
 * the task callbacks decide what happens next. The back arrow, a blank submit and an accepted
 * validation all end in setInstructionValue, which writes the value into the retained instruction,
 * hides the keyboard and finishes the activity with RESULT_OK.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.InstructionParameterType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ValidateSpecialInstructionsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class SpecialInstructionPrimitiveValueModalFragment extends BaseSubmitModalFragment
        implements ActiveModel.Observer {

    // task id of the special instruction validation request
    private static final int VALIDATE_SPECIAL_INSTRUCTIONS_TASK_ID = C.tasks.CHECK_SPECIAL_INSTRUCTIONS;

    @FindView
    protected CustomFontTextView specialInstructionTitleTextView;

    @FindView
    protected TextInputLayout noteTextInputLayout;

    @FindView
    protected CustomFontEditText editText;

    /**
     * Set by newInstance and carried across recreation through the saved bundle;
     * setInstructionValue overwrites its value, and it is the object put into the result intent.
     */
    @Retain
    protected SpecialInstruction instruction;

    /**
     * Owned by this fragment, which observes it only between onCreate and onDestroy.
     */
    private DataLoadingModel dataLoadingModel = new DataLoadingModel();

    public static SpecialInstructionPrimitiveValueModalFragment newInstance(CustomerType customerType, SpecialInstruction instruction) {
        SpecialInstructionPrimitiveValueModalFragment fragment = new SpecialInstructionPrimitiveValueModalFragment();
        fragment.customerType = customerType;
        fragment.instruction = instruction;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataLoadingModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        dataLoadingModel.unregisterObserver(this);
        // On a configuration change the activity is not finishing, so the model is only
        // unregistered and not released.
        if (getActivity().isFinishing()) {
            dataLoadingModel.release();
        }
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return instruction.name;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set fragmentLayout
        FrameLayout.LayoutParams fragmentLayoutParams = (FrameLayout.LayoutParams) fragmentLayout.getLayoutParams();
        fragmentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fragmentLayout.setLayoutParams(fragmentLayoutParams);
        fragmentLayout.setClickable(true);

        // set contentLayout
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentLayoutParams.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setClickable(true);

        // close button
        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                // Closing with the back arrow sends back the instruction's existing value
                // unchanged, so the caller still receives RESULT_OK with the original value rather
                // than a cancellation.
                setInstructionValue(instruction.value);
            }
        });
        setToolbarLeftButtonFilter(UiHelper.getCustomerTypePrimaryColor(customerType));

        LinearLayout.LayoutParams noteTextInputLayoutParams = (LinearLayout.LayoutParams) noteTextInputLayout.getLayoutParams();
        noteTextInputLayoutParams.setMargins(AppUtils.dpToPx(16), AppUtils.dpToPx(32),
                AppUtils.dpToPx(16), AppUtils.dpToPx(0));
        noteTextInputLayout.setLayoutParams(noteTextInputLayoutParams);

        specialInstructionTitleTextView.setVisibility(View.GONE);

        // The keyboard follows the parameter type: INTEGER allows a sign, FLOAT also allows a
        // decimal point, and STRING gets multi-line text; any other type keeps the layout's
        // default hint and input type.
        if (instruction.field.getParameterType() == InstructionParameterType.INTEGER) {
            editText.setHint(R.string.optionsFragment_enterNumberTitle);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (instruction.field.getParameterType() == InstructionParameterType.FLOAT) {
            editText.setHint(R.string.optionsFragment_enterNumberTitle);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (instruction.field.getParameterType() == InstructionParameterType.STRING) {
            editText.setHint(R.string.optionsFragment_enterNoteTitle);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        titleTextView.setTextSize(24);
        editText.setLines(5);
        editText.setCustomerType(customerType);

        // Prefill an existing value and put the cursor at its end; for example, a stored "12"
        // leaves the cursor at index 2.
        if (StringUtils.isNotBlank(instruction.value)) {
            editText.setText(instruction.value);
            editText.setSelection(instruction.value.length()); // set cursor position
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting defers the focus request and the keyboard until the edit text's message queue
        // runs, after the current resume pass has finished.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                UiHelper.showKeyboard(editText);
            }
        });
    }

    @Override
    public void onNegativeButtonClick() {
        // Hide the keyboard before the base class handles the cancel.
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onPositiveButtonClick() {
        String value = editText.getText().toString();

        // Blank input skips validation and clears the instruction's value to null.
        if (StringUtils.isNotBlank(value)) {
            Logger.INSTANCE.d("Check special instruction");

            // The copy carries only typeId, name, code and the typed text. The original
            // instruction is not changed until validation succeeds.
            SpecialInstruction currentInstuction = new SpecialInstruction();
            currentInstuction.typeId = instruction.typeId;
            currentInstuction.name = instruction.name;
            currentInstuction.code = instruction.code;
            currentInstuction.value = editText.getText().toString();

            // The outcome arrives later through onTaskStarted, onTaskSucceeded or onTaskFailed,
            // all keyed by the validation task id.
            dataLoadingModel.checkSpecialInstructions(Collections.singletonList(currentInstuction), customerType);
        } else {
            Logger.INSTANCE.d("Special instruction selected: back");
            setInstructionValue(null);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.layout__add_driver_notes;
    }

    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == VALIDATE_SPECIAL_INSTRUCTIONS_TASK_ID) {
            startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == VALIDATE_SPECIAL_INSTRUCTIONS_TASK_ID) {
            stopProgress();
            // The request held a single instruction, so the first returned entry holds the
            // server's value, and that value is stored instead of the typed text.
            ValidateSpecialInstructionsResponse res = (ValidateSpecialInstructionsResponse) result.value;
            if (res.status == ResponseStatus.OK) {
                setInstructionValue(res.instructions.get(0).value);
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(res.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == VALIDATE_SPECIAL_INSTRUCTIONS_TASK_ID) {
            stopProgress();
            // Network failures go to the base class's connection-problem handling, and the modal
            // stays open.
            onCheckWsConnectionProblem(result);
        }
    }

    /**
     * Changes the retained instruction in place, returns it under SPECIAL_INSTRUCTION with
     * RESULT_OK, and finishes with a slide-out-to-bottom animation. If the fragment is no longer
     * attached to an activity, only the in-memory value changes.
     */
    private void setInstructionValue(String value) {
        Logger.INSTANCE.i("setInstructionValue: back");

        instruction.value = value;
        UiHelper.hideKeyboard(editText);
        if (getActivity() != null) {
            Intent resultData = new Intent();
            resultData.putExtra("SPECIAL_INSTRUCTION", instruction);
            getActivity().setResult(Activity.RESULT_OK, resultData);
            getActivity().finish();
            ActivityAnimationUtils.finishActivityOutBottom(getActivity());
        }
    }
}
