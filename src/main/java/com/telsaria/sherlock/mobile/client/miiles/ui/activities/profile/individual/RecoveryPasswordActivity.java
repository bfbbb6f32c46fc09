/*
 * Shows a masked password entry for the phone number and server settings passed in the launching
 * intent, and filling every cell starts a retail login. A one-second Timer counts down a resend
 * lockout taken from a resource value. When the lockout ends, the countdown text cross-fades into
 * the resend link. Tapping resend either resends the password at once or, when the settings allow
 * callbacks, opens a chooser between resending and a recaptcha-guarded call request. A successful
 * resend or call restarts the lockout, and login results decide whether to show a message,
 * re-enable input or clear the cells.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PasswordView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.RequestPasswordMethodLayout;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Timer;
import java.util.TimerTask;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;

@Producer
public class RecoveryPasswordActivity extends BaseLoginIndividualActivity {

    @FindView
    protected TextView phoneTextView;
    @FindView
    protected TextView resendAfterSecondsTextView;
    @FindView
    protected PasswordView passwordView;
    @FindView
    protected TextView resendTextView;

    /**
     * Set while a countdown is running. cancelResendButtonsEnableTimer cancels it and sets it to
     * null, and onDestroy relies on that to stop the timer's background thread when the screen
     * goes away.
     */
    protected Timer resendButtonsEnableTimer;

    protected String phoneNumber;
    protected InitialSettingsDto initialSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.INSTANCE.d("RecoveryPasswordActivity");

        // Both extras are assigned before the base onCreate so they are already set for any setup
        // the base class runs; initViews reads both of them.
        phoneNumber = getIntent().getStringExtra("INDIVIDUAL_LOGIN_PHONE");
        initialSettings = (InitialSettingsDto) getIntent()
                .getSerializableExtra("INITIAL_SETTINGS");

        super.onCreate(savedInstanceState);
        // Starting the countdown on creation keeps resend locked for the first timeout period,
        // before the user has asked for anything.
        startResendButtonsEnableTimer();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity__recovery_password);
        super.initViews();

        // The raw number is formatted first, and the full form of that formatted value is what the
        // user sees.
        phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(phoneNumber)));

        resendTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The settings flag chooses between a chooser layout, where the user can pick
                // resend or a call, and an immediate resend with no chooser.
                if (initialSettings.passwordRecoveryCallbackEnabled) {
                    UiHelper.hideKeyboard(passwordView.getEditText());
                    Logger.INSTANCE.d("Resend button click: show layout");

                    // The chooser is attached 300 ms after the keyboard hide call, under
                    // parentLayout and anchored to resendTextView.
                    passwordView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RequestPasswordMethodLayout layout = new RequestPasswordMethodLayout(RecoveryPasswordActivity.this);
                            layout.addMethodLayout(parentLayout, resendTextView, new RequestPasswordMethodLayout.RequestPasswordMethodCallbacks() {
                                @Override
                                public void onResendPasswordClick() {
                                    loginModel.resendPassword(phoneNumber);
                                }

                                @Override
                                public void onRequestCallClick() {
                                    // The call request runs inside UiHelper.runWithRecaptcha with
                                    // the phone number and the callback path. An error callback
                                    // shows the message and returns null as its result; a success
                                    // reports back as task C.tasks.REQUEST_CALL.
                                    UiHelper.runWithRecaptcha(
                                            RecoveryPasswordActivity.this,
                                            actionExecutor,
                                            prefs,
                                            encryptedPrefsProvider,
                                            () ->
                                                    loginModel.requestCall(phoneNumber),
                                            error ->
                                                    {
                                                        showMessageFragment(error.getMessage());
                                                        return null;
                                                    },
                                            phoneNumber,
                                            "/registration/password/callback"
                                    );
                                }
                            });
                        }
                    }, 300);

                } else {
                    Logger.INSTANCE.d("Resend button click: resend password");
                    loginModel.resendPassword(phoneNumber);
                }
            }
        });
        // The number of cells comes from the server settings. Filling every cell triggers the
        // retail login, which reports back as task C.tasks.LOGIN_RETAIL.
        passwordView.addPasswordCells(initialSettings.passwordLength);
        passwordView.setPasswordInputCompleteListener(passwordString -> {
            loginModel.loginRetail(passwordString, phoneNumber);
        });
        passwordView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                delegator.showKeyboard(passwordView.getEditText());
            }
        });

        showPasswordViewKeyboard();
    }

    /**
     * The edit text is made focusable in touch mode only long enough to take focus, then switched
     * back off. The keyboard is then shown through delegator, 300 ms after the call.
     */
    private void showPasswordViewKeyboard() {
        passwordView.postDelayed(() -> {
            View editText = passwordView.getEditText();
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setFocusableInTouchMode(false);
            delegator.showKeyboard(passwordView.getEditText());
        }, 300);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    public void onDestroy() {
        cancelResendButtonsEnableTimer();
        super.onDestroy();
    }

    private void startResendButtonsEnableTimer() {
        // The deadline uses uptimeMillis, so wall-clock changes do not move it. For example, with
        // a resource value of 60 the deadline is now plus 60,000 ms.
        final long cancelTime = SystemClock.uptimeMillis() + getResources().getInteger(R.integer.resendPasswordRecoveryTimeout) * 1000;

        resendButtonsEnableTimer = new Timer("resend-buttons-enable-timer");
        resendButtonsEnableTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Integer division truncates. With 59,400 ms left this gives 59, and with anything
                // under 1,000 ms left it gives 0, so the link appears up to a second before the
                // exact deadline.
                int timeLeft = (int) ((cancelTime - SystemClock.uptimeMillis()) / 1000);

                if (timeLeft <= 0) {
                    cancelResendButtonsEnableTimer();
                    // TimerTask runs off the main thread, so view changes are posted through
                    // runOnUiThread. The timer is cancelled first so no further ticks follow the
                    // fade.
                    runOnUiThread(() -> animateResendTextView(resendAfterSecondsTextView, resendTextView));
                } else {
                    // Builds the countdown label from the formatted "resend after" string and the
                    // plural form of "seconds" that matches timeLeft.
                    runOnUiThread(() -> resendAfterSecondsTextView.setText(getString(R.string.recoveryPasswordActivity_resendAfter, timeLeft)
                            + " " + getResources().getQuantityString(R.plurals.count_seconds, timeLeft)));
                }
            }
        }, 0, 1000);
    }

    /**
     * The field is read once into a local variable, so the null check and the cancel act on the
     * same timer even if the field is replaced or cleared in between.
     */
    private void cancelResendButtonsEnableTimer() {
        Timer timer = resendButtonsEnableTimer;
        if (timer != null) {
            timer.cancel();
            resendButtonsEnableTimer = null;
        }
    }

    /**
     * Fades the first view to alpha 0 and disables it when its animation ends, and fades the
     * second to alpha 1 and enables it when its animation ends, each over 300 ms. It is called one
     * way when the countdown expires and the other way after a successful resend or call.
     */
    private void animateResendTextView(View visibleView, View invisibleView) {
        visibleView.animate()
                .alpha(0)
                .setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        visibleView.setEnabled(false);
                    }
                });

        invisibleView.animate()
                .alpha(1)
                .setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        invisibleView.setEnabled(true);
                    }
                })
                .start();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int id) {
        // Task C.tasks.LOGIN_RETAIL returns a RetailLoginResponse, task C.tasks.RESEND_PASSWORD a PhoneResponse after a resend, and task
        // C.tasks.REQUEST_CALL a BaseResponse after a call request.
        switch (id) {
            case C.tasks.LOGIN_RETAIL:
                RetailLoginResponse retailLoginResponse = (RetailLoginResponse) result.value;
                // Only an OK status is passed to the base class; any other status is handled here
                // after the login progress is dismissed.
                if (retailLoginResponse.status == ResponseStatus.OK) {
                    super.onTaskSucceeded(result, id);
                } else {
                    dismissLoginProgress(false, () -> {
                        // For these two statuses the typed cells are kept and input is re-enabled
                        // after the message. Every other status clears the cells and brings the
                        // keyboard back once clearing ends, and INVALID_PASSWORD gets no message.
                        if (retailLoginResponse.status == ResponseStatus.SMARTPHONE_VALIDATION_FAILED
                                || retailLoginResponse.status == ResponseStatus.USER_ON_HOLD) {
                            showMessageFragment(retailLoginResponse.errorMessage);
                            passwordView.setPasswordInputEnabled(true);
                        } else {
                            passwordView.clearPassword(() -> showPasswordViewKeyboard());

                            if (retailLoginResponse.status != ResponseStatus.INVALID_PASSWORD) {
                                showMessageFragment(retailLoginResponse.errorMessage);
                            }
                        }
                    });
                }
                break;

            case C.tasks.RESEND_PASSWORD:
                dismissProgressDialog();

                PhoneResponse response = (PhoneResponse) result.value;

                if (response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On resend password result: start timer");
                    // After a successful resend the link fades back into the countdown, and a
                    // fresh lockout timer starts.
                    animateResendTextView(resendTextView, resendAfterSecondsTextView);
                    startResendButtonsEnableTimer();
                } else {
                    showMessageFragment(response.errorMessage);
                }
                break;

            case C.tasks.REQUEST_CALL:
                dismissProgressDialog();

                BaseResponse callResponse = (BaseResponse) result.value;

                if (callResponse.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On request call result: start timer");
                    // A successful call request locks resend the same way a successful password
                    // resend does.
                    animateResendTextView(resendTextView, resendAfterSecondsTextView);
                    startResendButtonsEnableTimer();
                } else {
                    showMessageFragment(callResponse.errorMessage);
                }
                break;

            default:
                super.onTaskSucceeded(result, id);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int id) {
        // The base class handles the failure first. A failed login then also clears the cells and
        // re-enables input so the user can type again.
        super.onTaskFailed(result, id);
        if (id == C.tasks.LOGIN_RETAIL) {
            passwordView.clearPassword(null);
            passwordView.setPasswordInputEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The chooser layout is found by its tag. If it is showing, Back only dismisses it;
        // otherwise the screen closes, reporting a registration drop when it was opened from the
        // registration flow.
        RequestPasswordMethodLayout layout = (RequestPasswordMethodLayout) parentLayout.findViewWithTag("REQUEST_PASSWORD_METHOD_LAYOUT");

        if (layout != null) {
            layout.dismissLayout();
        } else {
            if (getIntent().hasExtra("IS_REGISTRATION_FLOW")) {
                analyticsManager.registrationDrop();
            }
            super.onBackPressed();
        }
    }
}
