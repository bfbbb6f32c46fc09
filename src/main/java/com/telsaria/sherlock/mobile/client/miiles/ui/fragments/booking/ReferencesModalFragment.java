/*
 * Shows booking references as tappable rows and checks them before handing them back to the
 * calling activity. Rows are built from the references list and tagged with each reference's
 * server id, which lets validation find a row again. Tapping a row opens a value or option editor
 * fragment on the back stack. Done first checks the fields locally, then asks DataLoadingModel to
 * check the references. This fragment observes that model from onCreate to onDestroy, and an OK
 * response puts the returned references into the activity result under "REFERENCES" and goes back.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceValidationResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class ReferencesModalFragment extends BaseModalFragment implements ActiveModel.Observer {
    /**
     * Runs the server-side reference check. It is created with each fragment instance and released
     * only when the activity is finishing.
     */
    private DataLoadingModel dataLoadingModel = new DataLoadingModel();

    @FindView protected LinearLayout referenceListLayout;
    @FindView protected ModalFragmentToolbarView toolbarView;
    @FindView protected CustomerTypeButton doneButton;

    /**
     * The list that is shown and checked here. It is passed unchanged to the editor fragments and
     * kept across recreation through the saved-state bundle.
     */
    @Retain protected ArrayList<Reference> references;

    /**
     * Fields are set directly instead of through arguments. references must be non-null, because
     * addReferenceViews iterates over it.
     */
    public static ReferencesModalFragment newInstance(CustomerType customerType, ArrayList<Reference> references) {
        ReferencesModalFragment fragment = new ReferencesModalFragment();
        fragment.customerType = customerType;
        fragment.references = references;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterObserver in onDestroy. Between the two, this model's task events
        // arrive in onTaskStarted, onTaskSucceeded and onTaskFailed.
        dataLoadingModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_references, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Close behaves like the system back key, so the back-stack check in onDestroy decides
        // whether the activity also finishes.
        toolbarView.addCloseButton(R.drawable.ic_navigation_close, customerType, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });

        doneButton.setCustomerType(customerType);
        doneButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The server check starts only after local validation passes. A failure marks the
                // first bad row and sends nothing.
                if (checkRequiredFields()) {
                    Logger.INSTANCE.d("Done button click: check reference");
                    dataLoadingModel.checkReference(references);
                }
            }
        });

        addReferenceViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pan mode moves the window instead of resizing it, so the row layout keeps its size when
        // the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Rebuilds every row from the list on each call. Each reference gets one row, its name gets "
     * *" when it is mandatory, and the value line is hidden when the value is null. For example, a
     * mandatory "PO number" with no value shows "PO number *" and no value line.
     */
    private void addReferenceViews() {
        referenceListLayout.removeAllViews();

        for (final Reference reference : references) {
            View referenceView = View.inflate(getContext(), R.layout.layout__item_reference, null);

            TextView referenceNameTextView = (TextView) referenceView.findViewById(R.id.referenceItem_nameTextView);
            final TextView referenceValueTextView = (TextView) referenceView.findViewById(R.id.referenceItem_valueTextView);

            referenceNameTextView.setText(reference.mandatory ? reference.name + " *" : reference.name);

            referenceValueTextView.setVisibility(View.VISIBLE);
            if (reference.value != null) {
                referenceValueTextView.setText(reference.value);
            } else {
                referenceValueTextView.setVisibility(View.GONE);
            }

            // checkRequiredFields finds this row later through this tag. If two references share
            // an id, findViewWithTag returns the first matching row.
            referenceView.setTag(reference.serverEntityId);

            referenceView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Reference view click: show reference value dialog");
                    showReferenceValueFragment(reference);
                }
            });

            // The row is added first and removed again below if it must be hidden. A hidden row is
            // therefore absent from the layout, and a tag lookup for it finds nothing.
            referenceListLayout.addView(referenceView);

            // a dependent reference is hidden while its master reference has no value
            if (reference.dependOn != null) {
                // Only the first reference with the matching id is consulted. If no reference
                // matches, the dependent row stays visible.
                for (Reference tmpReference : references) {
                    if (reference.dependOn.equals(tmpReference.serverEntityId)) {
                        if (StringUtils.isBlank(tmpReference.value)) {
                            referenceListLayout.removeView(referenceView);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        dataLoadingModel.unregisterObserver(this);
        // The model is released only when the whole activity is going away, not when just this
        // fragment is destroyed.
        if (getActivity().isFinishing()) {
            dataLoadingModel.release();
        }
        super.onDestroy();
        // If no back-stack entry is left, this fragment was the last screen, so the hosting
        // activity is closed as well.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    /**
     * Replaces this fragment in the activity's container with an editor for one reference and adds
     * the change to the back stack. Going back recreates this view, and onViewCreated rebuilds the
     * rows from the list.
     */
    private void showReferenceValueFragment(Reference reference) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
        // showOptions chooses the option editor, which also receives the master reference's
        // current value. Otherwise the free-text value editor opens.
        if (!reference.showOptions) {
            Logger.INSTANCE.i("Show reference value dialog");
            fragmentTransaction.replace(R.id.baseActionActivity_fragmentContainer,
                    ReferenceValueModalFragment.newInstance(customerType, references, reference, false));
        } else {
            Logger.INSTANCE.i("Show reference option dialog");
            fragmentTransaction.replace(R.id.baseActionActivity_fragmentContainer,
                    ReferenceOptionModalFragment.newInstance(customerType, references, reference, getMasterValue(reference)));
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Nullable
    private String getMasterValue(Reference reference) {
        if (reference.dependOn == null)
            return null;

        for (Reference tmpReference : references) {
            if (reference.dependOn.equals(tmpReference.serverEntityId)) {
                return tmpReference.value;
            }
        }

        return null;
    }

    /**
     * Stops at the first failing reference, colours its name with the error colour, animates its
     * row and returns false. A mandatory reference with a blank value fails unless it depends on
     * another and its row is hidden. A non-null value must match the whole pattern: "\d{4}" rejects "12345".
     * An empty list passes.
     */
    private boolean checkRequiredFields() {
        if (ArrayUtils.isNotEmpty(references)) {
            for (Reference reference : references) {
                if ((BooleanUtils.isTrue(reference.mandatory) && StringUtils.isBlank(reference.value) && reference.dependOn == null)
                        || (reference.value != null && StringUtils.isNotBlank(reference.pattern) && !reference.value.matches(reference.pattern))
                        || (BooleanUtils.isTrue(reference.mandatory) && StringUtils.isBlank(reference.value)
                                && referenceListLayout.findViewWithTag(reference.serverEntityId) != null)) {
                    TextView referenceNameTextView = (TextView) referenceListLayout.findViewWithTag(reference.serverEntityId)
                            .findViewById(R.id.referenceItem_nameTextView);
                    // Nothing here restores the colour, so the name stays red until the rows are
                    // next rebuilt.
                    referenceNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.error_color));
                    UiHelper.startErrorEditTextAnimation(
                            referenceListLayout.findViewWithTag(reference.serverEntityId), null);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onTaskStarted(int type) {
        // Only task type C.tasks.CHECK_REFERENCE is handled; other types are ignored here and in the two callbacks
        // below.
        if (type == C.tasks.CHECK_REFERENCE) {
            // The button shows progress until one of the two callbacks below stops it.
            doneButton.startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int type) {
        if (type == C.tasks.CHECK_REFERENCE) {
            doneButton.stopProgress();
            // The cast relies on the CHECK_REFERENCE task producing a ReferenceValidationResponse.
            ReferenceValidationResponse response = (ReferenceValidationResponse) actionResult.value;
            if (response.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On check reference result: back");
                Intent intent = new Intent();
                // The caller receives the references from the server response, not the local list,
                // copied into an ArrayList for the extra.
                intent.putExtra("REFERENCES", new ArrayList<>(response.references));
                // The result is set before going back, so it is already in place if going back
                // finishes the activity.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            } else {
                ((ActivityDialogProvider)getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult actionResult, int type) {
        if (type == C.tasks.CHECK_REFERENCE) {
            doneButton.stopProgress();
            // The spinner stops first, then the base class's onCheckWsConnectionProblem handles
            // the connection failure.
            onCheckWsConnectionProblem(actionResult);
        }
    }
}
