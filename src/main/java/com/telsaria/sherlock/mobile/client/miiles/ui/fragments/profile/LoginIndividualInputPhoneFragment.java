/*
 * Collects a retail customer's mobile phone number at login and runs the server checks that decide
 * whether login continues or registration starts. The fragment observes its own LoginModel from
 * onCreate to onDestroy. Requests started by checkUserRegistered come back through onTaskStarted,
 * onTaskSucceeded and onTaskFailed, and each handler starts the next step: the version check, then
 * findRealmsRetail, then either loadInitialSettings on the host or the registration activity. The
 * country code comes back from PhoneCountryCodeListActivity through onActivityResult. The handlers
 * cast the host to both LoginIndividualActivity and ActivityDialogProvider, so it must be both.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class LoginIndividualInputPhoneFragment extends ChinaFragment implements ActiveModel.Observer {

    /**
     * Request code that links the country list's result to onActivityResult; the same value is
     * passed to startActivityForResult and compared there.
     */
    private static final int SELECT_PHONE_COUNTRY_CODE_REQUEST_CODE = C.requests.SELECT_COUNTRY;

    /**
     * Set by the companion metacode's inject only when the scope is assignable to ChinaAppScope;
     * this class only reads it, once, in onViewCreated to prefill the phone.
     */
    @Inject
    protected SharedPreferences prefs;

    /**
     * Activity class launched when the server answers USER_NOT_FOUND; it is injected, so the
     * concrete registration screen is chosen outside this fragment.
     */
    @Inject
    protected Class<? extends RegisterIndividualActivity> registerIndividualActivityClass;

    /**
     * Bound by id in the metacode's applyFindViews; every request reads the number from it, so it
     * must be bound before any task is started.
     */
    @FindView
    protected PhoneNumberEditText phoneNumberEditText;

    /**
     * Each fragment instance creates its own model; onDestroy releases it only when the host
     * activity is finishing.
     */
    protected LoginModel loginModel = new LoginModel();

    private boolean startAnimation = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment__login_individual_input_phone, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so the matching unregister is in onDestroy rather
        // than onDestroyView.
        loginModel.registerObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred by 100 ms so it runs after the view is attached. Focusable-in-touch-mode is on
        // only long enough for requestFocus to succeed and is then turned off again.
        phoneNumberEditText.postDelayed(() -> {
            final EditText phoneEditText = phoneNumberEditText.getPhoneEditText();
            phoneEditText.setFocusableInTouchMode(true);
            phoneEditText.requestFocus();
            phoneEditText.setFocusableInTouchMode(false);
            UiHelper.showKeyboard(phoneEditText);
        }, 100);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the possible release, so the model has no observer left when it is
        // released.
        loginModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same RETAIL type is sent to the country list below and to the outdated-version
        // dialog, which keeps this screen on the retail flow.
        phoneNumberEditText.setCustomerType(CustomerType.RETAIL);
        // The fragment, not the activity, starts the country list, so its result is delivered to
        // this fragment's onActivityResult.
        phoneNumberEditText.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Phone number click: show phone country code list screen");
                final Intent intent = new Intent(getActivity(), PhoneCountryCodeListActivity.class);
                intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
                startActivityForResult(intent, SELECT_PHONE_COUNTRY_CODE_REQUEST_CODE);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            }
        });
        phoneNumberEditText.getPhoneEditText().setGravity(Gravity.CENTER_HORIZONTAL);
        // Any editor action starts the check, whatever its actionId; returning false leaves the
        // default IME handling in place.
        phoneNumberEditText.getPhoneEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                checkUserRegistered();
                return false;
            }
        });

        // contains is checked first, so a missing key leaves the field untouched instead of
        // passing the null default to setPhoneNumber.
        if (prefs.contains("INDIVIDUAL_PROFILE_MOBILE_PHONE")) {
            final String mobilePhone = prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
            phoneNumberEditText.setPhoneNumber(mobilePhone);
        }

        // The cast has no instanceof check, so a host of another type throws here; the null check
        // covers a fragment that is not attached.
        final LoginIndividualActivity activity = (LoginIndividualActivity) getActivity();
        if (activity != null) {
            activity.setSubHeaderText(getString(R.string.loginIndividualActivity_enterMobilePhone_subHeader));
            activity.setContinueButtonTitle(R.string.loginIndividualActivity_continueButton);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only the country-list request is handled. Any result code other than RESULT_OK, such as
        // a cancelled pick, keeps the current country code.
        if (requestCode == SELECT_PHONE_COUNTRY_CODE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                final PhoneCountryCode phoneCountryCode =
                        (PhoneCountryCode) data.getSerializableExtra("PHONE_COUNTRY_CODE");
                phoneNumberEditText.changeCountryCode(phoneCountryCode);
            }
        }
    }

    /**
     * Validate phone info
     *
     * @return Return true if phone information is valid
     */
    public boolean validatePhoneNumber() {
        // && short-circuits, so a blank number fails before the field's own validatePhoneNumber
        // runs.
        return StringUtils.isNotBlank(phoneNumberEditText.getPhoneNumber()) && phoneNumberEditText.validatePhoneNumber();
    }

    /**
     * Check if entered phone number belongs to user
     */
    public void checkUserRegistered() {
        // A valid number goes straight to the version check. An invalid one goes to validatePhone,
        // whose result (task C.tasks.VALIDATE_PHONE) either resumes the version check on OK or marks the field as an
        // error.
        if (validatePhoneNumber()) {
            loginModel.checkApplicationVersion();
        } else {
            loginModel.validatePhone(phoneNumberEditText.getPhoneNumber());
        }
    }

    // ////////
    // Tasks results handlers
    // ////////

    @Override
    public void onTaskStarted(final int taskId) {
        // Only these two tasks open the progress dialog. FIND_REALMS and CHECK_USER_REGISTERED run
        // while the dialog opened for the version check is still showing, which is why their
        // handler dismisses it only on its non-OK branches.
        if (taskId == C.tasks.CHECK_APPLICATION_VERSION || taskId == C.tasks.VALIDATE_PHONE) {
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(final RestActionResult result, final int taskId) {
        // Each task id handles one step of the chain. Trace for a valid number:
        // CHECK_APPLICATION_VERSION answers OK, findRealmsRetail runs, FIND_REALMS answers OK, and
        // the number goes to loadInitialSettings; USER_NOT_FOUND opens registration instead. Ids
        // not listed fall through and are ignored.
        switch (taskId) {
            case C.tasks.CHECK_APPLICATION_VERSION:
                // result.value is cast to the response type this task returns; a different type
                // would throw ClassCastException.
                final ApplicationVersionResponse versionResponse = (ApplicationVersionResponse) result.value;
                if (versionResponse.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On check application version result: find realms and check user registration info");
                    loginModel.findRealmsRetail(phoneNumberEditText.getPhoneNumber());
                } else if (versionResponse.status == ResponseStatus.APPLICATION_OUTDATED) {
                    ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                    // Progress closes and a dialog shows the server's applicationLink; the login
                    // chain stops here.
                    AppUtils.createApplicationOutdatedDialog(getActivity(), CustomerType.RETAIL, versionResponse.applicationLink);
                } else {
                    ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(versionResponse.errorMessage);
                }
                break;
            case C.tasks.VALIDATE_PHONE:
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                final BaseResponse baseResponse = (BaseResponse) result.value;
                if (baseResponse.status == ResponseStatus.OK) {
                    loginModel.checkApplicationVersion();
                } else if (baseResponse.status == ResponseStatus.FIELDS_VALIDATION_FAILED) {
                    // FIELDS_VALIDATION_FAILED only animates the field as an error and shows no
                    // message.
                    UiHelper.startErrorEditTextAnimation(phoneNumberEditText, phoneNumberEditText.getPhoneEditText());
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(baseResponse.errorMessage);
                }
                break;
            // Both ids share one handler, so either response leads to the same three outcomes.
            case C.tasks.CHECK_USER_REGISTERED:
            case C.tasks.FIND_REALMS:
                final BaseResponse response = (BaseResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On check user registered result: open login individual input password screen");
                    ((LoginIndividualActivity) getActivity()).loadInitialSettings(phoneNumberEditText.getPhoneNumber());
                } else if (response.status == ResponseStatus.USER_NOT_FOUND) {
                    ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                    // Progress is dismissed before leaving this screen; the typed number goes to
                    // registration as INDIVIDUAL_LOGIN_PHONE.
                    startRegistrationActivity();
                } else {
                    ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult result, final int taskId) {
        // Whatever the task id, a failure hides the keyboard and dismisses progress before the
        // host handles the connection problem from result.
        UiHelper.hideKeyboard(phoneNumberEditText.getPhoneEditText());
        ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
    }

    /**
     * Started from the host activity with request code C.requests.REGISTER_INDIVIDUAL, so the result goes to the activity's
     * onActivityResult, not to this fragment's.
     */
    private void startRegistrationActivity() {
        Logger.INSTANCE.i("startRegistrationActivity");
        UiHelper.hideKeyboard(phoneNumberEditText.getPhoneEditText());
        final Intent intent = new Intent(getActivity(), registerIndividualActivityClass);
        intent.putExtra("INDIVIDUAL_LOGIN_PHONE", phoneNumberEditText.getPhoneNumber());
        getActivity().startActivityForResult(intent, C.requests.REGISTER_INDIVIDUAL);
        ActivityAnimationUtils.startActivityInLeft(getActivity());
    }

    public void showLoginIndividualInputPasswordFragment() {
        // The password fragment slides in from the right and is added to the back stack, so Back
        // returns to this phone screen with the reverse animations. commitAllowingStateLoss lets
        // the commit run even after the activity saved its state, but then the transaction can be
        // lost if that state is restored. The number is read at the time of the commit.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr)
                .replace(R.id.login_individual_fragment, LoginIndividualInputPasswordFragment.newInstance(phoneNumberEditText.getPhoneNumber()))
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
