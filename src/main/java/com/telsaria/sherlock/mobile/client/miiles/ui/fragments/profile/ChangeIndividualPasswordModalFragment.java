/*
 * Shows a modal where an individual customer types the current password: a correct password
 * replaces this modal with the new-password modal, and the link under the field gets the password
 * sent again. User actions start LoginModel tasks, and the model reports back through
 * onTaskStarted, onTaskSucceeded and onTaskFailed, which switch on the task id. Every request uses
 * the phone number read from shared preferences. The instance is retained, so initialSettings,
 * forgotPasswordDisplayed and the resend timer survive recreation, and onViewCreated rebuilds the
 * link from them. Unless the new-password modal was shown, destroying the fragment also finishes
 * its activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.RequestPasswordMethodLayout;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Timer;
import java.util.TimerTask;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 *
 * Позволяет ввести текущий пароль физического лица, что бы в дальнейшем поменять его на новый
 *
 */
public class ChangeIndividualPasswordModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    /**
     * The four view fields are bound by id in applyFindViews of
     * ChangeIndividualPasswordModalFragment_Metacode, which assigns them directly, so they cannot
     * be private.
     */
    @FindView
    protected TextView resendAfterTextView;
    @FindView
    protected TextView forgotPasswordTextView;
    @FindView
    protected EditText currentPasswordEditText;
    @FindView
    protected ProgressWheel forgotPasswordProgressBar;

    /**
     * Used only as an argument to UiHelper.runWithRecaptcha, together with prefs and
     * encryptedPrefsProvider.
     */
    @Inject
    protected ActionExecutor actionExecutor;
    /**
     * Holds the customer's phone under INDIVIDUAL_PROFILE_MOBILE_PHONE; a missing entry gives
     * null, which is passed on to each request unchanged.
     */
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    /**
     * Created with the instance and kept while it is retained; onDestroy releases it only when the
     * activity is finishing.
     */
    protected LoginModel loginModel = new LoginModel();
    /**
     * While null, a link click loads settings instead of starting recovery. A successful recovery
     * sets it to an empty InitialSettingsDto when null, so later clicks skip the load.
     */
    private InitialSettingsDto initialSettings;

    /**
     * Non-null only while a countdown runs; onViewCreated reads this to keep the link hidden after
     * the views are rebuilt.
     */
    private Timer resendButtonsEnableTimer;
    /**
     * Cleared only by showNewPasswordFragment, so that onDestroy leaves the activity open in that
     * case.
     */
    private boolean closeActivity = true;

    // показываем ли в данный момент кнопку 'Forgot password?' или 'Send password again'
    private boolean forgotPasswordDisplayed = true;

    /**
     * Sets the base-class customerType field directly on the instance, not through fragment
     * arguments.
     */
    public static ChangeIndividualPasswordModalFragment newInstance(CustomerType type) {
        ChangeIndividualPasswordModalFragment fragment = new ChangeIndividualPasswordModalFragment();
        fragment.customerType = type;
        return fragment;
    }

    public ChangeIndividualPasswordModalFragment() {
        super();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_individual_change_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps loginModel, its observer registration and the link state across configuration
        // changes; only the views are rebuilt, in onViewCreated.
        setRetainInstance(true);
        loginModel.registerObserver(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.changeIndividualPasswordFragment_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a first send the link reads 'Send password again'; if the countdown is still
        // running, the countdown text stays visible and the link stays hidden and disabled until
        // the timer enables it.
        if (forgotPasswordDisplayed) {
            forgotPasswordTextView.setText(R.string.changeIndividualPasswordFragment_forgotPassword);
        } else {
            forgotPasswordTextView.setText(R.string.changeIndividualPasswordFragment_sendPasswordAgain);
            if (resendButtonsEnableTimer != null) {
                resendAfterTextView.setAlpha(1f);
                forgotPasswordTextView.setAlpha(0f);
                forgotPasswordTextView.setEnabled(false);
            }
        }

        currentPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning false for other actions leaves them to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Logger.INSTANCE.i("Current password editor done action click");
                    checkCurrentPassword();
                    return true;
                }
                return false;
            }
        });

        // If settings are not loaded yet, the first click only loads them, and the task C.tasks.LOAD_INITIAL_SETTINGS result
        // then starts recovery. Later clicks start recovery while the link still reads 'Forgot
        // password?'. After that they resend directly, or show the method chooser when callback
        // recovery is enabled.
        forgotPasswordTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                UiHelper.hideKeyboard(currentPasswordEditText);
                String mobilePhone = prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
                if (initialSettings == null) {
                    Logger.INSTANCE.d("Forgot password click: load initial settings");
                    loginModel.loadInitialSettings(mobilePhone);
                } else {
                    if (forgotPasswordDisplayed) {
                        Logger.INSTANCE.d("Forgot password click: recovery password");
                        // The recovery request goes through the reCAPTCHA helper with the recovery
                        // endpoint path; the error callback shows its message in a dialog.
                        UiHelper.runWithRecaptcha(getActivity(), actionExecutor, prefs, encryptedPrefsProvider,
                                () -> loginModel.recoveryPassword(mobilePhone),
                                errorMessage -> {
                                    showMessageFragment(errorMessage.getMessage());
                                    return null;
                                }, mobilePhone, "/registration/password");
                    } else {
                        if (!initialSettings.passwordRecoveryCallbackEnabled) {
                            Logger.INSTANCE.d("Forgot password click: resend password");
                            loginModel.resendPassword(mobilePhone);
                        } else {
                            Logger.INSTANCE.d("Forgot password click: Show request password method layout");
                            addRequestPasswordMethodLayout(mobilePhone);
                        }
                    }
                }
            }
        });

        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });
        setToolbarLeftButtonFilter(ContextCompat.getColor(getContext(), com.telsaria.china.R.color.black));
    }

    /**
     * The chooser is added after a 300 ms delay, and the run checks again that the fragment is
     * still attached, since it may have been detached in that time.
     */
    private void addRequestPasswordMethodLayout(String mobilePhone) {
        currentPasswordEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getActivity() != null) {
                    new RequestPasswordMethodLayout(getActivity())
                            .addMethodLayout(fragmentLayout, currentPasswordEditText,
                                    new RequestPasswordMethodLayout.RequestPasswordMethodCallbacks() {
                                        @Override
                                        public void onResendPasswordClick() {
                                            loginModel.resendPassword(mobilePhone);
                                        }

                                        @Override
                                        public void onRequestCallClick() {
                                            UiHelper.runWithRecaptcha(getActivity(), actionExecutor, prefs, encryptedPrefsProvider,
                                                    () -> loginModel.requestCall(mobilePhone),
                                                    errorMessage -> {
                                                        showMessageFragment(errorMessage.getMessage());
                                                        return null;
                                                    }, mobilePhone, "/registration/password/callback");

                                        }
                                    });
                }
            }
        }, 300);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so that focus and the keyboard are requested after the current UI work, once the
        // resumed view can take focus.
        currentPasswordEditText.post(new Runnable() {
            @Override
            public void run() {
                currentPasswordEditText.requestFocus();
                UiHelper.showKeyboard(currentPasswordEditText);
            }
        });
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Checking individual current password");
        checkCurrentPassword();
    }

    @Override
    public void onNegativeButtonClick() {
        // Hides the keyboard before the base class handles the cancel.
        UiHelper.hideKeyboard(currentPasswordEditText);
        super.onNegativeButtonClick();
    }

    /**
     * Blank input shakes the field and sends nothing; otherwise the phone and typed password go to
     * checkRetailCredentials, whose result arrives in onTaskSucceeded.
     */
    private void checkCurrentPassword() {
        if (StringUtils.isBlank(currentPasswordEditText.getText().toString())) {
            UiHelper.startErrorEditTextAnimation(currentPasswordEditText, currentPasswordEditText);
        } else {
            UiHelper.hideKeyboard(currentPasswordEditText);
            String mobilePhone = prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
            String currentPassword = currentPasswordEditText.getText().toString();
            loginModel.checkRetailCredentials(mobilePhone, currentPassword);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its ticks do not run against a destroyed fragment, then detaches
        // from the model.
        cancelResendButtonsEnableTimer();
        loginModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
        // Runs after super.onDestroy; closeActivity is false only once showNewPasswordFragment has
        // run.
        if (closeActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only task C.tasks.CHECK_RETAIL_CREDENTIALS uses the main progress. Every other task fades the link into the small
        // wheel and disables the link so it cannot be clicked twice.
        if (taskId == C.tasks.CHECK_RETAIL_CREDENTIALS) {
            startProgress();
        } else {
            AnimatorSet set = new AnimatorSet();
            set.play(ObjectAnimator.ofFloat(forgotPasswordTextView, "alpha", 1f, 0f))
                    .with(ObjectAnimator.ofFloat(forgotPasswordProgressBar, "alpha", 0f, 1f));
            set.start();
            forgotPasswordTextView.setEnabled(false);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // On OK the link switches to 'Send password again' and the countdown starts after the
            // fade; an empty settings object is stored if none was loaded, so the next click skips
            // loading.
            case C.tasks.RECOVERY_PASSWORD: {
                // Cast as PhoneResponse, but only the BaseResponse fields status and errorMessage
                // are read.
                BaseResponse response = (PhoneResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    if (initialSettings == null) {
                        initialSettings = new InitialSettingsDto();
                    }
                    Logger.INSTANCE.i("On recovery password result: show send password success message");
                    stopForgotPasswordProgress(true);
                    showSendPasswordSuccessMsg();
                } else {
                    stopForgotPasswordProgress(false);
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
            case C.tasks.RESEND_PASSWORD:
            case C.tasks.REQUEST_CALL: {
                BaseResponse response = (BaseResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On resend password / request call result: show send password success message");
                    stopForgotPasswordProgress(true);
                    showSendPasswordSuccessMsg();
                } else {
                    stopForgotPasswordProgress(false);
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
            // Invalid password or failed field validation shakes the field so the user can retype;
            // any other non-OK status hides the keyboard and shows the server message.
            case C.tasks.CHECK_RETAIL_CREDENTIALS: {
                stopProgress();
                BaseResponse response = (BaseResponse)result.value;
                ResponseStatus status = response.status;
                if (status == ResponseStatus.OK) {
                    showNewPasswordFragment();
                } else {
                    if (status == ResponseStatus.FIELDS_VALIDATION_FAILED || status == ResponseStatus.INVALID_PASSWORD) {
                        Logger.INSTANCE.i("On check retail credentials result: error");
                        UiHelper.startErrorEditTextAnimation(currentPasswordEditText, currentPasswordEditText);
                    } else {
                        UiHelper.hideKeyboard(currentPasswordEditText);
                        showMessageFragment(response.errorMessage);
                    }
                }
                break;
            }
            // Stores the settings and starts recovery at once for the phone returned in the
            // response, not the stored one, so the first click ends as a recovery request. Null
            // settings put the link back and show the error.
            case C.tasks.LOAD_INITIAL_SETTINGS: {
                InitialSettingsResponse response = (InitialSettingsResponse)result.value;
                if (response.initialSettings != null) {
                    Logger.INSTANCE.i("On load initial settings result: recovery password");
                    initialSettings = response.initialSettings;
                    UiHelper.runWithRecaptcha(getActivity(), actionExecutor, prefs, encryptedPrefsProvider,
                            () -> loginModel.recoveryPassword(response.phone),
                            errorMessage -> {
                                showMessageFragment(errorMessage.getMessage());
                                return null;
                            }, response.phone, "/registration/password");
                } else {
                    restoreForgotPasswordLink();
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Task C.tasks.CHECK_RETAIL_CREDENTIALS stops the main progress. Every other task brings the link back so it can
        // be retried.
        if (taskId == C.tasks.CHECK_RETAIL_CREDENTIALS) {
            stopProgress();
        } else if (taskId == C.tasks.LOAD_INITIAL_SETTINGS) {
            restoreForgotPasswordLink();
        } else {
            stopForgotPasswordProgress(false);
        }
        // Runs for every failed task, after the matching progress has been reset.
        onCheckWsConnectionProblem(result);
    }

    /**
     * Puts the success text and the formatted full phone number on two lines in the countdown
     * view; stopForgotPasswordProgress fades that view in.
     */
    private void showSendPasswordSuccessMsg() {
        String mobilePhone = prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
        resendAfterTextView.setText(
                    getString(R.string.changeIndividualPasswordFragment_passwordSendSuccessMessage)
                            + "\n"
                            + PhoneNumberUtils.getFullNumber(
                                    PhoneNumberUtils.getFormattedValue(mobilePhone)
                    )
        );
    }

    /**
     * Marks the first send done on success and on failure, so later clicks resend instead of
     * recovering. On success the countdown text replaces the wheel and the timer starts when the
     * fade ends; on failure the link comes back at once.
     */
    private void stopForgotPasswordProgress(boolean success) {
        forgotPasswordDisplayed = false;
        forgotPasswordTextView.setText(R.string.changeIndividualPasswordFragment_sendPasswordAgain);
        if (success) {
            AnimatorSet set = new AnimatorSet();
            set.play(ObjectAnimator.ofFloat(resendAfterTextView, "alpha", 0f, 1f))
                    .with(ObjectAnimator.ofFloat(forgotPasswordProgressBar, "alpha", 1f, 0f));
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startResendButtonsEnableTimer();
                }
            });
            set.start();
        } else {
            restoreForgotPasswordLink();
        }
    }

    /**
     * The link fades back in over the progress bar and is re-enabled when the animation ends.
     */
    private void restoreForgotPasswordLink() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(forgotPasswordTextView, "alpha", 0f, 1f))
                .with(ObjectAnimator.ofFloat(forgotPasswordProgressBar, "alpha", 1f, 0f));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                forgotPasswordTextView.setEnabled(true);
            }
        });
        set.start();
    }

    private void showNewPasswordFragment() {
        Logger.INSTANCE.i("showNewPasswordFragment");

        // Must be cleared before the replace, because this fragment's onDestroy, run once it is
        // removed, would otherwise finish the activity.
        closeActivity = false;

        // Pops the entry named CHANGE_PASSWORD_FRAGMENT and all entries above it, so this modal is
        // not on the back stack under the new one.
        getFragmentManager().popBackStack("CHANGE_PASSWORD_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom,
                R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom);
        transaction.replace(R.id.baseActionActivity_fragmentContainer, new NewIndividualPasswordModalFragment());
        transaction.addToBackStack(null);
        // Allows committing after state was saved, at the cost of losing the transaction if that
        // saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void startResendButtonsEnableTimer() {
        // The deadline uses uptimeMillis. Ticks run every 1000 ms from now on the timer's own
        // thread. With a timeout of 30, the tick near 29 000 ms sees a little under 1000 ms left,
        // which truncates to 0 seconds, so the link returns about a second early.
        final long cancelTime = SystemClock.uptimeMillis()
                + (getResources().getInteger(R.integer.resendPasswordRecoveryTimeout) * 1000);
        resendButtonsEnableTimer = new Timer("resend-buttons-enable-timer");
        resendButtonsEnableTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long millisLeft = cancelTime - SystemClock.uptimeMillis();
                int secondsLeft = (int) (millisLeft / 1000);
                final Activity activity = getActivity();
                // When detached, the tick is skipped but the timer keeps running until cancelled.
                if (activity == null) {
                    return;
                }
                if (secondsLeft <= 0) {
                    // Cancelled before posting, so no later tick queues a second fade.
                    cancelResendButtonsEnableTimer();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread, because the fragment may detach
                            // between the tick and this run.
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }
                            AnimatorSet set = new AnimatorSet();
                            set.play(ObjectAnimator.ofFloat(forgotPasswordTextView, "alpha", 0f, 1f))
                                    .with(ObjectAnimator.ofFloat(resendAfterTextView, "alpha", 1f, 0f));
                            set.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    forgotPasswordTextView.setEnabled(true);
                                }
                            });
                            set.start();
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * Setting the field to null makes repeated calls do nothing and tells onViewCreated that no
     * countdown is running.
     */
    private void cancelResendButtonsEnableTimer() {
        if (resendButtonsEnableTimer != null) {
            resendButtonsEnableTimer.cancel();
            resendButtonsEnableTimer = null;
        }
    }

    private void showMessageFragment(String message) {
        UiHelper.hideKeyboard(currentPasswordEditText);
        ((ActivityDialogProvider)getActivity()).showMessageFragment(message);
    }

    /**
     * Besides checking, it dismisses the request-method chooser when the tagged layout is present,
     * and returns whether one was found.
     */
    public boolean isRequestPasswordMethodLayoutDisplay() {
        RequestPasswordMethodLayout requestPasswordMethodLayout =
                (RequestPasswordMethodLayout) fragmentLayout
                        .findViewWithTag("REQUEST_PASSWORD_METHOD_LAYOUT");

        if (requestPasswordMethodLayout != null) {
            requestPasswordMethodLayout.dismissLayout();
            return true;
        }
        return false;
    }
}
