/*
 * Modal form for typing a value for one reference field, with a non-blank entry checked on the
 * server before it is stored. On save, a new Reference holding the typed text is built, its
 * parents are collected by following dependOn through the shared references list, and the chain,
 * root first, goes to DataLoadingModel.checkReference. On success, the value of the last reference
 * in the response is written to reference.value and the fragment goes back; blank text clears the
 * value with no request. When opened from the option list's add button, the fragment also removes
 * itself after saving or cancelling.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceValidationResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class ReferenceValueModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    @Retain
    protected Reference reference;

    @Retain
    protected ArrayList<Reference> references;

    /**
     * True when opened from the option list's add button: the field starts empty and the fragment
     * removes itself on close.
     */
    @Retain
    protected boolean addNewValue;

    @FindView
    protected TextView titleTextView;

    @FindView
    protected CustomFontEditText editText;

    private DataLoadingModel dataLoadingModel = new DataLoadingModel();

    public static ReferenceValueModalFragment newInstance(CustomerType customerType,
            ArrayList<Reference> references,
            Reference reference,
            boolean addNewValue) {
        ReferenceValueModalFragment fragment = new ReferenceValueModalFragment();

        // customerType is not declared in this class and is set here next to the retained fields.
        fragment.customerType = customerType;
        fragment.references = references;
        fragment.reference = reference;
        fragment.addNewValue = addNewValue;

        return fragment;
    }

    @Override
    public int getContentLayoutResId() {
        // Uses the driver-notes layout; the title and edit field are bound by their ids in the
        // metacode.
        return R.layout.layout__add_driver_notes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoadingModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        dataLoadingModel.unregisterObserver(this);

        // release is skipped unless the activity is finishing.
        if (getActivity().isFinishing()) {
            dataLoadingModel.release();
        }

        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return reference.name;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tooltip becomes the prompt when it is non-empty; otherwise a default title string is
        // shown.
        if (StringUtils.isNotEmpty(reference.tooltip)) {
            titleTextView.setText(reference.tooltip);
        } else {
            titleTextView.setText(R.string.referencesFragment_enterValueTitle);
        }

        editText.setCustomerType(customerType);

        // Pre-fills only when editing an existing value, with the cursor at the end: a value of
        // "1234" puts the selection at 4.
        if (!addNewValue) {
            if (StringUtils.isNotBlank(reference.value)) {
                editText.setText(reference.value);
                editText.setSelection(reference.value.length());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted so that focus and the keyboard request run after work already queued on the UI
        // thread.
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
        UiHelper.hideKeyboard(editText);

        // After the base handling, a fragment opened to add a new value also removes itself from
        // the fragment manager.
        super.onNegativeButtonClick();

        if (addNewValue) {
            Logger.INSTANCE.i("Close self");
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onPositiveButtonClick() {
        if (StringUtils.isNotBlank(editText.getText().toString())) {
            Logger.INSTANCE.d("Check reference");

            // this.reference.value is only changed after validation succeeds; the request uses
            // this new instance.
            Reference reference = new Reference(this.reference, editText.getText().toString());
            // Example: if C depends on B and B depends on A, the call returns [A, B] and C is
            // appended, so [A, B, C] is sent.
            ArrayList<Reference> referenceList = getParentReferences(reference, new ArrayList<Reference>());
            referenceList.add(reference);

            dataLoadingModel.checkReference(referenceList);
        } else {
            Logger.INSTANCE.d("Select reference: back");
            // Blank text clears the value without a server request.
            setReferenceValue(null);
        }
    }

    /**
     * Walks dependOn upward and inserts each match at index 0 so ancestors come first; only the
     * first match per level is used, and the walk stops at a null dependOn or when nothing
     * matches.
     */
    private ArrayList<Reference> getParentReferences(Reference reference, ArrayList<Reference> referenceList) {
        if (reference.dependOn != null) {
            for (Reference parentReference : references) {
                if (reference.dependOn.equals(parentReference.serverEntityId)) {
                    referenceList.add(0, parentReference);
                    getParentReferences(parentReference, referenceList);
                    break;
                }
            }
        }

        return referenceList;
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only CHECK_REFERENCE is handled; other task ids are ignored.
        switch (taskId) {
            // reference check task
            case C.tasks.CHECK_REFERENCE:
                startProgress();
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult taskResult, int taskId) {
        switch (taskId) {
            case C.tasks.CHECK_REFERENCE:
                stopProgress();

                ReferenceValidationResponse response = (ReferenceValidationResponse) taskResult.value;
                // The edited reference was sent last, and the value is taken from the last element
                // of the response list.
                if (response.status == ResponseStatus.OK) {
                    List<Reference> referenceList = response.references;
                    setReferenceValue(referenceList.get(referenceList.size() - 1).value);
                } else if (response.status == ResponseStatus.REFERENCE_VALIDATION_FAILED) {
                    ((ActivityDialogProvider) getActivity()).
                            showMessageFragment(getString(R.string.referencesValueFragment_validationFailedMsg,
                                    reference.name));
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                // The validation-failed message names the reference; any other status shows the
                // server's errorMessage.
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult taskResult, int taskId) {
        switch (taskId) {
            case C.tasks.CHECK_REFERENCE:
                stopProgress();
                // Progress stops before the connection problem is reported, for failures as well
                // as successes.
                onCheckWsConnectionProblem(taskResult);
                break;
        }
    }

    /**
     * Common exit for a blank entry and a successful check: stores the value (null clears it),
     * passes the reference and list to JobHelper, hides the keyboard and goes back.
     */
    private void setReferenceValue(String value) {
        Logger.INSTANCE.i("setReferenceValue: back");

        reference.value = value;
        JobHelper.removeSubReferenceValue(reference, references);

        UiHelper.hideKeyboard(editText);
        getActivity().onBackPressed();

        // A fragment opened to add a new value also removes itself after the back step.
        if (addNewValue) {
            Logger.INSTANCE.i("Close self");
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

}
