/*
 * Handles the account-number step of corporate login, built on
 * LoginCorporateAuthFieldValueFragment. onCreate sets up one ACCOUNT login field, and
 * onViewCreated fades in its input once. checkAccountCredentials starts a chain of tasks through
 * loginModel: first the application version check, then the realm lookup for the entered value,
 * then the credential check. Each result arrives in onTaskSucceeded, which starts the next step on
 * OK, or otherwise dismisses the progress dialog and reports the failure; other task ids go to the
 * base class. The host activity must implement ActivityDialogProvider, because it is cast to that
 * type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.LoginField;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

public class LoginCorporateAccountNumberFragment extends LoginCorporateAuthFieldValueFragment {

    /**
     * Held on the fragment instance, so the fade runs for the first view only and not when the
     * view is recreated for the same fragment.
     */
    private boolean startAnimation = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        corporateLoginField = new CorporateLoginField();
        corporateLoginField.authFieldValues = new ArrayList<>();
        corporateLoginField.loginFieldValue = new LoginField();
        corporateLoginField.loginFieldValue.key = LoginFieldType.ACCOUNT;
        corporateLoginField.loginFieldValue.label = getString(R.string.loginCorporateActivity_accountHint);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (startAnimation) {
            // The input starts fully transparent, then after 200 ms fades to opaque over 300 ms.
            authFieldEditText.setAlpha(0);
            authFieldEditText.animate()
                    .alpha(1)
                    .setStartDelay(200)
                    .setDuration(300);

            startAnimation = false;
        }
    }

    @Override
    public void checkAccountCredentials() {
        // Nothing is sent while validateInformation fails.
        if (validateInformation())
            loginModel.checkApplicationVersion();
    }

    @Override
    public void onTaskStarted(int taskId) {
        // C.tasks.FIND_REALMS is started from the version-check success below. It and C.tasks.CHECK_ACCOUNT_CREDENTIALS skip the base class's
        // start handling.
        if (taskId != C.tasks.CHECK_ACCOUNT_CREDENTIALS && taskId != C.tasks.FIND_REALMS)
            super.onTaskStarted(taskId);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // application version check
        if (taskId == C.tasks.CHECK_APPLICATION_VERSION) {
            ApplicationVersionResponse response = (ApplicationVersionResponse) result.value;
            // On OK the progress dialog stays open, and the realm lookup uses only the first value
            // from createAuthFieldValues().
            if (response.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On check application version result: find realm");
                loginModel.findRealmsCorporate(createAuthFieldValues().get(0).value);
            } else if (response.status == ResponseStatus.APPLICATION_OUTDATED) {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                // An outdated app gets a dialog built with the corporate customer type and the
                // link from the response.
                AppUtils.createApplicationOutdatedDialog(getActivity(),
                        CustomerType.CORPORATE, response.applicationLink);
            } else {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        // corporate realms lookup
        } else if (taskId == C.tasks.FIND_REALMS) {
            BaseResponse response = (BaseResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On find realms result: check account credentials");
                // This step sends every auth field value, not only the first one used for the
                // realm lookup.
                loginModel.checkAccountCredentials(createAuthFieldValues());
            } else if (response.status == ResponseStatus.FILL_REQUIRED_DETAILS) {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                // FILL_REQUIRED_DETAILS plays the error animation on the account input instead of
                // showing a message.
                UiHelper.startErrorEditTextAnimation(authFieldEditText, authFieldEditText);
            } else {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        } else super.onTaskSucceeded(result, taskId);
    }
}
