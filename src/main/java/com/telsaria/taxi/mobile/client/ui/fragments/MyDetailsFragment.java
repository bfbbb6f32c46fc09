/*
 * Lets the user edit contact, account and payment-booking details, copying every field into
 * SharedPreferences as it changes and reloading them when the view is built. Once name, phone and
 * email are filled in, it asks the server on a background task whether a user with that email and
 * phone exists. Before the call it stores in RetainContext what triggered it: the view opening, a
 * button press or a checkbox check. The result arrives as a bus event; its status is kept in
 * RetainContext, and updateButton turns it into a toast or a registration button label. Depending
 * on the trigger and the status, it also publishes one of the event classes defined at the end,
 * for other listeners to act on.
 */
package com.telsaria.taxi.mobile.client.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.IdEnum;
import com.telsaria.china.app.Logger;
import com.telsaria.china.events.EventAsyncTask;
import com.telsaria.china.ui.TextChangedWatcher;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.MessageDialogFragment;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.registration.ReceiveCheckUserExistAction;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientMessageDialogFragment;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.CodeSendingMethod;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;
import com.telsaria.taxi.mobile.client.ws.pojo.registration.RecoveryPasswordResponse;

import java.io.Serializable;

import net.engio.mbassy.listener.Handler;

import roboguice.inject.InjectView;

/**
 * Relies on onCreate running before onViewCreated, because the listeners use prefsEditor and
 * retainContext, which are created there.
 */
public class MyDetailsFragment extends BaseClientFragment {

    private final static String LOG_TAG = MyDetailsFragment.class.getSimpleName();

    /**
     * Bundle key under which retainContext is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String RETAIN_CONTEXT = "RETAIN_CONTEXT";

    /**
     * Preference keys: each field's watcher or listener writes under its key and updateViews reads
     * the same key, so renaming one leaves earlier stored values unread.
     */
    private static final String PREF_MY_DETAILS_NAME = "MY_DETAILS_NAME";
    private static final String PREF_MY_DETAILS_PHONE = "MY_DETAILS_PHONE";
    private static final String PREF_MY_DETAILS_EMAIL = "MY_DETAILS_EMAIL";
    private static final String PREF_MY_DETAILS_ACCOUNT_BOOKING = "MY_DETAILS_ACCOUNT_BOOKING";
    private static final String PREF_MY_DETAILS_ACCOUNT_NUMBER = "MY_DETAILS_ACCOUNT_NUMBER";
    private static final String PREF_MY_DETAILS_ACCOUNT_PIN = "MY_DETAILS_ACCOUNT_PIN";
    private static final String PREF_MY_DETAILS_CASH_BOOKING = "MY_DETAILS_CASH_BOOKING";
    private static final String PREF_MY_DETAILS_CARD_BOOKING = "MY_DETAILS_CARD_BOOKING";
    private static final String PREF_MY_DETAILS_USER_PASSWORD = "MY_DETAILS_USER_PASSWORD";

    /**
     * Task id passed to EventAsyncTask and matched in onAsyncTaskResultEvent to pick out this
     * fragment's registration check result.
     */
    private static final int ID_CHECK_REGISTRATION_DATA = 101;

    /**
     * Views are looked up by tag in the inflated layout, so each tag must match one in
     * fragment__my_details.
     */
    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    @InjectView(tag = "contactDetails_nameEdit")
    private TextView nameEdit;
    @InjectView(tag = "contactDetails_phoneEdit")
    private TextView phoneEdit;
    @InjectView(tag = "contactDetails_emailEdit")
    private TextView emailEdit;

    @InjectView(tag = "contactDetails_name")
    private TextView nameTextView;
    @InjectView(tag = "contactDetails_phone")
    private TextView phoneTextView;
    @InjectView(tag = "contactDetails_emailView")
    protected TextView emailView;


    @InjectView(tag = "myDetails_accountBookings")
    private TextView accountBookingsTextView;
    @InjectView(tag = "myDetails_accountBookingsCheckbox")
    private CheckBox accountBookingsCheckbox;
    @InjectView(tag = "myDetails_accountNumberBox")
    private TableRow accountNumberBox;
    @InjectView(tag = "myDetails_pinBox")
    private TableRow pinBox;
    @InjectView(tag = "myDetails_passwordBox")
    private TableRow passwordBox;

    @InjectView(tag = "myDetails_accountNumber")
    private TextView accountNumberTextView;
    @InjectView(tag = "myDetails_accountNumberEdit")
    private TextView accountNumberEdit;

    @InjectView(tag = "myDetails_accountPin")
    private TextView accountPinTextView;
    @InjectView(tag = "myDetails_accountPinEdit")
    private TextView accountPinEdit;

    @InjectView(tag = "myDetails_cashBooking")
    private TextView cashBookingTextView;
    @InjectView(tag = "myDetails_cashBookingsCheckbox")
    protected CheckBox cashBookingsCheckbox;

    @InjectView(tag = "myDetails_cardBookings")
    private TextView cardBookingsTextView;
    @InjectView(tag = "myDetails_cardBookingsCheckbox")
    protected CheckBox cardBookingsCheckbox;

    @InjectView(tag = "myDetails_password")
    private TextView passwordTextView;
    @InjectView(tag = "myDetails_passwordEdit")
    private TextView passwordEdit;
    @InjectView(tag = "myDetails_passwordSeparator")
    private LinearLayout passwordSeparator;

    @InjectView(tag = "myDetails_pinSeparator")
    private LinearLayout pinSeparator;
    @InjectView(tag = "myDetails_accountNumberSeparator")
    private LinearLayout accountNumberSeparator;

    @InjectView(tag = "myDetails_registration")
    private Button obtainPasswordButton;

    @Inject
    private ClientContext context;
    @Inject
    private ActivityDelegator delegator;
    @Inject
    private DialogManager dialogManager;

    /**
     * Status of the last registration check and what triggered it; it survives rotation through
     * the retained instance and recreation through the bundle.
     */
    private RetainContext retainContext;
    @Inject
    private SharedPreferences prefs;
    /**
     * Single editor shared by all listeners; a put is persisted only on commit, either in the
     * listener itself or in onPause.
     */
    protected SharedPreferences.Editor prefsEditor = null;

    /**
     * The retained instance outlives its activity, so the delegator and dialog manager are pointed
     * at the new one; each is reattached only when present.
     */
    @Override
    public void onAttach(Activity act) {
        Logger.v(LOG_TAG, "onAttach()");
        super.onAttach(act);
        if (delegator != null) {
            delegator.reattachActivity(act);
        }
        if (dialogManager != null) {
            dialogManager.reattachActivity(act);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(bundle);
        // With the instance retained, a configuration change keeps this object and onCreate does
        // not run again, so retainContext keeps its values; the bundle branch covers recreation
        // from saved state.
        setRetainInstance(true);
        prefsEditor = prefs.edit();
        this.retainContext = (bundle == null ? new RetainContext() : (RetainContext) bundle.getSerializable(RETAIN_CONTEXT));
    }

    @Override
    public void onPause() {
        Logger.v(LOG_TAG, "onPause()");
        super.onPause();

        // Persists puts that listeners made without committing, such as the cash and card checkbox
        // flags.
        prefsEditor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Logger.v(LOG_TAG, "onCreateView()");
        // Inflated without a parent; the framework attaches the returned view.
        return inflater.inflate(R.layout.fragment__my_details, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // Listeners go in before updateViews, so loading stored values into the fields fires the
        // watchers, which write the same already-trimmed values back. The account checkbox
        // listener fires only if the loaded state differs from the box's current state.
        initListeners();
        updateViews();
        // Applies any status kept from an earlier check; with a fresh context (no status, no
        // errors) it sets the finish-registration label.
        updateButton();

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Logger.v(LOG_TAG, "onSaveInstanceState()");
        super.onSaveInstanceState(bundle);

        bundle.putSerializable(RETAIN_CONTEXT, retainContext);
    }

    /**
     * Each text watcher stores the trimmed text and commits at once, so prefs holds the current
     * field values; the async check reads email and phone from prefs rather than from the views.
     */
    protected void initListeners() {
        nameEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                String nameText = nameEdit.getText().toString().trim();
                prefsEditor.putString(PREF_MY_DETAILS_NAME, nameText);
                prefsEditor.commit();
            }
        });

        phoneEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                String phoneText = phoneEdit.getText().toString().trim();
                prefsEditor.putString(PREF_MY_DETAILS_PHONE, phoneText);
                prefsEditor.commit();
            }
        });

        emailEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                String emailText = emailEdit.getText().toString().trim();
                prefsEditor.putString(PREF_MY_DETAILS_EMAIL, emailText);
                prefsEditor.commit();
            }
        });

        // Shows or hides the account number and PIN rows and stores the flag; there is no pressed
        // check here, so a programmatic setChecked that changes the state also triggers it.
        accountBookingsCheckbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                changeAccountEditsState(isChecked);
                prefsEditor.putBoolean(PREF_MY_DETAILS_ACCOUNT_BOOKING, isChecked);
                prefsEditor.commit();
            }
        });

        accountNumberEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                String accountNumberText = accountNumberEdit.getText().toString().trim();
                prefsEditor.putString(PREF_MY_DETAILS_ACCOUNT_NUMBER, accountNumberText);
                prefsEditor.commit();
            }
        });

        accountPinEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                String accountPINText = accountPinEdit.getText().toString().trim();
                prefsEditor.putString(PREF_MY_DETAILS_ACCOUNT_PIN, accountPINText).commit();
                prefsEditor.commit();
            }
        });

        // The isPressed guard ignores programmatic changes such as setChecked in updateViews, so
        // loading stored state neither rewrites the flag nor starts a server check. The flag is
        // put but not committed here; it is written by the next commit, at the latest in onPause.
        cashBookingsCheckbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(buttonView.isPressed()) {
                    prefsEditor.putBoolean(PREF_MY_DETAILS_CASH_BOOKING, isChecked);

                    changeVisibleRegisterButtonAndPasswordBox();
                    // Only checking the box starts a check, with the CHECKBOX_CHECK trigger, which
                    // shows toasts for missing fields; unchecking only updates visibility.
                    if (cashBookingsCheckbox.isChecked()) {
                        checkRegistrationInfo(true);
                    }
                }
            }
        });

        // Same flow as the cash checkbox, stored under the card flag.
        cardBookingsCheckbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(buttonView.isPressed()) {
                    prefsEditor.putBoolean(PREF_MY_DETAILS_CARD_BOOKING, isChecked);

                    changeVisibleRegisterButtonAndPasswordBox();
                    if (cardBookingsCheckbox.isChecked()) {
                        checkRegistrationInfo(true);
                    }
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                String passwordText = passwordEdit.getText().toString().trim();
                prefsEditor.putString(PREF_MY_DETAILS_USER_PASSWORD, passwordText);
                prefsEditor.commit();
            }
        });

        // Starts a check with the BUTTON_PRESS trigger; its result decides which follow-up event
        // is published.
        obtainPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                registerUser();
            }
        });
    }

    /**
     * Error flags take priority over the status: after a network problem only that toast is shown,
     * even if a status is stored. Three statuses map to toasts, which leave the button label as it
     * was, and three map to labels; a null status falls to the final finish-registration branch.
     */
    protected void updateButton() {
        if (retainContext.networkProblems) {
            Toast.makeText(getActivity(), R.string.networkProblems, Toast.LENGTH_LONG).show();
        } else if (retainContext.serverError) {
            Toast.makeText(getActivity(), R.string.serverError, Toast.LENGTH_LONG).show();
        } else if (retainContext.responseStatus == ResponseStatus.SMARTPHONE_VALIDATION_FAILED) {
            Toast.makeText(getActivity(), R.string.myDetails_toast_registration_bannedDevice_msg, Toast.LENGTH_LONG).show();
        } else if (retainContext.responseStatus == ResponseStatus.FIELDS_VALIDATION_FAILED) {
            Toast.makeText(getActivity(), R.string.myDetails_toast_registration_emailValidationFails_msg, Toast.LENGTH_LONG).show();
        } else if (retainContext.responseStatus == ResponseStatus.INDIVIDUAL_ON_HOLD) {
            Toast.makeText(getActivity(), R.string.myDetails_toast_registration_userOnHold_msg, Toast.LENGTH_LONG).show();
        } else if (retainContext.responseStatus == ResponseStatus.RECOVERING_IN_PROGRESS) {
            obtainPasswordButton.setText(R.string.myDetails_finishRegistration_button);
        } else if (retainContext.responseStatus == ResponseStatus.USER_ALREADY_EXISTS) {
            obtainPasswordButton.setText(R.string.myDetails_forgotPassword_button);
        } else if(retainContext.responseStatus == ResponseStatus.USER_INFO_NOT_FOUND) {
            obtainPasswordButton.setText(R.string.myDetails_register_button);
        } else {
            obtainPasswordButton.setText(R.string.myDetails_finishRegistration_button);
        }
    }

    /**
     * The button, the password row and its separator are shown when at least one of the card or
     * cash boxes is checked, and hidden when neither is.
     */
    private void changeVisibleRegisterButtonAndPasswordBox() {
        getActivity();
        if (cardBookingsCheckbox.isChecked() || cashBookingsCheckbox.isChecked()) {
            obtainPasswordButton.setVisibility(View.VISIBLE);
            passwordBox.setVisibility(View.VISIBLE);
            passwordSeparator.setVisibility(View.VISIBLE);
        } else if (!cardBookingsCheckbox.isChecked() && !cashBookingsCheckbox.isChecked()) {
            obtainPasswordButton.setVisibility(View.GONE);
            passwordBox.setVisibility(View.GONE);
            passwordSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the account number and PIN rows together with their separators.
     */
    private void changeAccountEditsState(boolean enabled) {
        getActivity();
        if (enabled) {
            accountNumberBox.setVisibility(View.VISIBLE);
            pinBox.setVisibility(View.VISIBLE);
            accountNumberSeparator.setVisibility(View.VISIBLE);
            pinSeparator.setVisibility(View.VISIBLE);
        } else {
            accountNumberBox.setVisibility(View.GONE);
            pinBox.setVisibility(View.GONE);
            accountNumberSeparator.setVisibility(View.GONE);
            pinSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * A missing key reads as null, which the fields show as empty text. The account rows are set
     * from the checkbox after loading, and the silent check at the end runs only once all fields
     * are filled.
     */
    private void updateViews() {
        activityHeaderView.setText(R.string.myDetails_header);

        nameEdit.setText(prefs.getString(PREF_MY_DETAILS_NAME, null));
        phoneEdit.setText(prefs.getString(PREF_MY_DETAILS_PHONE, null));
        emailEdit.setText(prefs.getString(PREF_MY_DETAILS_EMAIL, null));

        accountBookingsCheckbox.setChecked(prefs.getBoolean(PREF_MY_DETAILS_ACCOUNT_BOOKING, false));
        // Needed because setChecked(false) on an unchecked box does not call the listener, so
        // otherwise the rows would keep the visibility set in the layout.
        changeAccountEditsState(accountBookingsCheckbox.isChecked());

        accountNumberEdit.setText(prefs.getString(PREF_MY_DETAILS_ACCOUNT_NUMBER, null));
        accountPinEdit.setText(prefs.getString(PREF_MY_DETAILS_ACCOUNT_PIN, null));

        cashBookingsCheckbox.setChecked(prefs.getBoolean(PREF_MY_DETAILS_CASH_BOOKING, false));

        cardBookingsCheckbox.setChecked(prefs.getBoolean(PREF_MY_DETAILS_CARD_BOOKING, false));
        passwordEdit.setText(prefs.getString(PREF_MY_DETAILS_USER_PASSWORD, null));

        // Runs the silent OPEN_ACTIVITY check, which contacts the server only when name, phone and
        // email are all filled.
        changeTextRegisterButton(cardBookingsCheckbox.isChecked() || cashBookingsCheckbox.isChecked());
        changeVisibleRegisterButtonAndPasswordBox();
    }

    /**
     * Validates name, phone and email in that order and stops at the first failure, showing a
     * toast only when isRegistrationInfo is true; returns true only when the server check was
     * started. Example: name "Ann" with phone "1234" fails the phone test, since it has fewer than
     * 5 characters after trimming, so no call is made.
     */
    private boolean handlerRegistrationStatus(boolean isRegistrationInfo, CheckRegistrationEventType eventType) {
        boolean result = false;

        String nameText = nameEdit.getText().toString().trim();
        if (nameText.length() == 0) {
            if (isRegistrationInfo) {
                Toast.makeText(getActivity(), R.string.myDetails_toast_registration_nameNull_Msg, Toast.LENGTH_LONG).show();
            }
            return result;
        }

        String phoneText = phoneEdit.getText().toString().trim();
        if (phoneText.length() == 0 || phoneText.length() < 5) {
            if (isRegistrationInfo) {
                Toast.makeText(getActivity(), R.string.myDetails_toast_registration_phoneNull_msg, Toast.LENGTH_LONG).show();
            }
            return result;
        }

        String emailText = emailEdit.getText().toString().trim();
        if (emailText.length() == 0) {
            if (isRegistrationInfo) {
                Toast.makeText(getActivity(), R.string.myDetails_toast_registration_emailNull_msg, Toast.LENGTH_LONG).show();
            }
        } else {
            // Stored before the call so the result handler knows which trigger to answer; a later
            // check overwrites it.
            retainContext.checkRegistrationEventType = eventType;

            ProgressDialogFragment progress = ProgressDialogFragment.newInstance(getActivity().getString(R.string.myDetails_dialog_progress_checkRegistration_title),
                    getActivity().getString(R.string.myDetails_dialog_progress_checkRegistration_msg));
            progress.setCancelable(false);
            // The tag must match the one dismissed in onAsyncTaskResultEvent; the dialog cannot be
            // cancelled, so it stays until the result arrives.
            dialogManager.post(progress, "CHECK_REGISTARTION_PROGRESS");


            new EventAsyncTask<Void, Void, WsResponse<RecoveryPasswordResponse>>(getActivity(), ID_CHECK_REGISTRATION_DATA) {
                @Override
                protected WsResponse<RecoveryPasswordResponse> doInBackground(Void... params) {
                    Thread.currentThread().setName("checkRegistration-AsyncTask");

                    // Reads email and phone from prefs, which the text watchers keep in step with
                    // the fields.
                    String email = prefs.getString(PREF_MY_DETAILS_EMAIL, null);
                    String phoneNumber = prefs.getString(PREF_MY_DETAILS_PHONE, null);
                    ReceiveCheckUserExistAction action = new ReceiveCheckUserExistAction(email, context.deviceInfo, phoneNumber);
                    WsResponse<RecoveryPasswordResponse> response = delegator.executeAction(action);
                    return response;
                }
            }.execute();
            result = true;
        }
        return result;
    }

    /**
     * Bus handler for async task results that acts only on ID_CHECK_REGISTRATION_DATA. It copies
     * the error flags first; with a null value the status from the previous check stays, and
     * updateButton reports the error.
     */
    @Handler
    protected void  onAsyncTaskResultEvent(EventAsyncTask.AsyncTaskResultEvent event) {
        if (event.getId() == ID_CHECK_REGISTRATION_DATA) {
            dialogManager.dismiss("CHECK_REGISTARTION_PROGRESS");

            WsResponse<RecoveryPasswordResponse> response = (WsResponse<RecoveryPasswordResponse>) event.getResult();
            retainContext.networkProblems = response.networkProblems;
            retainContext.serverError = response.serverError;

            if (response.value != null) {
                MessageDialogFragment messageDialogFragment;
                // Each handled case stores its status; the trigger chooses any side effect.
                // OPEN_ACTIVITY only updates the button, BUTTON_PRESS publishes an event for the
                // next step, and CHECKBOX_CHECK shows a dialog or publishes RegistrationInfoEvent
                // where the case handles it.
                switch (response.value.status) {
                    case SMARTPHONE_VALIDATION_FAILED:
                        retainContext.responseStatus = ResponseStatus.SMARTPHONE_VALIDATION_FAILED;
                        break;
                    case RECOVERING_IN_PROGRESS:
                        retainContext.responseStatus = ResponseStatus.RECOVERING_IN_PROGRESS;

                        if (retainContext.checkRegistrationEventType == CheckRegistrationEventType.BUTTON_PRESS) {
                            bus.publish(new RecoveringInProgressEvent(response.value.method));
                        }
                        break;
                    case FIELDS_VALIDATION_FAILED:
                        retainContext.responseStatus = ResponseStatus.FIELDS_VALIDATION_FAILED;
                        break;
                    case USER_ALREADY_EXISTS:
                        retainContext.responseStatus = ResponseStatus.USER_ALREADY_EXISTS;

                        if (retainContext.checkRegistrationEventType == CheckRegistrationEventType.BUTTON_PRESS) {
                            bus.publish(new UserAlreadyExistsEvent());
                        } else  if (retainContext.checkRegistrationEventType == CheckRegistrationEventType.CHECKBOX_CHECK) {
                            messageDialogFragment = ClientMessageDialogFragment.newInstance(R.string.myDetails_dialog_forgotPassword_title, R.string.myDetails_dialog_forgotPassword_msg);
                            dialogManager.post(messageDialogFragment, "MESSAGE_DIALOG");
                        }
                        break;
                    case INDIVIDUAL_ON_HOLD:
                        retainContext.responseStatus = ResponseStatus.INDIVIDUAL_ON_HOLD;
                        break;
                    case USER_INFO_NOT_FOUND:
                        retainContext.responseStatus = ResponseStatus.USER_INFO_NOT_FOUND;

                        if (retainContext.checkRegistrationEventType == CheckRegistrationEventType.BUTTON_PRESS) {
                            bus.publish(new UserInfoNotFoundEvent());
                        } else if (retainContext.checkRegistrationEventType == CheckRegistrationEventType.CHECKBOX_CHECK) {
                            bus.publish(new RegistrationInfoEvent());
                        }
                        break;
                    // Any other status leaves responseStatus and the button unchanged and returns
                    // before updateButton, so error toasts are skipped as well. A button press
                    // instead publishes FinishRegistrationEvent with the server's sending method.
                    default:
                        if (retainContext.checkRegistrationEventType == CheckRegistrationEventType.BUTTON_PRESS) {
                            bus.publish(new FinishRegistrationEvent(response.value.method));
                        }
                        return;
                }
            }
            updateButton();
        }
    }

    private void changeTextRegisterButton(boolean isRegistrationInfo) {
        handlerRegistrationStatus(false, CheckRegistrationEventType.OPEN_ACTIVITY);
    }

    private void registerUser() {
       handlerRegistrationStatus(true, CheckRegistrationEventType.BUTTON_PRESS);
    }

    private void checkRegistrationInfo(boolean isCheckBox) {
        handlerRegistrationStatus(true, CheckRegistrationEventType.CHECKBOX_CHECK);
    }

    /**
     * Trigger of a registration check, with its id exposed through IdEnum.
     */
    public enum CheckRegistrationEventType implements IdEnum<Integer> {
        OPEN_ACTIVITY(0), BUTTON_PRESS(10), CHECKBOX_CHECK(20);

        private Integer id;

        private CheckRegistrationEventType(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return this.id;
        }
    }

    /**
     * Serializable so it can be put in the saved-state bundle.
     */
    protected static class RetainContext implements Serializable {

        /**
         * Copied from each response; either one makes updateButton show an error toast instead of
         * changing the label.
         */
        protected boolean networkProblems = false;
        protected boolean serverError = false;
        /**
         * Null until a response with a handled status arrives.
         */
        protected ResponseStatus responseStatus = null;
        /**
         * Defaults to the silent trigger, so a context created fresh behaves as if the check came
         * from opening the view.
         */
        protected CheckRegistrationEventType checkRegistrationEventType = CheckRegistrationEventType.OPEN_ACTIVITY;
    }

    /**
     * Published when a button-pressed check returns a status outside the handled cases; carries
     * the server's code sending method.
     */
    public static class FinishRegistrationEvent {
        public CodeSendingMethod method;

        public FinishRegistrationEvent(CodeSendingMethod method) {
            this.method = method;
        }
    }

    /**
     * Published when a checkbox-triggered check reports that no user info was found.
     */
    public static class RegistrationInfoEvent {
    }

    /**
     * Published when a button-pressed check reports recovery in progress; carries the server's
     * code sending method.
     */
    public static class RecoveringInProgressEvent {
        public CodeSendingMethod method;

        public RecoveringInProgressEvent(CodeSendingMethod method) {
            this.method = method;
        }
    }

    /**
     * Published when a button-pressed check reports that no user info was found.
     */
    public static class UserInfoNotFoundEvent {
    }

    /**
     * Published when a button-pressed check reports that the user already exists.
     */
    public static class UserAlreadyExistsEvent {
    }
}
