/*
 * Collects a corporate caller's name, email and phone as one step of corporate login, on top of
 * the auth-field handling inherited from LoginCorporateAuthFieldValueFragment. newInstance stores
 * the field descriptor. onViewCreated prefills the three inputs from corporateLoginField.caller
 * and wires the phone input to a country-code picker, and the picker and the login-options list
 * both report back through onActivityResult. Submitting from the phone input runs local checks,
 * then, if needed, a server phone validation, then a credential check through loginModel. The task
 * callbacks dismiss the progress dialog and, on an OK credential response, pass the auth values,
 * phone and email to the hosting LoginCorporateActivity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.LoginField;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class LoginCorporateCallerFragment extends LoginCorporateAuthFieldValueFragment {

    /**
     * True only until the first onViewCreated of this instance, so the slide-in, the padding and
     * the automatic options dialog run once per fragment instance, not on every view recreation.
     */
    private boolean startAnimation = true;

    /**
     * Country code last picked in the list activity, or null if none was picked. The metacode
     * saves and restores it so that onViewCreated can reapply it.
     */
    @Retain
    protected PhoneCountryCode phoneCountryCode;

    @FindView
    protected PhoneNumberEditText phoneNumberEditText;

    @FindView
    protected CustomFontEditText emailEditText;

    /**
     * onViewCreated and setKeyboardVisibilityAtStart dereference corporateLoginField and its
     * loginFieldValue without null checks, so callers must pass a field with both set.
     */
    public static LoginCorporateCallerFragment newInstance(CorporateLoginField corporateLoginField) {
        LoginCorporateCallerFragment fragment = new LoginCorporateCallerFragment();
        fragment.corporateLoginField = corporateLoginField;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__login_corporate_caller, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each input starts 500 dp to the right and slides to 0 over 300 ms with starts staggered
        // at 10, 50 and 100 ms, so they arrive in the order name, email, phone; a
        // ViewPropertyAnimator starts by itself without an explicit start call.
        if (startAnimation) {
            authFieldEditText.setTranslationX(AppUtils.dpToPx(500));
            emailEditText.setTranslationX(AppUtils.dpToPx(500));
            phoneNumberEditText.setTranslationX(AppUtils.dpToPx(500));

            authFieldEditText.animate()
                    .translationX(0)
                    .setStartDelay(10)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
            emailEditText.animate()
                    .translationX(0)
                    .setStartDelay(50)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
            phoneNumberEditText.animate()
                    .translationX(0)
                    .setStartDelay(100)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());

            startAnimation = false;
            emailEditText.setPadding(AppUtils.dpToPx(6), 0 , AppUtils.dpToPx(6) , AppUtils.dpToPx(16) );
            phoneNumberEditText.setPadding(AppUtils.dpToPx(6), 0 , AppUtils.dpToPx(6) , AppUtils.dpToPx(16) );
            // The options dialog opens 300 ms after the view, once the slide-in has ended, when
            // options exist and either there are several or free values are allowed. Example: one
            // option with mustBeInList true opens nothing, while one option with mustBeInList
            // false opens the dialog.
            if (ArrayUtils.isNotEmpty(corporateLoginField.loginFieldValue.options)
                    && (corporateLoginField.loginFieldValue.options.size() > 1 || !corporateLoginField.loginFieldValue.mustBeInList)) {
                authFieldEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoginOptionsDialog();
                    }
                }, 300);
            }
        }

        // Every non-empty caller value also takes focus, so the last one filled in the order name,
        // email, phone keeps it. Example: a caller with name and email but no phone leaves focus
        // on the email.
        if (corporateLoginField.caller != null) {
            if (StringUtils.isNotEmpty(corporateLoginField.caller.name)) {
                authFieldEditText.setText(corporateLoginField.caller.name);
                authFieldEditText.requestFocus();
            } if (StringUtils.isNotEmpty(corporateLoginField.caller.email)) {
                emailEditText.setText(corporateLoginField.caller.email);
                emailEditText.requestFocus();
            }
            if (StringUtils.isNotEmpty(corporateLoginField.caller.phone)) {
                phoneNumberEditText.setPhoneNumber(corporateLoginField.caller.phone);
                phoneNumberEditText.getPhoneEditText().requestFocus();
            }
        }

        // Reapplies a code that was restored from saved state or picked earlier. Without this step
        // a recreated view would show the code PhoneNumberEditText starts with.
        if (phoneCountryCode != null) {
            phoneNumberEditText.setCountryCode(phoneCountryCode);
        }
        phoneNumberEditText.setCustomerType(CustomerType.CORPORATE);
        phoneNumberEditText.getPhoneEditText().setGravity(Gravity.CENTER_HORIZONTAL);
        // With the done action, the phone keyboard's action key goes to editorActionListener,
        // which ends up in checkAccountCredentials below.
        phoneNumberEditText.getPhoneEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneNumberEditText.getPhoneEditText().setOnEditorActionListener(editorActionListener);
        // Opens the country list with the corporate customer type and a slide-up transition; the
        // result arrives in onActivityResult.
        phoneNumberEditText.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Phone number click: show phone country code list");
                Intent intent = new Intent(getActivity(), PhoneCountryCodeListActivity.class);
                intent.putExtra("CUSTOMER_TYPE", CustomerType.CORPORATE);
                // Request code C.requests.SELECT_COUNTRY is matched in onActivityResult to read "PHONE_COUNTRY_CODE".
                startActivityForResult(intent, C.requests.SELECT_COUNTRY);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            }
        });
    }

    /**
     * Hides the keyboard only when the field has no options. Posting defers the hide until after
     * work already queued on the view, such as the focus requests from prefilling. When options
     * exist, the keyboard is left as it is.
     */
    @Override
    public void setKeyboardVisibilityAtStart() {
        if (ArrayUtils.isEmpty(corporateLoginField.loginFieldValue.options)) {
            authFieldEditText.post(new Runnable() {
                @Override
                public void run() {
                    UiHelper.hideKeyboard(authFieldEditText);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Storing the pick in the retained field, and not only in the view, lets onViewCreated
        // restore it after recreation.
        if (requestCode == C.requests.SELECT_COUNTRY && resultCode == Activity.RESULT_OK) {
            phoneCountryCode = (PhoneCountryCode) data.getSerializableExtra("PHONE_COUNTRY_CODE");
            phoneNumberEditText.changeCountryCode(phoneCountryCode);
        } else if (requestCode == C.requests.LOGIN_OPTIONS && resultCode == Activity.RESULT_OK) {
            // Request code C.requests.LOGIN_OPTIONS returns the chosen name under "LOGIN_OPTION". A name not found among
            // the contacts gives a contact with only a name, so email and phone are set from null.
            Contact selectedOption = getContactByName(data.getStringExtra("LOGIN_OPTION"));
            authFieldEditText.setText(selectedOption.name);
            emailEditText.setText(selectedOption.email);
            phoneNumberEditText.setPhoneNumber(selectedOption.phone);
            // Focus goes to the first non-blank of phone, email and name. Example: a picked
            // contact with an email but no phone focuses the email.
            if (StringUtils.isNotBlank(phoneNumberEditText.getPhoneEditText().getText().toString())) {
                phoneNumberEditText.getPhoneEditText().requestFocus();
            } else if (StringUtils.isNotBlank(emailEditText.getText().toString())) {
                emailEditText.requestFocus();
            } else {
                authFieldEditText.requestFocus();
            }
        } else {
            // Other request codes, and any result that is not RESULT_OK, go to the base handler.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void checkAccountCredentials() {
        // The done action steps from name to email to phone and submits only while the phone has
        // focus. An empty or locally invalid phone is sent for server validation (task C.tasks.VALIDATE_PHONE). A
        // valid one goes straight to the credential check if the other fields pass.
        if (phoneNumberEditText.getPhoneEditText().isFocused()) {
            // A valid phone with a malformed email makes validateInformation fail, so nothing is
            // sent and only the email field shows the error animation.
            if (!validatePhoneNumber()) {
                loginModel.validatePhone(phoneNumberEditText.getPhoneNumber());
            } else if (validateInformation()) {
                loginModel.checkAccountCredentials(createAuthFieldValues());
            }
        } else if (emailEditText.isFocused()) {
            phoneNumberEditText.getPhoneEditText().requestFocus();
        } else {
            emailEditText.requestFocus();
        }
    }

    @Override
    public boolean validateInformation() {
        if (!super.validateInformation()) {
            return false;
        }
        String email = emailEditText.getText().toString();
        if (StringUtils.isNotBlank(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            UiHelper.startErrorEditTextAnimation(emailEditText, emailEditText);
            return false;
        }
        return true;
    }

    /**
     * The short-circuit means the view's own validator runs only on a non-blank number.
     */
    private boolean validatePhoneNumber() {
        return StringUtils.isNotBlank(phoneNumberEditText.getPhoneNumber()) && phoneNumberEditText.validatePhoneNumber();
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only credential check (C.tasks.CHECK_ACCOUNT_CREDENTIALS) and phone validation (C.tasks.VALIDATE_PHONE) reach the base start handling;
        // other task starts are ignored here.
        if (taskId == C.tasks.CHECK_ACCOUNT_CREDENTIALS ||
                taskId == C.tasks.VALIDATE_PHONE) {
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // An OK credential response logs in with the auth values, the phone and the email, and any
        // other status goes to the base handler. The return keeps the phone-validation branch from
        // running for this task.
        if (taskId == C.tasks.CHECK_ACCOUNT_CREDENTIALS) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            CorporateLoginResponse response = (CorporateLoginResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On check account credentials result: login corporate");
                UiHelper.hideKeyboard(phoneNumberEditText.getPhoneEditText());
                ((LoginCorporateActivity) getActivity()).loginCorporate(createAuthFieldValues(), phoneNumberEditText.getPhoneNumber(), emailEditText.getText().toString());
            } else {
                super.onTaskSucceeded(result, taskId);
            }
            return;
        }
        // An OK phone validation still reruns validateInformation, so a failing base field or
        // email stops the credential check. FIELDS_VALIDATION_FAILED animates the phone field, and
        // any other status shows the server's errorMessage. Task ids other than these two are not
        // forwarded to the base class from this method.
        if (taskId == C.tasks.VALIDATE_PHONE) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            BaseResponse response = (BaseResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On validate phone result: check account credentials");
                if (validateInformation()) {
                    loginModel.checkAccountCredentials(createAuthFieldValues());
                }
            } else if (response.status == ResponseStatus.FIELDS_VALIDATION_FAILED) {
                Logger.INSTANCE.i("On validate phone result: validation failed");
                UiHelper.startErrorEditTextAnimation(phoneNumberEditText, phoneNumberEditText.getPhoneEditText());
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    /**
     * Forwards the current email text and phone number, together with the field and contact, to
     * the four-argument overload.
     */
    @Override
    public void addCorporateFieldFragment(LoginField field, Contact possibleValue) {
        addCorporateFieldFragment(field, possibleValue, emailEditText.getText().toString(), phoneNumberEditText.getPhoneNumber());
    }

    /**
     * FILL_REQUIRED_DETAILS with a non-blank message only shows that message. The same status with
     * a blank message, and every other status, go to the base handling.
     */
    @Override
    public void handleCheckAccountCredentialsResponse(CorporateLoginResponse response) {
        if (response.status == ResponseStatus.FILL_REQUIRED_DETAILS && StringUtils.isNotBlank(response.errorMessage)) {
            ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
        } else {
            super.handleCheckAccountCredentialsResponse(response);
        }
    }

    /**
     * Matches with equals against getNameValue, so the match is exact and case-sensitive, and if
     * several contacts share a name the first one wins. An empty contact list goes straight to the
     * name-only contact.
     */
    private Contact getContactByName(String name) {
        if (ArrayUtils.isNotEmpty(corporateLoginField.loginFieldValue.contacts)) {
            for (Contact possibleValue: corporateLoginField.loginFieldValue.contacts) {
                if (possibleValue.getNameValue().equals(name)) {
                    return possibleValue;
                }
            }
        }
        return new Contact(name, null, null);
    }
}
