/*
 * Hosts the two-step retail login. A phone fragment is added to the login_individual_fragment
 * container at start, and the current step is always found there by its type. The continue button
 * passes the click to the current fragment, which runs either the phone check or the password
 * check. After the settings step, acceptPolicyAgreement asks the phone fragment to switch to the
 * password step. An invalid-password reply is intercepted to animate the password fragment instead
 * of showing an error; all other replies go to the base class. A successful registration result is
 * passed back to this screen's caller together with the customer type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.LoginIndividualInputPasswordFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.LoginIndividualInputPhoneFragment;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;

/**
 * Login screen of a retail customer.
 */
@Producer
public class LoginIndividualActivity extends BaseLoginIndividualActivity {
    /**
     * This container's id is also the fragment container id used by every fragment lookup in this
     * class.
     */
    @FindView
    protected FrameLayout individualFragment;

    @FindView
    protected TextView subHeaderTextView;

    @FindView
    protected LinearLayout topLayout;

//region Initialization

    @Override
    public void initViews() {
        // Set before super.initViews() so that the views touched below exist in the window.
        setContentView(R.layout.activity__login_individual);
        super.initViews();
        // The click is not handled here; it is passed to whichever fragment is currently in the
        // container.
        continueButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Continue button click: check user registered");
                checkUserRegistered();
            }
        });

        //Initial Animation properties
        individualFragment.setAlpha(0f);
        // Start offsets: the fragment container begins fully transparent, shifted 24dp up and 24dp
        // left, and shrunk to 85% width and 75% height. Every view then animates back to its
        // resting state over 300 ms.
        individualFragment.setTranslationY(AppUtils.dpToPx(-24));
        individualFragment.setTranslationX(AppUtils.dpToPx(-24));
        individualFragment.setScaleX(0.85f);
        individualFragment.setScaleY(0.75f);

        continueButton.setTranslationX(AppUtils.dpToPx(48));
        continueButton.setTranslationY(AppUtils.dpToPx(120));

        topLayout.setTranslationY(AppUtils.dpToPx(-24));

        toolbarView.setAlpha(0f);
        toolbarView.setTranslationY(AppUtils.dpToPx(-12));

        subHeaderTextView.setAlpha(0f);


        //Animation to starting positions
        individualFragment.animate()
                .alpha(1f)
                .translationX(0)
                .translationY(0)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300);

        continueButton.animate()
                .translationY(0)
                .translationX(0)
                .setDuration(300);

        toolbarView.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(300);

        topLayout.animate()
                .translationY(0)
                .setDuration(300);

        // Only this animation calls start(); the other ViewPropertyAnimator chains start on their
        // own on the next frame.
        subHeaderTextView.animate()
                .alpha(1f)
                .setDuration(300)
                .start();

    }

    @Override
    public void initFragments(FragmentManager fragmentManager) {
        super.initFragments(fragmentManager);

        // Only the phone step is added here; the phone fragment itself switches to the password
        // step.
        fragmentManager
                .beginTransaction()
                .add(R.id.login_individual_fragment, new LoginIndividualInputPhoneFragment())
                .commit();
    }

    @Override
    public void finish() {
        // The bottom-out exit animation is applied right after super.finish(), so it replaces the
        // default closing transition.
        super.finish();
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

//endregion

//region Activity

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        // C.requests.REGISTER_INDIVIDUAL: login individual request, C.results.SUCCESS_REGISTRATION: show register result
        if (requestCode == C.requests.REGISTER_INDIVIDUAL
                && (resultCode == Activity.RESULT_OK || resultCode == C.results.SUCCESS_REGISTRATION)) {
            // RESULT_OK and C.results.SUCCESS_REGISTRATION are both passed through unchanged as
            // the result code, with the customer type added for the caller.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("CUSTOMER_TYPE", getCustomerType());
            setResult(resultCode, resultIntent);
            finish();
        } else {
            // Every other result, including recovery and terms results, goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

//endregion

//region Logging

    public void login(String phone, String password) {
        // Note the argument order: the model takes the password first, then the phone.
        loginModel.loginRetail(password, phone);
    }

//endregion

//region Fragment interaction methods

    private void checkUserRegistered() {
        // Routing depends on the fragment's concrete type; any other fragment, or an empty
        // container, makes the click do nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_individual_fragment);
        if (fragment instanceof LoginIndividualInputPhoneFragment) {
            ((LoginIndividualInputPhoneFragment) fragment).checkUserRegistered();
        } else if (fragment instanceof LoginIndividualInputPasswordFragment) {
            ((LoginIndividualInputPasswordFragment) fragment).checkRetailCredentials();
        }
    }

    public void setSubHeaderText(String text) {
        subHeaderTextView.setText(text);
    }

    public void setContinueButtonTitle(int textId) {
        continueButton.setTitle(textId);
    }

//endregion

//region UI methods

    @Override
    public void acceptPolicyAgreement(InitialSettingsDto initialSettings) {
        // Moves forward only while the phone step is showing; if the password step is already
        // current, nothing changes.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_individual_fragment);
        if (fragment != null && fragment instanceof LoginIndividualInputPhoneFragment) {
            ((LoginIndividualInputPhoneFragment) fragment).showLoginIndividualInputPasswordFragment();
        }
    }

    /**
     * Only INVALID_PASSWORD on the login task is handled here. Every other status and every other
     * task goes to the base class, which shows the server error message for any status other than
     * OK.
     */
    @Override
    public void onTaskSucceeded(RestActionResult restActionResult, int taskId) {
        // C.tasks.LOGIN_RETAIL: login task
        if (taskId != C.tasks.LOGIN_RETAIL) {
            super.onTaskSucceeded(restActionResult, taskId);
        } else {
            RetailLoginResponse loginResponse = (RetailLoginResponse) restActionResult.value;
            if (loginResponse.status == ResponseStatus.INVALID_PASSWORD) {
                // The animation runs after the progress layout hides in its failure state, and
                // only if the password fragment is still the current one.
                dismissLoginProgress(false, () -> {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_individual_fragment);
                    if (fragment instanceof LoginIndividualInputPasswordFragment) {
                        ((LoginIndividualInputPasswordFragment) fragment).startInvalidPasswordAnimation();
                    }
                });
            } else {
                super.onTaskSucceeded(restActionResult, taskId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A login drop is counted only when the user leaves from the password step, and it is
        // counted before the normal back handling runs.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_individual_fragment);
        if (fragment instanceof LoginIndividualInputPasswordFragment)
            analyticsManager.loginDrop();

        super.onBackPressed();
    }

//endregion
}
