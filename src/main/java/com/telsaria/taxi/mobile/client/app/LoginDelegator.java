/*
 * Logs the customer in through the web service before running a caller's action, choosing account,
 * card or cash login from flags stored in shared preferences. loginAndRun(Runnable) collects the
 * enabled methods and lets the user pick one when more than one is enabled, then passes the chosen
 * Callable to loginAndRun(Callable, Runnable). That overload calls it on an AsyncTask background
 * thread behind a progress dialog. Each Callable does its network calls there and returns a
 * WsResponse whose value is a Runnable of UI work (toasts, dialogs) for the main thread; a null
 * value means success, so the caller's runnable runs. Card and cash first check whether the user
 * exists, then hand off to a simple or a registered login Callable. PIN and password dialogs retry
 * by calling loginAndRun again with the same Callable instance, which keeps the credentials it has
 * gathered.
 */
package com.telsaria.taxi.mobile.client.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.ExtendersProvider;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.china.ui.dialogs.ConfirmDialogFragment;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.MessageDialogFragment;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.login.CustomerAccountLoginAction;
import com.telsaria.taxi.mobile.client.actions.login.RegisteredCardUserLoginAction;
import com.telsaria.taxi.mobile.client.actions.login.RegisteredCashUserLoginAction;
import com.telsaria.taxi.mobile.client.actions.login.SimpleCardUserLoginAction;
import com.telsaria.taxi.mobile.client.actions.login.SimpleCashUserLoginAction;
import com.telsaria.taxi.mobile.client.actions.registration.ReceiveCheckUserExistAction;
import com.telsaria.taxi.mobile.client.ui.activities.MyDetailsActivity;
import com.telsaria.taxi.mobile.client.ui.activities.registration.RegistrationActivity;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientConfirmDialogFragment;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientMessageDialogFragment;
import com.telsaria.taxi.mobile.client.ui.dialogs.EnterPasswordDialogFragment;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.LoginFieldType;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;
import com.telsaria.taxi.mobile.client.ws.pojo.login.AuthFieldValue;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginField;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.registration.RecoveryPasswordResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The inner login classes are non-static, so they all share this object's activity, prefs,
 * delegator and dialog manager, and can call loginAndRun again to retry.
 */
public class LoginDelegator {

    /**
     * Runs every login action synchronously through executeAction on the background thread; on the
     * UI thread its checkWsResult decides whether the returned runnable or the success runnable is
     * run.
     */
    @Inject
    private ActivityDelegator delegator;
    @Inject
    private SharedPreferences prefs;
    /**
     * Supplies the deviceInfo that is sent with every login and user-check action.
     */
    @Inject
    private ClientContext context;
    @Inject
    private DialogManager dialogManager;
    /**
     * Resolves which activity class is started for the details screen in startMyDetails.
     */
    @Inject
    private ExtendersProvider extendersProvider;

    /**
     * Used for strings, toasts, dialogs and starting activities; toasts are also made from
     * runnables that run on the UI thread.
     */
    private Activity activity;

    /**
     * The injected Context must be an Activity, because the cast below throws ClassCastException
     * for any other context.
     */
    @Inject
    public LoginDelegator(Context activity) {
        this.activity = (Activity) activity;
    }

    /**
     * When the stored details fail checkValidPrefs, the user is sent to the details screen and
     * successLoginRunnable does not run; otherwise it runs only after a successful login.
     */
    public void loginAndRun(Runnable successLoginRunnable) {
        if (!checkValidPrefs()) {
            startMyDetails();
        } else {
            // LinkedHashMap keeps insertion order (account, then card, then cash), which is both
            // the order shown in the chooser and the order used to map a tapped index back to a
            // method. Labels are the keys.
            final Map<String, Callable<WsResponse<Runnable>>> methods = new LinkedHashMap<String, Callable<WsResponse<Runnable>>>(3);

            if (prefs.getBoolean("MY_DETAILS_ACCOUNT_BOOKING", false)) {
                methods.put(activity.getString(R.string.login_dialog_PaymentMethod_account), new AccountLoginMethod(successLoginRunnable));
            }
            if (prefs.getBoolean("MY_DETAILS_CARD_BOOKING", false)) {
                methods.put(activity.getString(R.string.login_dialog_PaymentMethod_creditCard), new CreditCardLoginMethod(successLoginRunnable));
            }
            if (prefs.getBoolean("MY_DETAILS_CASH_BOOKING", false)) {
                methods.put(activity.getString(R.string.login_dialog_PaymentMethod_cash), new CashLoginMethod(successLoginRunnable));
            }

            // checkValidPrefs has already required at least one of the three flags, so the map
            // holds one to three methods; with exactly one the chooser is skipped.
            if (methods.size() == 1) {
                // Takes the only key and runs its method directly.
                loginAndRun(methods.get(methods.keySet().iterator().next()), successLoginRunnable);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.login_dialog_paymentMethod_title)
                        .setItems(methods.keySet().toArray(new String[methods.size()]), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped position, and toArray walks the same
                                // LinkedHashMap keySet that built the list, so positions line up.
                                // Example: account and cash enabled gives [account, cash], and
                                // which = 1 selects CashLoginMethod.
                                Callable<WsResponse<Runnable>> method = methods.get(methods.keySet().toArray()[which]);
                                loginAndRun(method, successLoginRunnable);
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Checks the details again because this overload is also entered directly and from the retry
     * dialogs. The progress dialog is indeterminate and not cancelable, so the user waits until
     * onPostExecute dismisses it.
     */
    public void loginAndRun(Callable<WsResponse<Runnable>> method, Runnable successLoginRunnable) {
        if (!checkValidPrefs()) {
            startMyDetails();
        } else {
            final ProgressDialog loginProgressDialog = ProgressDialog.show(activity, activity.getString(R.string.login_dialog_progress_bookingDetails_title),
                    activity.getString(R.string.login_dialog_progress_bookingDetails_msg), true, false);
            loginProgressDialog.show();

            // call() does network work, so it runs in doInBackground; onPostExecute runs on the UI
            // thread, which is where the returned Runnable is run.
            new AsyncTask<Void, Void, WsResponse<Runnable>>() {
                @Override
                protected WsResponse<Runnable> doInBackground(Void... params) {
                    try {
                        // Callable.call may throw any Exception but doInBackground cannot declare
                        // it, so it is wrapped in a RuntimeException.
                        return method.call();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                protected void onPostExecute(WsResponse<Runnable> result) {
                    // Dismissed before any result UI so toasts and follow-up dialogs are not
                    // covered by the progress dialog.
                    loginProgressDialog.dismiss();
                    // A non-null value carries either failure UI or a follow-up prompt, and in
                    // that case successLoginRunnable is not run here; the retry paths pass it back
                    // into loginAndRun so it runs after a later successful attempt.
                    if (delegator.checkWsResult(result)) {
                        //Do in UI thread
                        if (result.value != null) {
                            result.value.run();
                        } else {
                            successLoginRunnable.run();
                        }
                    }
                }
            }.execute(null, null);
        }
    }

    /**
     * SINGLE_TOP reuses the details activity when it is already on top of the stack; the toast
     * tells the user why the screen opened.
     */
    private void startMyDetails() {
        Intent intent = new Intent(activity, extendersProvider.get(MyDetailsActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        Toast.makeText(activity, R.string.login_toast_notValidMyDetails_msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Valid means: at least one method flag is set; if account is set, the account number is
     * non-empty; if cash or card is set, email, name and phone are all non-empty. Example: account
     * only with a number and no email gives true, while cash only with an empty phone gives false.
     */
    public boolean checkValidPrefs() {
        return (prefs.getBoolean("MY_DETAILS_CASH_BOOKING", false)
                || prefs.getBoolean("MY_DETAILS_CARD_BOOKING", false)
                || prefs.getBoolean("MY_DETAILS_ACCOUNT_BOOKING", false))
                && (!prefs.getBoolean("MY_DETAILS_ACCOUNT_BOOKING", false) || !StringUtils.isEmpty(prefs.getString("MY_DETAILS_ACCOUNT_NUMBER", null)))
                && (!isUserLoginMethodSelected() || (!StringUtils.isEmpty(prefs.getString("MY_DETAILS_EMAIL", null))
                && !StringUtils.isEmpty(prefs.getString("MY_DETAILS_NAME", null))
                && !StringUtils.isEmpty(prefs.getString("MY_DETAILS_PHONE", null))));
    }

    /**
     * True only when account is enabled together with cash or card.
     */
    public boolean isUserAndAccountLoginMethodSelected() {
        return prefs.getBoolean("MY_DETAILS_ACCOUNT_BOOKING", false)
                && isUserLoginMethodSelected();
    }

    /**
     * Cash and card are the methods that identify a user by email, name and phone, which is why
     * checkValidPrefs demands those fields only when this returns true.
     */
    public boolean isUserLoginMethodSelected() {
        return prefs.getBoolean("MY_DETAILS_CASH_BOOKING", false)
                || prefs.getBoolean("MY_DETAILS_CARD_BOOKING", false);
    }

    public boolean isAccountLoginMethodSelected() {
        return prefs.getBoolean("MY_DETAILS_ACCOUNT_BOOKING", false);
    }

    /**
     * Counts the enabled flags; two or three gives true, which matches the cases where loginAndRun
     * shows the chooser.
     */
    public boolean isMultipleLoginMethodSelected() {
        int count = 0;
        if (prefs.getBoolean("MY_DETAILS_ACCOUNT_BOOKING", false)) {
            count++;
        }
        if (prefs.getBoolean("MY_DETAILS_CASH_BOOKING", false)) {
            count++;
        }
        if (prefs.getBoolean("MY_DETAILS_CARD_BOOKING", false)) {
            count++;
        }
        return count > 1;
    }

    /**
     * Logs in with the account number and the caller name, adding a PIN when one is stored or
     * typed in. The same instance is reused on retry, so its authentications list carries over
     * between attempts.
     */
    public class AccountLoginMethod implements Callable<WsResponse<Runnable>> {

        /**
         * Starts with ACCOUNT and CALLER entries from the constructor; call and the PIN dialog may
         * add a PIN entry, and the invalid-PIN branch removes it again.
         */
        private List<AuthFieldValue> authentications = null;
        private Runnable uiRunnable;
        private Runnable loginFailedCallback;
        /**
         * Kept so the invalid-PIN branch can remove the exact entry it added from authentications.
         */
        private AuthFieldValue pinAuth;

        public AccountLoginMethod(Runnable uiRunnable) {
            this.uiRunnable = uiRunnable;

            // Values are read once here, so edits to the account number or name after construction
            // do not reach this instance. The CALLER entry takes the stored name.
            this.authentications = new ArrayList<AuthFieldValue>();
            AuthFieldValue auth = new AuthFieldValue();
            auth.key = LoginFieldType.ACCOUNT;
            auth.value = prefs.getString("MY_DETAILS_ACCOUNT_NUMBER", null);
            authentications.add(auth);

            AuthFieldValue callerAuth = new AuthFieldValue();
            callerAuth.key = LoginFieldType.CALLER;
            callerAuth.value = prefs.getString("MY_DETAILS_NAME", null);
            authentications.add(callerAuth);
        }

        /**
         * The callback is run on each failure path so the caller can react to a failed login.
         */
        public AccountLoginMethod(Runnable uiRunnable, Runnable loginFailedCallback) {
            this(uiRunnable);
            this.loginFailedCallback = loginFailedCallback;
        }

        /**
         * On network or server errors the failure callback runs at once on the thread running
         * call; in the status branches below it runs later, inside the returned runnable on the UI
         * thread.
         */
        public WsResponse<Runnable> call() {
            // A stored PIN goes into the request; an empty one is left out, so the server can
            // report the PIN field as missing and trigger the PIN dialog below.
            if (StringUtils.isNotEmpty(prefs.getString("MY_DETAILS_ACCOUNT_PIN", null))) {
                pinAuth = new AuthFieldValue();
                pinAuth.key = LoginFieldType.PIN;
                pinAuth.value = prefs.getString("MY_DETAILS_ACCOUNT_PIN", null);
                authentications.add(pinAuth);
            }

            CustomerAccountLoginAction action = new CustomerAccountLoginAction(context.deviceInfo, authentications);
            final WsResponse<LoginResponse> loginResponse = delegator.executeAction(action);

            // The two error flags are copied so the caller's result check can see them, and the
            // value gets a matching toast.
            WsResponse<Runnable> result = new WsResponse<Runnable>();
            result.networkProblems = loginResponse.networkProblems;
            result.serverError = loginResponse.serverError;

            if (result.networkProblems) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.networkProblems, Toast.LENGTH_LONG).show();
                    }
                };
                if (loginFailedCallback != null) {
                    loginFailedCallback.run();
                }
            } else if (result.serverError) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.serverError, Toast.LENGTH_LONG).show();
                    }
                };
                if (loginFailedCallback != null) {
                    loginFailedCallback.run();
                }
            } else {
                // Any status other than OK gets a runnable; OK leaves value null and loginAndRun
                // runs the success runnable.
                if (loginResponse != null && loginResponse.value.status != ResponseStatus.OK) {
                    result.value = new Runnable() {
                        @Override
                        public void run() {
                            // These status checks run on the UI thread when the runnable is run,
                            // and they read the response captured in the final local.
                            if (loginResponse.value.status == ResponseStatus.SMARTPHONE_VALIDATION_FAILED) {
                                Toast.makeText(activity, R.string.login_toast_bannedDevice_msg, Toast.LENGTH_LONG).show();
                                if (loginFailedCallback != null) {
                                    loginFailedCallback.run();
                                }
                            } else if (loginResponse.value.status == ResponseStatus.ACCOUNT_ON_HOLD) {
                                // A message from the server is shown in a cancelable dialog;
                                // without one, a toast shows the stored account number formatted
                                // into a fixed message.
                                if (StringUtils.isNotEmpty(loginResponse.value.errorMessage)) {
                                    MessageDialogFragment messageDialogFragment =
                                            ClientMessageDialogFragment.newInstance(loginResponse.value.errorMessage);
                                    messageDialogFragment.setCancelable(true);
                                    dialogManager.post(messageDialogFragment, "MESSAGE_DIALOG");
                                } else {
                                    Toast.makeText(activity, activity.getString(R.string.login_toast_accountOnHold_msg, prefs.getString(
                                            "MY_DETAILS_ACCOUNT_NUMBER", null)), Toast.LENGTH_LONG).show();
                                }
                                if (loginFailedCallback != null) {
                                    loginFailedCallback.run();
                                }
                            } else if (loginResponse.value.status == ResponseStatus.PIN_ON_HOLD) {
                                // The stored PIN is formatted into the toast text.
                                Toast.makeText(activity, activity.getString(R.string.login_toast_pinOnHold_msg, prefs.getString(
                                        "MY_DETAILS_ACCOUNT_PIN", null)), Toast.LENGTH_LONG).show();
                                if (loginFailedCallback != null) {
                                    loginFailedCallback.run();
                                }
                            } else {
                                // Walks the fields in the order the server returns them. The first
                                // invalid field ends the loop after its toast, and so does the
                                // first missing PIN that opens the dialog. If neither happens, the
                                // runnable shows nothing, and the success runnable still does not
                                // run because value was non-null.
                                for (LoginField field : loginResponse.value.loginFields) {
                                    // Any field whose valid flag is not true is treated as
                                    // rejected; its key picks the toast, and PIN and caller
                                    // messages include the field's label.
                                    if (BooleanUtils.isNotTrue(field.valid)) {
                                        if (field.key == LoginFieldType.ACCOUNT) {
                                            Toast.makeText(activity, R.string.login_toast_accountMethod_invalidAccountNumber_msg,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                        if (field.key == LoginFieldType.ACCOUNT_PASSWORD) {
                                            Toast.makeText(activity, R.string.login_toast_accountMethod_invalidAccountPassword_msg,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                        if (field.key == LoginFieldType.PIN) {
                                            Toast.makeText(activity, String.format(activity.getString(
                                                    R.string.login_toast_accountMethod_invalidPin_msg),
                                                    field.label), Toast.LENGTH_LONG).show();
                                            // Drops the rejected PIN from this instance and clears
                                            // the stored one to "", so neither this instance nor a
                                            // new one sends it again; the next attempt then goes
                                            // without a PIN.
                                            authentications.remove(pinAuth);
                                            prefs.edit().putString("MY_DETAILS_ACCOUNT_PIN", "").commit();
                                        }
                                        if (field.key == LoginFieldType.CALLER) {
                                            Toast.makeText(activity, String.format(activity.getString(
                                                    R.string.login_toast_accountMethod_invalidCaller_msg), field.label), Toast.LENGTH_LONG).show();

                                        }

                                        if (loginFailedCallback != null) {
                                            loginFailedCallback.run();
                                        }
                                        break;
                                    } else {
                                        // Checks whether the request already carried a value for
                                        // this accepted field; a field the server lists that was
                                        // not sent is handled below.
                                        boolean in = false;
                                        for (AuthFieldValue auth : authentications) {
                                            if (field.key == auth.key) {
                                                in = true;
                                                break;
                                            }
                                        }
                                        if (!in) {
                                            // The constructor always adds the ACCOUNT entry, so
                                            // its absence is treated as an impossible state.
                                            if (field.key == LoginFieldType.ACCOUNT) {
                                                throw new IllegalStateException("there in no account number in authentications");
                                            }
                                            // A PIN was asked for but not sent, so the user is
                                            // prompted. The dialog is not cancelable, so it only
                                            // closes through continue or cancel.
                                            if (field.key == LoginFieldType.PIN) {
                                                final EnterPasswordDialogFragment enterPasswordDialogFragment =
                                                        EnterPasswordDialogFragment.newInstance(String.format(activity.getString(
                                                                R.string.login_dialog_accountMethod_enterPin_title), field.label),
                                                                R.string.login_dialog_accountMethod_enterPin_hint,
                                                                R.string.login_dialog_accountMethod_enterPinContinue_button,
                                                                R.string.login_dialog_accountMethod_enterPinCancel_button);
                                                enterPasswordDialogFragment.setCancelable(false);
                                                enterPasswordDialogFragment.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        String pin = enterPasswordDialogFragment.getPasswordText();
                                                        // An empty entry ends the attempt with a toast and
                                                        // the failure callback, and no retry.
                                                        if (pin.length() == 0) {
                                                            Toast.makeText(activity, String.format(activity
                                                                    .getString(R.string.login_toast_accountMethod_emptyPin_msg), field.label),
                                                                    Toast.LENGTH_LONG).show();
                                                            if (loginFailedCallback != null) {
                                                                loginFailedCallback.run();
                                                            }
                                                        } else {
                                                            // The typed PIN is added to this instance's list but
                                                            // not saved to preferences. Rerunning the same
                                                            // instance sends ACCOUNT, CALLER and PIN; passing
                                                            // uiRunnable lets success run the original action.
                                                            pinAuth = new AuthFieldValue();
                                                            pinAuth.key = LoginFieldType.PIN;
                                                            pinAuth.value = pin;
                                                            authentications.add(pinAuth);

                                                            loginAndRun(AccountLoginMethod.this, uiRunnable);
                                                        }
                                                    }
                                                });
                                                enterPasswordDialogFragment.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (loginFailedCallback != null) {
                                                            loginFailedCallback.run();
                                                        }
                                                    }
                                                });
                                                dialogManager.post(enterPasswordDialogFragment, "ENTER_PASSWORD");
                                                // Stops the field loop so only one PIN dialog is
                                                // posted per response.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    };
                }
            }
            return result;
        }
    }

    /**
     * Shared first step for card and cash login: asks the server whether a user with the stored
     * email and phone exists, then picks the next login by the answer. Subclasses supply the
     * simple (unregistered) and registered Callables.
     */
    public abstract class BasePublicLoginMethod implements Callable<WsResponse<Runnable>> {

        protected Runnable uiRunnable;
        /**
         * Set to true by the constructor. When false, unknown or inactive users go straight to the
         * simple login with no confirm dialog.
         */
        private boolean showNotRegistredNotification;
        protected Runnable loginFailedCallback;

        public BasePublicLoginMethod(Runnable uiRunnable) {
            this.uiRunnable = uiRunnable;
            setShowNotRegistredNotification(true);
        }

        protected BasePublicLoginMethod(Runnable uiRunnable, Runnable loginFailedCallback) {
            this(uiRunnable);
            this.loginFailedCallback = loginFailedCallback;
        }

        /**
         * Runs on the background thread; the follow-up simple or registered login may also run
         * here synchronously, and its result then replaces this one.
         */
        public WsResponse<Runnable> call() throws Exception {
            ReceiveCheckUserExistAction checkUserExistAction = new ReceiveCheckUserExistAction(
                    prefs.getString("MY_DETAILS_EMAIL", null), context.deviceInfo,
                    prefs.getString("MY_DETAILS_PHONE", null));
            final WsResponse<RecoveryPasswordResponse> checkUserExistStatus = delegator.executeAction(checkUserExistAction);
            WsResponse<Runnable> result = new WsResponse<Runnable>();
            // Flags are copied so the caller's result check sees network and server errors from
            // the existence check.
            result.networkProblems = checkUserExistStatus.networkProblems;
            result.serverError = checkUserExistStatus.serverError;

            if (checkUserExistStatus != null) {
                if (result.networkProblems) {
                    result.value = new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.networkProblems, Toast.LENGTH_LONG).show();
                        }
                    };
                    if (loginFailedCallback != null) {
                        loginFailedCallback.run();
                    }
                } else if (result.serverError) {
                    result.value = new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.serverError, Toast.LENGTH_LONG).show();
                        }
                    };
                    if (loginFailedCallback != null) {
                        loginFailedCallback.run();
                    }
                } else {
                    // Banned-device, failed-validation and on-hold answers each produce a toast
                    // runnable and run the failure callback at once, on this thread.
                    if (checkUserExistStatus.value.status == ResponseStatus.SMARTPHONE_VALIDATION_FAILED) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.login_toast_bannedDevice_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    } else if (checkUserExistStatus.value.status == ResponseStatus.FIELDS_VALIDATION_FAILED) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.login_toast_fieldsValidationFailed_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    } else if (checkUserExistStatus.value.status == ResponseStatus.INDIVIDUAL_ON_HOLD) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.login_toast_individualOnHold_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    } else if (checkUserExistStatus.value.status == ResponseStatus.USER_INFO_NOT_FOUND
                            || checkUserExistStatus.value.status == ResponseStatus.USER_NOT_ACTIVE) {
                        // Unknown or inactive users get a two-button prompt: continue with a
                        // simple login, or go to registration.
                        if (showNotRegistredNotification) {
                            result.value = new Runnable() {
                                @Override
                                public void run() {
                                    ConfirmDialogFragment confirmDialogFragment = ClientConfirmDialogFragment.newInstance(R.string.login_dialog_noActiveUser_title,
                                            R.string.login_dialog_noActiveUser_msg,
                                            R.string.login_dialog_noActiveUser_continueBooking_button,
                                            R.string.login_dialog_noActiveUser_register_button);
                                    confirmDialogFragment.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Starts a fresh loginAndRun with its own progress
                                            // dialog and background task for the simple login,
                                            // keeping uiRunnable as the success action.
                                            loginAndRun(getSimpleLoginMethod(loginFailedCallback), uiRunnable);
                                        }
                                    });
                                    confirmDialogFragment.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(activity, RegistrationActivity.class);
                                            // The REGISTRATION_SEND_CODE extra is set only for
                                            // USER_INFO_NOT_FOUND; an inactive user opens
                                            // registration without it.
                                            if (((RecoveryPasswordResponse) checkUserExistStatus.value).status == ResponseStatus.USER_INFO_NOT_FOUND) {
                                                intent.putExtra("REGISTRATION_SEND_CODE", true);
                                            }
                                            activity.startActivity(intent);
                                            if (loginFailedCallback != null) {
                                                loginFailedCallback.run();
                                            }
                                        }
                                    });
                                    dialogManager.post(confirmDialogFragment, "NOT_REGISTER_USER");
                                }
                            };
                        } else {
                            // With the prompt turned off, the simple login runs inline on this
                            // thread and its result is returned.
                            result = getSimpleLoginMethod(loginFailedCallback).call();
                        }
                    } else if (checkUserExistStatus.value.status == ResponseStatus.USER_ALREADY_EXISTS
                            || checkUserExistStatus.value.status == ResponseStatus.RECOVERING_IN_PROGRESS) {
                        // Existing users, and users with a recovery in progress, go through the
                        // registered login on this thread; a runnable it returns, such as the
                        // password dialog, becomes this call's value.
                        result = getRegisteredLoginMethod(loginFailedCallback).call();
                    } else {
                        // Any other status ends the call with an exception, which loginAndRun
                        // wraps in doInBackground.
                        throw new IllegalStateException("can't handle CheckUserExistResponse status: " + checkUserExistStatus);
                    }
                }
            }
            return result;
        }

        public boolean isShowNotRegistredNotification() {
            return showNotRegistredNotification;
        }

        public void setShowNotRegistredNotification(boolean showNotRegistredNotification) {
            this.showNotRegistredNotification = showNotRegistredNotification;
        }

        /**
         * Called when the simple login is needed, either from the confirm dialog's positive button
         * or inline in call.
         */
        protected abstract Callable<WsResponse<Runnable>> getSimpleLoginMethod(Runnable loginFailedCallback);

        protected abstract Callable<WsResponse<Runnable>> getRegisteredLoginMethod(Runnable loginFailedCallback);
    }

    /**
     * Card variant: the simple login is SimpleCardLoginMethod, which takes no failure callback,
     * and the registered login passes both callbacks on.
     */
    public class CreditCardLoginMethod extends BasePublicLoginMethod {

        public CreditCardLoginMethod(Runnable uiRunnable) {
            super(uiRunnable);
        }

        public CreditCardLoginMethod(Runnable uiRunnable, Runnable loginFailedCallback) {
            super(uiRunnable, loginFailedCallback);
        }

        @Override
        protected Callable<WsResponse<Runnable>> getSimpleLoginMethod(Runnable loginFailedCallback) {
            return new SimpleCardLoginMethod();
        }

        @Override
        protected Callable<WsResponse<Runnable>> getRegisteredLoginMethod(Runnable loginFailedCallback) {
            return new RegistredCardLoginMethod(uiRunnable, loginFailedCallback);
        }
    }

    /**
     * Registered card login sends the stored email and phone with the password held in the base
     * class, which is either the stored one or one typed into the password dialog.
     */
    public class RegistredCardLoginMethod extends BaseRegistredUserLoginMethod {

        public RegistredCardLoginMethod(Runnable uiRunnable) {
            super(uiRunnable);
        }

        public RegistredCardLoginMethod(Runnable uiRunnable, Runnable loginFailedCallback) {
            super(uiRunnable, loginFailedCallback);
        }

        @Override
        protected ClientWsAction<ResponseStatus> getRegisteredLoginAction() {
            return new RegisteredCardUserLoginAction(context.deviceInfo,
                    prefs.getString("MY_DETAILS_EMAIL", null),
                    password,
                    prefs.getString("MY_DETAILS_PHONE", null));
        }
    }

    /**
     * Card login for users who are not registered: sends phone, name and email without a password.
     * Each non-OK status maps to a toast runnable, OK leaves value null, and no failure callback
     * is run.
     */
    public class SimpleCardLoginMethod implements Callable<WsResponse<Runnable>> {

        public WsResponse<Runnable> call() {

            SimpleCardUserLoginAction action = new SimpleCardUserLoginAction(context.deviceInfo,
                    prefs.getString("MY_DETAILS_PHONE", null),
                    prefs.getString("MY_DETAILS_NAME", null),
                    prefs.getString("MY_DETAILS_EMAIL", null));
            // Runs synchronously, because this is only called from a background call path.
            final WsResponse<ResponseStatus> status = delegator.executeAction(action);

            WsResponse<Runnable> result = new WsResponse<Runnable>();
            result.networkProblems = status.networkProblems;
            result.serverError = status.serverError;

            if (result.networkProblems) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.networkProblems, Toast.LENGTH_LONG).show();
                    }
                };
            } else if (result.serverError) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.serverError, Toast.LENGTH_LONG).show();
                    }
                };
            } else if (status.value == ResponseStatus.SMARTPHONE_VALIDATION_FAILED) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.login_toast_bannedDevice_msg, Toast.LENGTH_LONG).show();
                    }
                };
            } else if (status.value == ResponseStatus.CREDIT_CARDS_NOT_ALLOWED) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.login_toast_creditCardMethod_notAllowed_msg, Toast.LENGTH_LONG).show();
                    }
                };
            } else if (status.value != ResponseStatus.OK) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.fatal_error_msg, Toast.LENGTH_LONG).show();
                    }
                };
            }
            return result;
        }
    }

    /**
     * Cash variant of the public login: same existence check, with SimpleCashLoginMethod and
     * RegistredCashLoginMethod as the two follow-ups.
     */
    public class CashLoginMethod extends BasePublicLoginMethod {

        public CashLoginMethod(Runnable uiRunnable) {
            super(uiRunnable);
        }

        public CashLoginMethod(Runnable uiRunnable, Runnable loginFailedCallback) {
            super(uiRunnable, loginFailedCallback);
        }

        @Override
        protected Callable<WsResponse<Runnable>> getSimpleLoginMethod(Runnable loginFailedCallback) {
            return new SimpleCashLoginMethod();
        }

        @Override
        protected Callable<WsResponse<Runnable>> getRegisteredLoginMethod(Runnable loginFailedCallback) {
            return new RegistredCashLoginMethod(uiRunnable, loginFailedCallback);
        }
    }

    /**
     * Registered cash login; it differs from the card version only in the action class it builds.
     */
    public class RegistredCashLoginMethod extends BaseRegistredUserLoginMethod {

        public RegistredCashLoginMethod(Runnable uiRunnable) {
            super(uiRunnable);
        }

        public RegistredCashLoginMethod(Runnable uiRunnable, Runnable loginFailedCallback) {
            super(uiRunnable, loginFailedCallback);
        }

        @Override
        protected ClientWsAction<ResponseStatus> getRegisteredLoginAction() {
            return new RegisteredCashUserLoginAction(context.deviceInfo,
                    prefs.getString("MY_DETAILS_EMAIL", null),
                    password,
                    prefs.getString("MY_DETAILS_PHONE", null));
        }
    }

    /**
     * Cash login for users who are not registered, with the same phone, name and email fields and
     * the same status-to-toast mapping as the card version, except that the refusal status is
     * CASH_NOT_ALLOWED.
     */
    public class SimpleCashLoginMethod implements Callable<WsResponse<Runnable>> {

        public WsResponse<Runnable> call() {

            SimpleCashUserLoginAction action = new SimpleCashUserLoginAction(context.deviceInfo,
                    prefs.getString("MY_DETAILS_PHONE", null),
                    prefs.getString("MY_DETAILS_NAME", null),
                    prefs.getString("MY_DETAILS_EMAIL", null));
            final WsResponse<ResponseStatus> status = delegator.executeAction(action);

            WsResponse<Runnable> result = new WsResponse<Runnable>();
            result.networkProblems = status.networkProblems;
            result.serverError = status.serverError;

            if (result.networkProblems) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.networkProblems, Toast.LENGTH_LONG).show();
                    }
                };
            } else if (result.serverError) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.serverError, Toast.LENGTH_LONG).show();
                    }
                };
            } else if (status.value == ResponseStatus.SMARTPHONE_VALIDATION_FAILED) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.login_toast_bannedDevice_msg, Toast.LENGTH_LONG).show();
                    }
                };
            } else if (status.value == ResponseStatus.CASH_NOT_ALLOWED) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.login_toast_cashMethod_notAllowed_msg, Toast.LENGTH_LONG).show();
                    }
                };
            } else if (status.value != ResponseStatus.OK) {
                result.value = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.fatal_error_msg, Toast.LENGTH_LONG).show();
                    }
                };
            }
            return result;
        }
    }

    /**
     * Password-based login shared by registered card and cash users. With no password it only
     * returns a runnable that asks for one; otherwise it runs the subclass's action and maps the
     * status to failure UI.
     */
    protected abstract class BaseRegistredUserLoginMethod implements Callable<WsResponse<Runnable>> {

        protected Runnable uiRunnable;
        /**
         * Starts as the stored password, or "" when none is stored. The dialog overwrites it
         * without saving to preferences, so a retry of this same instance sends the typed value.
         */
        protected String password;
        protected Runnable loginFailedCallback;

        protected BaseRegistredUserLoginMethod(Runnable uiRunnable) {
            this.uiRunnable = uiRunnable;
            // The "" default makes a missing password take the dialog branch in call.
            password = prefs.getString("MY_DETAILS_USER_PASSWORD", "");
        }

        protected BaseRegistredUserLoginMethod(Runnable uiRunnable, Runnable loginFailedCallback) {
            this(uiRunnable);
            this.loginFailedCallback = loginFailedCallback;
        }

        public WsResponse<Runnable> call() {
            WsResponse<Runnable> result = new WsResponse<Runnable>();
            // No password means no network call; the error flags stay false and the runnable posts
            // the password dialog on the UI thread.
            if (StringUtils.isEmpty(password)) {
                result.value = new Runnable() {
                    @Override
                    public void run() {

                        final EnterPasswordDialogFragment enterPasswordDialogFragment =
                                EnterPasswordDialogFragment.newInstance(R.string.login_dialog_cashUserMethod_enterPassword_title,
                                        R.string.login_dialog_cashUserMethod_enterPassword_hint,
                                        R.string.login_dialog_cashUserMethod_enterPasswordContinue_button,
                                        R.string.login_dialog_cashUserMethod_enterPasswordCancel_button);

                        enterPasswordDialogFragment.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String pass = enterPasswordDialogFragment.getPasswordText();
                                // An empty entry only shows a toast; no retry starts and the
                                // failure callback is not run.
                                if (pass.length() == 0) {
                                    Toast.makeText(activity, R.string.login_toast_cashUserMethod_emptyPassword_msg, Toast.LENGTH_LONG).show();
                                } else {
                                    // Stores the typed password on this instance and reruns it, so
                                    // the next call takes the network branch with that password.
                                    password = pass;
                                    loginAndRun(BaseRegistredUserLoginMethod.this, uiRunnable);
                                }
                            }
                        });
                        // Cancel ends the attempt and runs the failure callback.
                        enterPasswordDialogFragment.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (loginFailedCallback != null) {
                                    loginFailedCallback.run();
                                }
                            }
                        });

                        dialogManager.post(enterPasswordDialogFragment, "ENTER_PASSWORD");
                    }
                };
            } else {
                // The subclass builds its action when call runs, so it uses the current password
                // field.
                ClientWsAction<ResponseStatus> action = getRegisteredLoginAction();
                final WsResponse<ResponseStatus> status = delegator.executeAction(action);

                result.networkProblems = status.networkProblems;
                result.serverError = status.serverError;

                // As in the other classes, error flags become toasts, and here the failure
                // callback runs at once on the background thread.
                if (result.networkProblems) {
                    result.value = new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.networkProblems, Toast.LENGTH_LONG).show();
                        }
                    };
                    if (loginFailedCallback != null) {
                        loginFailedCallback.run();
                    }
                } else if (result.serverError) {
                    result.value = new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.serverError, Toast.LENGTH_LONG).show();
                        }
                    };
                    if (loginFailedCallback != null) {
                        loginFailedCallback.run();
                    }
                } else if (status != null) {
                    // An OK status leaves value null, so loginAndRun treats the login as
                    // successful.
                    if (status.value == ResponseStatus.SMARTPHONE_VALIDATION_FAILED) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.login_toast_bannedDevice_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    } else if (status.value == ResponseStatus.INDIVIDUAL_ON_HOLD) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.login_toast_individualOnHold_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    } else if (status.value == ResponseStatus.CREDIT_CARDS_NOT_ALLOWED) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.login_toast_creditCardMethod_notAllowed_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    } else if (status.value == ResponseStatus.CASH_NOT_ALLOWED) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.login_toast_cashMethod_notAllowed_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    } else if (status.value == ResponseStatus.WRONG_PASSWORD) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.login_toast_cashUserMethod_wrongPassword_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    } else if (status.value != ResponseStatus.OK) {
                        result.value = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.fatal_error_msg, Toast.LENGTH_LONG).show();
                            }
                        };
                        if (loginFailedCallback != null) {
                            loginFailedCallback.run();
                        }
                    }
                }
            }
            return result;
        }

        /**
         * Called only from call, once password is non-empty; implementations read the password
         * field along with the stored email and phone.
         */
        protected abstract ClientWsAction<ResponseStatus> getRegisteredLoginAction();
    }
}
