/*
 * Handles the password step of individual (retail) login for the phone number passed to
 * newInstance. Submitting the password field runs validateInformation and then
 * LoginModel.checkRetailCredentials. The model reports back through the ActiveModel.Observer
 * callbacks, and a successful check hands the phone and password to LoginIndividualActivity.login.
 * The forgot-password link starts recoveryPassword through UiHelper.runWithRecaptcha, and a
 * successful recovery chains into loadInitialSettings, whose result opens the recovery password
 * activity for a result. Progress dialogs, messages and connection errors go through the host
 * activity, which the casts require to be an ActivityDialogProvider and a LoginIndividualActivity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class LoginIndividualInputPasswordFragment extends ChinaFragment implements ActiveModel.Observer {

    /**
     * The four injected fields are filled by the metacode's inject from ChinaAppScope and
     * ClientAppScope.
     */
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected SharedPreferences prefs;

    /**
     * The activity class comes from ClientAppScope rather than being fixed here; it is the target
     * of the intent built after initial settings load.
     */
    @Inject
    protected Class<? extends RecoveryPasswordActivity> recoveryPasswordActivityClass;

    @FindView
    protected EditText passwordEditText;
    @FindView
    protected TextView forgotPasswordTextView;
    /**
     * Saved to and restored from the instance state Bundle by the metacode, so it survives
     * recreation of the fragment.
     */
    @Retain
    protected String phoneNumber;

    /**
     * Each fragment instance creates its own model; it is observed from onCreate and unregistered
     * (and possibly released) in onDestroy.
     */
    protected LoginModel loginModel = new LoginModel();

    public static LoginIndividualInputPasswordFragment newInstance(String phoneNumber) {
        LoginIndividualInputPasswordFragment fragment = new LoginIndividualInputPasswordFragment();
        fragment.phoneNumber = phoneNumber;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__login_individual_input_password, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means task callbacks reach this fragment for its whole life
        // until onDestroy.
        loginModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                // Every editor action triggers the check, whatever its id; returning false leaves
                // the keyboard's default handling in place.
                checkRetailCredentials();
                return false;
            }
        });

        forgotPasswordTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Forgot password button click: recovery password");
                // The helper receives the executor, both preference stores, the phone number and
                // the path "/registration/password", and runs the recovery lambda; its error
                // callback shows the exception message through the host.
                UiHelper.runWithRecaptcha(
                        getActivity(),
                        actionExecutor,
                        prefs,
                        encryptedPrefsProvider,
                        () -> loginModel.recoveryPassword(phoneNumber),
                        e -> {
                            ((ActivityDialogProvider) getActivity()).showMessageFragment(e.getMessage());
                            // The error callback has to return a value, so it returns null after
                            // showing the message.
                            return null;
                        },
                        phoneNumber,
                        "/registration/password");
            }
        });

        final LoginIndividualActivity activity = ((LoginIndividualActivity) getActivity());
        // The header and button are only updated while the fragment is attached to a host
        // activity.
        if (activity != null) {
            activity.setSubHeaderText(getString(R.string.loginIndividualActivity_enterPassword_subHeader));
            activity.setContinueButtonTitle(R.string.loginIndividualActivity_continueButton_login);
        }
    }

    @Override
    public void onDestroy() {
        loginModel.unregisterObserver(this);
        // The model is released only when the host activity is finishing; otherwise it is just
        // unregistered.
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers focus and the keyboard until after the current layout pass, when the
        // field can take focus and the keyboard can open.
        passwordEditText.post(new Runnable() {
            @Override
            public void run() {
                passwordEditText.requestFocus();
                UiHelper.showKeyboard(passwordEditText);
            }
        });
    }

    public void checkRetailCredentials() {
        // A blank password shakes the field and sends no request.
        if (validateInformation()) {
            loginModel.checkRetailCredentials(phoneNumber, passwordEditText.getText().toString());
        }
    }

    public boolean validateInformation() {
        // isBlank rejects a whitespace-only password as well as an empty one.
        if (StringUtils.isBlank(passwordEditText.getText().toString())) {
            startInvalidPasswordAnimation();
            return false;
        }
        return true;
    }

    /**
     * Task code C.tasks.LOAD_INITIAL_SETTINGS is skipped because recovery keeps the dialog from task C.tasks.RECOVERY_PASSWORD open until C.tasks.LOAD_INITIAL_SETTINGS
     * completes. That gives one dialog for the chain C.tasks.RECOVERY_PASSWORD → C.tasks.LOAD_INITIAL_SETTINGS.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onTaskStarted(int taskCode) {
        // loading initial settings shows no progress dialog of its own
        if (taskCode != C.tasks.LOAD_INITIAL_SETTINGS) {
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskSucceeded(final RestActionResult result, final int taskCode) {
        // Task codes not listed here are ignored.
        switch (taskCode) {
            // check retail credentials
            case C.tasks.CHECK_RETAIL_CREDENTIALS: {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                // Three outcomes: OK logs in, INVALID_PASSWORD shakes the field, and any other
                // status shows the server's error message.
                final BaseResponse response = (BaseResponse) result.value;
                // Login uses the fragment's phone number and the password text as it is now.
                if (response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On check retail credentials result: login");
                    UiHelper.hideKeyboard(passwordEditText);
                    ((LoginIndividualActivity) getActivity()).login(phoneNumber, passwordEditText.getText().toString());
                } else if (response.status == ResponseStatus.INVALID_PASSWORD) {
                    Logger.INSTANCE.i("On check retail credentials result: invalid password");
                    // An invalid password gets only the shake animation, with no message.
                    startInvalidPasswordAnimation();
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
            }
            // recovery password
            case C.tasks.RECOVERY_PASSWORD: {
                // On OK the progress dialog is deliberately left open, because loading initial
                // settings (C.tasks.LOAD_INITIAL_SETTINGS) follows and dismisses it.
                PhoneResponse response = (PhoneResponse) result.value;
                // On OK the phone from the response, not the fragment's phoneNumber, is used to
                // load initial settings.
                if (response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On recovery password result: load initial settings");
                    loginModel.loadInitialSettings(response.phone);
                } else {
                    ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
            }
            // load initial settings
            case C.tasks.LOAD_INITIAL_SETTINGS:
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                // The progress dialog is dismissed first, whatever the outcome.
                final InitialSettingsResponse initialSettingsResponse = (InitialSettingsResponse) result.value;
                // Both an OK status and non-null initialSettings are required; otherwise the
                // response's error message is shown and no screen opens.
                if (initialSettingsResponse.status == ResponseStatus.OK && initialSettingsResponse.initialSettings != null) {
                    Logger.INSTANCE.i("On load initial settings result: show recovery password screen");
                    Intent intent = new Intent(getActivity(), recoveryPasswordActivityClass);
                    // The recovery activity receives the customer type, the phone from the
                    // response and the settings object as extras.
                    intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
                    intent.putExtra("INDIVIDUAL_LOGIN_PHONE", initialSettingsResponse.phone);
                    intent.putExtra("INITIAL_SETTINGS", initialSettingsResponse.initialSettings);
                    // Request code C.requests.RECOVERY_PASSWORD is what the host activity must match to receive the recovery
                    // result.
                    getActivity().startActivityForResult(intent, C.requests.RECOVERY_PASSWORD);
                    // The slide-in transition is applied right after the activity is started.
                    ActivityAnimationUtils.startActivityInLeft(getActivity());
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(initialSettingsResponse.errorMessage);
                }
                break;
        }
    }

    /**
     * Every failed task, including the silent C.tasks.LOAD_INITIAL_SETTINGS, dismisses the dialog and defers to the host's
     * connection handling.
     */
    @Override
    public void onTaskFailed(RestActionResult result, int taskCode) {
        ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
    }

    /**
     * The password field is passed as both arguments, so only the animation runs and no error text
     * is shown.
     */
    public void startInvalidPasswordAnimation() {
        UiHelper.startErrorEditTextAnimation(passwordEditText, passwordEditText);
    }
}
