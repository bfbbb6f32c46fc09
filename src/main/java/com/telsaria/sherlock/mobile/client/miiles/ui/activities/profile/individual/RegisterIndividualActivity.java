/*
 * Registration screen that collects a name and an optional email for the phone number passed in
 * the intent. Pressing Done on the email field, or tapping continue while email is focused,
 * validates the input and sends a recaptcha-guarded registration request. An OK response leads
 * straight into loading initial settings for the phone the server returned. When
 * acceptPolicyAgreement is then called with those settings, it opens the password screen in
 * registration-flow mode. That screen's OK result is reported as a sign-up and passed up as
 * SUCCESS_REGISTRATION.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.RegistrationResponse;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;

@Producer
public class RegisterIndividualActivity extends BaseLoginIndividualActivity implements ActiveModel.Observer {

    @FindView
    protected EditText nameEditText;
    @FindView
    protected EditText emailEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity__register_individual);
        super.initViews();

        // Only the Done action submits and is consumed by returning true; any other editor action
        // returns false and gets default handling.
        emailEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                performRegistration();
                return true;
            }
            return false;
        });

        continueButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Continue works in two steps: the first tap moves focus to the email field, and a
                // tap while email is focused submits.
                if (emailEditText.isFocused()) {
                    Logger.INSTANCE.d("Continue button click: perform registration");
                    performRegistration();
                } else {
                    Logger.INSTANCE.d("Continue button click: request focus");
                    emailEditText.requestFocus();
                }
            }
        });
    }

    @Override
    public void onTaskStarted(int id) {
        switch (id) {
            // When task C.tasks.LOAD_INITIAL_SETTINGS starts, the base start handling is skipped.
            case C.tasks.LOAD_INITIAL_SETTINGS:
                break;
            default:
                super.onTaskStarted(id);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int id) {
        switch (id) {
            case C.tasks.REGISTRATION:
                RegistrationResponse registrationResponse = (RegistrationResponse) result.value;

                // On OK the progress dialog is left up on purpose, because the flow goes straight
                // on to the settings load.
                if (registrationResponse.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On registration result: load initial settings");
                    loginModel.loadInitialSettings(registrationResponse.phone);
                } else {
                    dismissProgressDialog();
                    showMessageFragment(registrationResponse.errorMessage);
                }
                break;
            default:
                super.onTaskSucceeded(result, id);
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    /**
     * Hides the keyboard and then submits only if validation passes; the registration result
     * reports back as task C.tasks.REGISTRATION.
     */
    @SuppressLint("ApplySharedPref")
    public void performRegistration() {
        delegator.hideKeyboard(emailEditText);

        if (validateInformation()) {
            final String phone = getIntent().getStringExtra("INDIVIDUAL_LOGIN_PHONE");
            final String name = nameEditText.getText().toString();
            final String email = emailEditText.getText().toString();

            UiHelper.runWithRecaptcha(
                    this,
                    actionExecutor,
                    prefs,
                    encryptedPrefsProvider,
                    () ->
                            loginModel.registration(name, email, phone),
                    error ->
                    {
                        showMessageFragment(error.getMessage());
                        return null;
                    },
                    phone,
                    "/registration/new"
            );
        }
    }

    public boolean validateInformation() {
        if (StringUtils.isBlank(nameEditText.getText().toString())) {
            UiHelper.startErrorEditTextAnimation(nameEditText, nameEditText);
            return false;
        }
        String email = emailEditText.getText().toString();
        if (StringUtils.isNotBlank(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            UiHelper.startErrorEditTextAnimation(emailEditText, emailEditText);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)",
                requestCode, resultCode);

        // Request code C.requests.RECOVERY_PASSWORD comes from acceptPolicyAgreement. On success the sign-up is reported and
        // result C.results.SUCCESS_REGISTRATION is passed up to the caller.
        if (requestCode == C.requests.RECOVERY_PASSWORD && resultCode == RESULT_OK) {
            Logger.INSTANCE.i("On recovery password result: back with result - SUCCESS_REGISTRATION");

            analyticsManager.signUp();
            setResult(C.results.SUCCESS_REGISTRATION);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void acceptPolicyAgreement(InitialSettingsDto initialSettings) {
        // Passes the phone from this screen's own intent, the loaded settings, and the flag that
        // makes the next screen report a registration drop on Back.
        Intent intent = new Intent(this, recoveryPasswordActivityClass);
        intent.putExtra("CUSTOMER_TYPE", getCustomerType());
        intent.putExtra("INDIVIDUAL_LOGIN_PHONE",
                getIntent().getStringExtra("INDIVIDUAL_LOGIN_PHONE"));
        intent.putExtra("INITIAL_SETTINGS", initialSettings);
        intent.putExtra("IS_REGISTRATION_FLOW", true);

        // The request code here is the one onActivityResult checks to finish registration.
        startActivityForResult(intent, C.requests.RECOVERY_PASSWORD);
        ActivityAnimationUtils.startActivityInLeft(this);
    }
}
