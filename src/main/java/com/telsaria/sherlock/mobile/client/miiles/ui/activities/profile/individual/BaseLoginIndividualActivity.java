/*
 * Drives the retail login through two asynchronous tasks whose progress and replies arrive in
 * onTaskStarted, onTaskSucceeded and onTaskFailed. A settings load for a phone number comes first.
 * If the returned settings require agreement, a terms screen is opened for a result; its OK
 * result, or a reply that needs no agreement, ends in acceptPolicyAgreement, which subclasses use
 * to move the flow on. The requirePolicyAgreement flag is saved with the instance state, so a
 * later successful login can record the acceptance through the login model before the main screen
 * is started.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.LoginActivity;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Shared login flow for retail customers. It handles the login task (C.tasks.LOGIN_RETAIL) and the initial-settings
 * task (C.tasks.LOAD_INITIAL_SETTINGS), and sends a required policy agreement through a separate terms screen before the
 * password step.
 */
public abstract class BaseLoginIndividualActivity extends LoginActivity {
    /**
     * Container that the login progress layout is shown in and hidden from. It is bound to the
     * loginIndividualActivity_parentLayout id, so a subclass layout must contain that id or the
     * field stays null.
     */
    @FindView
    protected RelativeLayout parentLayout;

    /**
     * Set from the last OK initial-settings reply that carried settings, and read when the login
     * succeeds. It is saved to the instance state and restored from it, so the value survives
     * recreation of the activity.
     */
    @Retain
    protected boolean requirePolicyAgreement;

    /**
     * Injected from the client app scope as a class, not as an instance.
     */
    @Inject
    protected Class<? extends RecoveryPasswordActivity> recoveryPasswordActivityClass;

    /**
     * Plain preferences from the app scope; each OK login removes the favourite-address update
     * timestamp from them.
     */
    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    //region Activity

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        // C.requests.RECOVERY_PASSWORD: recovery password request, C.requests.ACCEPT_TERMS_AND_CONDITIONS: policy agreement request
        if (requestCode == C.requests.RECOVERY_PASSWORD && resultCode == Activity.RESULT_OK) {
            Logger.INSTANCE.i("On recovery password result: back with result - OK");

            // A completed recovery returns OK to whoever started this screen and closes it without
            // running the login task.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == C.requests.ACCEPT_TERMS_AND_CONDITIONS && resultCode == Activity.RESULT_OK) {
            // Reads the settings back from the terms screen under the same key used when it was
            // started with request C.requests.ACCEPT_TERMS_AND_CONDITIONS.
            InitialSettingsDto initialSettingsDto = (InitialSettingsDto) data.getSerializableExtra("INITIAL_SETTINGS");
            // Continues to the same step that a reply without required agreement reaches directly.
            // Precondition: an OK result from the terms screen must carry a data intent, because
            // data is read without a null check.
            acceptPolicyAgreement(initialSettingsDto);
        } else {
            // Other requests, and either request with a result other than OK, fall through to the
            // parent handler.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //endregion

    //region LoggingPresenter

    @Override
    public CustomerType getCustomerType() {
        return CustomerType.RETAIL;
    }

    // C.tasks.LOGIN_RETAIL: login task, C.tasks.LOAD_INITIAL_SETTINGS: load initial settings task
    @Override
    public void onTaskStarted(int taskId) {
        // Task C.tasks.LOAD_INITIAL_SETTINGS runs with no progress indicator. Every task other than C.tasks.LOGIN_RETAIL and C.tasks.LOAD_INITIAL_SETTINGS gets the
        // generic dialog.
        if (taskId == C.tasks.LOGIN_RETAIL)
            showLoginProgress();
        else if (taskId != C.tasks.LOAD_INITIAL_SETTINGS)
            showProgressDialog();
    }

    /**
     * Casts restActionResult.value to the response type that matches taskId; task ids other than
     * the two handled here are ignored.
     */
    @Override
    public void onTaskSucceeded(RestActionResult restActionResult, int taskId) {
        if (taskId == C.tasks.LOGIN_RETAIL) {
            RetailLoginResponse loginResponse = (RetailLoginResponse) restActionResult.value;

            if (loginResponse.status == ResponseStatus.OK) {
                // apply() writes in the background, so the removal does not block the steps that
                // follow.
                prefs.edit().remove("RETAIL_FAVOURITE_ADDRESS_LAST_UPDATE_DATE").apply();

                // Agreement is recorded only after a successful login, using the flag set by the
                // earlier settings reply.
                if (requirePolicyAgreement)
                    loginModel.acceptAgreementPolicy();

                // The main screen starts only after the progress layout has finished hiding in its
                // success state.
                dismissLoginProgress(true, this::startMainActivity);

                // send sign-in analytics
                if (!getIntent().hasExtra("IS_REGISTRATION_FLOW") && !loginResponse.relogin) {
                    // Sign-in is counted only outside the registration flow, and only when the
                    // reply is not marked relogin.
                    analyticsManager.individualSignIn();
                }
            } else {
                // For a status other than OK, the server's error message is shown after the
                // progress layout hides in its failure state.
                dismissLoginProgress(false, () -> showMessageFragment(loginResponse.errorMessage));
            }

        } else if (taskId == C.tasks.LOAD_INITIAL_SETTINGS) {
            dismissProgressDialog();
            InitialSettingsResponse initialSettingsResponse = (InitialSettingsResponse) restActionResult.value;

            if (initialSettingsResponse.status == ResponseStatus.OK) {
                InitialSettingsDto initialSettingsDto = initialSettingsResponse.initialSettings;

                if (initialSettingsDto != null) {
                    // Stored before branching, so the flag matches this reply even when no terms
                    // screen opens. For example, true here makes the next OK login call
                    // acceptAgreementPolicy.
                    requirePolicyAgreement = initialSettingsDto.requirePolicyAgreement;
                    if (initialSettingsDto.requirePolicyAgreement) {
                        Intent intent = new Intent(this, baseActionActivityClass);
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "TERMS_AND_CONDITIONS_FRAGMENT");
                        intent.putExtra("INITIAL_SETTINGS", initialSettingsResponse.initialSettings);
                        // The result arrives in onActivityResult. Only RESULT_OK continues to
                        // acceptPolicyAgreement; any other result goes to the parent handler.
                        startActivityForResult(intent, C.requests.ACCEPT_TERMS_AND_CONDITIONS);
                    } else {
                        acceptPolicyAgreement(initialSettingsDto);
                    }

                    // Returning here skips the error message for both branches.
                    return;
                }
            }
            // Reached for a status other than OK, or for an OK reply whose settings object is
            // null.
            showMessageFragment(initialSettingsResponse.errorMessage);
        }
    }

    /**
     * A login failure hides the progress layout in its failure state before the connection-problem
     * check runs. Failures of any other task, including the settings load, go to the parent class.
     */
    @Override
    public void onTaskFailed(final RestActionResult restActionResult, int taskId) {
        if (taskId == C.tasks.LOGIN_RETAIL) {
            dismissLoginProgress(false, new Runnable() {
                @Override
                public void run() {
                    onCheckWsConnectionProblem(restActionResult);
                }
            });
        } else {
            super.onTaskFailed(restActionResult, taskId);
        }
    }

    /**
     * Only delegates to the login model; the reply is handled by the C.tasks.LOAD_INITIAL_SETTINGS
     * branch of onTaskSucceeded.
     */
    public void loadInitialSettings(String phone) {
        loginModel.loadInitialSettings(phone);
    }

    /**
     * Empty hook, reached after the terms screen returns OK and also when the settings need no
     * agreement.
     */
    public void acceptPolicyAgreement(InitialSettingsDto initialSettings) {
        // Overridden in LoginIndividualActivity
    }

    //endregion

    //region UI methods

    public void showLoginProgress() {
        // Relies on parentLayout, so the view binding must have run before any login task starts.
        UiHelper.showLoginProgressLayout(this, parentLayout, CustomerType.RETAIL);
    }

    /**
     * @param onDismissed Runnable for doing actions after progress layout hides.
     */
    public void dismissLoginProgress(boolean isSuccess, Runnable onDismissed) {
        // isSuccess selects the success or failure hide. Navigation and error messages are passed
        // in as onDismissed so they wait for the hide to finish.
        UiHelper.hideLoginProgressLayout(this, parentLayout, CustomerType.RETAIL, isSuccess, onDismissed);
    }

    //endregion
}
