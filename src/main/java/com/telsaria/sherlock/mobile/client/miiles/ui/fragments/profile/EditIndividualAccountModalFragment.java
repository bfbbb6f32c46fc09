/*
 * Shows a modal form for an individual account's name and email, prefilled from shared preferences
 * under INDIVIDUAL_PROFILE_NAME and INDIVIDUAL_PROFILE_EMAIL. onViewCreated wires the fields:
 * typing in either field clears that field's error, the keyboard's done action on the email field
 * acts as the positive button, and the toolbar back button presses back. onPositiveButtonClick
 * runs validateInformation and, only when both fields pass, hands the entered values to the host
 * activity as a RESULT_OK intent and then presses back. The form does not write to preferences
 * itself; the caller receives the INDIVIDUAL_NAME and INDIVIDUAL_EMAIL extras.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class EditIndividualAccountModalFragment extends BaseSubmitModalFragment {

    /**
     * The four view fields are assigned by the metacode's applyFindViews from the layout ids, so
     * they are only usable once the view has been bound.
     */
    @FindView
    protected EditText nameEditText;

    @FindView
    protected EditText emailEditText;

    @FindView
    protected TextInputLayout nameLayout;

    @FindView
    protected TextInputLayout emailLayout;

    /**
     * Injected from ChinaAppScope by the metacode's inject; onViewCreated reads it, so injection
     * has to happen before the view is created.
     */
    @Inject
    protected SharedPreferences prefs;

    /**
     * customerType is a field inherited from BaseSubmitModalFragment and is set directly on the
     * new instance.
     */
    public static EditIndividualAccountModalFragment newInstance(CustomerType customerType) {
        EditIndividualAccountModalFragment fragment = new EditIndividualAccountModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public int getContentLayoutResId() {
        // This layout has to contain the four ids that the metacode looks up.
        return R.layout.fragment__modal_individual_edit_account;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //noinspection ConstantConditions
        nameEditText.setText(prefs.getString("INDIVIDUAL_PROFILE_NAME", ""));
        //noinspection ConstantConditions
        emailEditText.setText(prefs.getString("INDIVIDUAL_PROFILE_EMAIL", ""));

        // Clearing the error on any edit removes the message set by validateInformation as soon as
        // the user starts correcting the field.
        nameEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                nameLayout.setError(null);
            }
        });

        emailEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                emailLayout.setError(null);
            }
        });

        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // Only IME_ACTION_DONE submits, and returning true consumes it; any other action
                // returns false and keeps its default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    onPositiveButtonClick();
                    return true;
                }
                return false;
            }
        });

        addToolbarLeftButton(
                R.drawable.ic_navigation_back,
                new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        Logger.INSTANCE.d("Toolbar close button click");
                        // Pressing back leads toward onDestroy, which finishes the host activity
                        // unless it is changing configuration.
                        getActivity().onBackPressed();
                    }
                }
        );
        // The back icon is tinted with the black color from the shared library resources.
        setToolbarLeftButtonFilter(ContextCompat.getColor(getContext(), com.telsaria.china.R.color.black));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focusing the name field here puts the cursor in the first field once the host activity
        // exists.
        nameEditText.requestFocus();
    }

    /**
     * Destroying this fragment finishes its host activity, so the screen never outlives the form,
     * unless it is recreated for a configuration change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.individualAccountActivity_editAccountTitle);
    }

    @Override
    public void onPositiveButtonClick() {
        // Nothing happens on invalid input beyond the error shown by validateInformation; the form
        // stays open.
        if (validateInformation()) {
            Logger.INSTANCE.d("Edit individual account data confirm: back with result - OK");
            UiHelper.hideKeyboard(nameEditText);
            Intent intent = new Intent();
            // The caller reads these two extra keys, so renaming them breaks the result hand-off.
            intent.putExtra("INDIVIDUAL_NAME", nameEditText.getText().toString());
            intent.putExtra("INDIVIDUAL_EMAIL", emailEditText.getText().toString());
            // The result must be set before the activity finishes; a result set after finishing is
            // not delivered.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onNegativeButtonClick() {
        // The keyboard is hidden first, then the base class does its own cancel handling.
        UiHelper.hideKeyboard(nameEditText);
        super.onNegativeButtonClick();
    }

    /**
     * Checks the name first and stops at the first failure, so at most one field shows an error
     * per call. A blank name returns false without looking at the email. A non-blank email still
     * fails when Patterns.EMAIL_ADDRESS does not match, for example when there is no dot-separated
     * part after the @.
     */
    public boolean validateInformation() {
        if (StringUtils.isBlank(nameEditText.getText().toString())) {
            UiHelper.startErrorEditTextAnimation(nameLayout, nameEditText);
            nameLayout.setError(getString(R.string.individualAccountActivity_nameError));
            return false;
        }
        // Passing fields have their errors cleared here, so a message from an earlier failed
        // attempt does not remain.
        nameLayout.setError(null);
        final String email = emailEditText.getText().toString();
        if (StringUtils.isBlank(email)
                || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            UiHelper.startErrorEditTextAnimation(emailLayout, emailEditText);
            emailLayout.setError(getString(R.string.individualAccountActivity_emailError));
            return false;
        }
        // Reaching this line means both checks passed.
        emailLayout.setError(null);
        return true;
    }
}
