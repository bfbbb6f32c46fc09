/*
 * Shows one corporate login field as an edit box, sends its value with the values from earlier
 * screens for an account check, and moves on to whatever screen the answer calls for. The field to
 * show and the values gathered so far travel in a CorporateLoginField. Each step copies that data,
 * adds its own entry and passes it to a new fragment that replaces this one on the back stack. The
 * keyboard's done action starts the request, and LoginModel reports back through the observer
 * methods. Those methods show progress, log in through the hosting activity once a caller value
 * exists, or open the next field. Fields with options open a separate activity whose result fills
 * the edit box.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.LoginField;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class LoginCorporateAuthFieldValueFragment extends ChinaFragment implements ActiveModel.Observer {

    private static final int REQUEST_CODE_LOGIN_OPTIONS = C.requests.LOGIN_OPTIONS;
    /**
     * Only onTaskSucceeded compares against this id; results of other model tasks are ignored
     * there.
     */
    private static final int CHECK_ACCOUNT_CREDENTIALS_METHOD_ID = C.tasks.CHECK_ACCOUNT_CREDENTIALS;

    @FindView
    protected CustomFontEditText authFieldEditText;

    /**
     * The metacode class writes this to the saved state and reads it back, so a recreated fragment
     * keeps the field it was built for.
     */
    @Retain
    protected CorporateLoginField corporateLoginField;

    /**
     * Each fragment has its own model; onCreate registers it, and onDestroy releases it only when
     * the activity is finishing.
     */
    protected LoginModel loginModel = new LoginModel();

    /**
     * The metacode inject method fills this only for a ClientAppScope; it is the target of the
     * options screen intent.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Every lifecycle method dereferences corporateLoginField, so instances have to be created
     * here with a non-null field whose loginFieldValue is set. The field is kept in the saved
     * state, so a fragment rebuilt by the system has it again.
     */
    public static LoginCorporateAuthFieldValueFragment newInstance(CorporateLoginField field) {
        LoginCorporateAuthFieldValueFragment fragment = new LoginCorporateAuthFieldValueFragment();
        fragment.corporateLoginField = field;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any request can be sent, lets the credentials callbacks reach
        // this fragment.
        loginModel.registerObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__login_corporate_auth_field_value, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hint is the label that came with the field.
        authFieldEditText.setHint(corporateLoginField.loginFieldValue.label);
        authFieldEditText.setOnEditorActionListener(editorActionListener);
        if (corporateLoginField.loginFieldValue.key == LoginFieldType.PIN) {
            authFieldEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        authFieldEditText.setPadding(AppUtils.dpToPx(6), 0, AppUtils.dpToPx(6), AppUtils.dpToPx(16));
        if (ArrayUtils.isNotEmpty(corporateLoginField.loginFieldValue.options)) {
            // the value is picked from the options dialog instead of being typed
            if (corporateLoginField.loginFieldValue.options.size() > 1 || !corporateLoginField
                    .loginFieldValue.mustBeInList) {
                // Removing focus while the view stays enabled makes a tap reach the click listener
                // instead of starting to type. With exactly one option and mustBeInList set, this
                // is skipped and the box stays typeable.
                authFieldEditText.setFocusable(false);
                authFieldEditText.setEnabled(true);
                authFieldEditText.setOnClickListener(new OnOneClickAdapter() {

                    @Override
                    public void onOneClick(View v) {
                        Logger.INSTANCE.d("Auth field click: show login options dialog");
                        showLoginOptionsDialog();
                    }
                });
            }
        }
        // The cast assumes the host is LoginCorporateActivity, and the null check covers a
        // detached fragment. CALLER and ACCOUNT get fixed subheaders, and ACCOUNT also hides the
        // header; any other field gets a subheader built from its label.
        LoginCorporateActivity activity = (LoginCorporateActivity) getActivity();
        if (activity != null) {
            LoginField field = corporateLoginField.loginFieldValue;
            if (field.key == LoginFieldType.CALLER) {
                activity.setSubHeaderText(getString(R.string.loginCorporateActivity_loginDetails));
            } else if (field.key == LoginFieldType.ACCOUNT) {
                activity.hideHeaderText();
                activity.setSubHeaderText(getString(R.string.loginCorporateActivity_accountNumberTitle));
            } else {
                activity.setSubHeaderText(getString(R.string.loginCorporateActivity_enterTitle, field.label));
            }
        }
    }

    /**
     * Only the done action submits; returning false leaves other actions to the default handling.
     */
    protected TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkAccountCredentials();
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        setKeyboardVisibilityAtStart();
    }

    /**
     * Typed fields get focus and the keyboard, while fields with options hide it because their
     * value comes from the options screen. Posting delays these calls until the view's queue runs
     * them, after onResume has returned.
     */
    public void setKeyboardVisibilityAtStart() {
        if (ArrayUtils.isEmpty(corporateLoginField.loginFieldValue.options)) {
            authFieldEditText.post(new Runnable() {
                public void run() {
                    authFieldEditText.requestFocus();
                    UiHelper.showKeyboard(authFieldEditText);
                }
            });
        } else {
            authFieldEditText.post(new Runnable() {
                public void run() {
                    UiHelper.hideKeyboard(authFieldEditText);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        loginModel.unregisterObserver(this);
        // On any other destroy the model is only unregistered, not released.
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only a successful reply from the options screen is handled here, and anything else goes
        // to the superclass. The chosen option arrives as the LOGIN_OPTION extra and replaces the
        // box text.
        if (requestCode == REQUEST_CODE_LOGIN_OPTIONS && resultCode == Activity.RESULT_OK) {
            String loginOption = (String) data.getSerializableExtra("LOGIN_OPTION");
            authFieldEditText.setText(loginOption);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showLoginOptionsDialog() {
        Logger.INSTANCE.i("showLoginOptionsDialog");
        // The intent carries a content tag and the field with its options; the reply comes back
        // through onActivityResult under REQUEST_CODE_LOGIN_OPTIONS.
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "LOGIN_CORPORATE_OPTIONS_FRAGMENT");
        intent.putExtra("LOGIN_FIELD", corporateLoginField.loginFieldValue);
        startActivityForResult(intent, REQUEST_CODE_LOGIN_OPTIONS);
    }

    public void checkAccountCredentials() {
        // A blank value stops here, so no request is sent and no progress dialog appears.
        if (validateInformation()) {
            loginModel.checkAccountCredentials(createAuthFieldValues());
        }
    }

    public boolean validateInformation() {
        boolean valid = true;
        String value = authFieldEditText.getText().toString();
        // Blank input plays the error animation on the box and marks the form invalid.
        if (StringUtils.isBlank(value)) {
            UiHelper.startErrorEditTextAnimation(authFieldEditText, authFieldEditText);
            valid = false;
        }
        return valid;
    }

    /**
     * Progress is shown for any task the model starts. On success only the credentials task
     * dismisses it; onTaskFailed dismisses it whatever the task.
     */
    @Override
    public void onTaskStarted(int methodId) {
        ((ActivityDialogProvider) getActivity()).showProgressDialog();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int methodId) {
        if (methodId == CHECK_ACCOUNT_CREDENTIALS_METHOD_ID) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            // The header takes the account name from every response, before the status is looked
            // at.
            CorporateLoginResponse response = (CorporateLoginResponse) result.value;
            ((LoginCorporateActivity) getActivity()).setHeaderText(response.accountName);
            if (response.status == ResponseStatus.OK) {
                // OK with a caller among the earlier values means nothing is left to ask, so the
                // activity logs in with all values plus this one. Without a caller, a CALLER
                // screen comes next and receives the response's caller contact.
                if (checkCallerAuthFieldValueExist()) {
                    Logger.INSTANCE.i("On check account credentials result: login corporate");
                    UiHelper.hideKeyboard(authFieldEditText);
                    ((LoginCorporateActivity) getActivity()).loginCorporate(createAuthFieldValues(),
                            corporateLoginField.phoneNumber, corporateLoginField.email);
                } else {
                    Logger.INSTANCE.i("On check account credentials result: add corporate field fragment");
                    addCorporateFieldFragment(response.caller);
                }
            } else if (response.status == ResponseStatus.FILL_REQUIRED_DETAILS) {
                // The response's mustBeInList flag is copied onto the first CALLER field only,
                // before the fields are examined.
                if (ArrayUtils.isNotEmpty(response.loginFields)) {
                    for (LoginField loginField : response.loginFields) {
                        if (loginField.key == LoginFieldType.CALLER) {
                            loginField.mustBeInList = response.mustBeInList;
                            break;
                        }
                    }
                }
                handleCheckAccountCredentialsResponse(response);
            } else {
                // Any other status shows the server's error message as it is.
                String errorMassage = response.errorMessage;
                ((ActivityDialogProvider) getActivity()).showMessageFragment(errorMassage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int methodId) {
        // Failure hides the keyboard and the progress dialog for any task, then lets the activity
        // deal with the connection problem.
        UiHelper.hideKeyboard(authFieldEditText);
        ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
    }

    /**
     * Copies the earlier values and appends this field's key with the current text, so this
     * screen's own list is never changed and sending twice adds no duplicate. Example: earlier
     * [ACCOUNT=123] on a PIN screen with text 9999 gives [ACCOUNT=123, PIN=9999]. authFieldValues
     * must be non-null, because the copy constructor is given it directly.
     */
    public List<AuthFieldValue> createAuthFieldValues() {
        List<AuthFieldValue> authFieldValueList = new ArrayList<>(corporateLoginField.authFieldValues);
        AuthFieldValue authFieldValue = new AuthFieldValue();
        authFieldValue.key = corporateLoginField.loginFieldValue.key;
        authFieldValue.value = authFieldEditText.getText().toString();
        authFieldValueList.add(authFieldValue);
        return authFieldValueList;
    }

    private boolean checkCallerAuthFieldValueExist() {
        // Looks only at values from earlier screens, not at the field shown here.
        for (AuthFieldValue value : corporateLoginField.authFieldValues) {
            if (value.key == LoginFieldType.CALLER) {
                return true;
            }
        }
        return false;
    }

    public void handleCheckAccountCredentialsResponse(CorporateLoginResponse response) {
        // Acts on the first invalid field and then stops; if no field is invalid, nothing happens.
        // When the invalid field is the one on this screen, the box plays the error animation;
        // otherwise that field gets its own screen.
        for (LoginField field : response.loginFields) {
            if (!field.valid) {
                if (field.key == corporateLoginField.loginFieldValue.key) {
                    CustomFontEditText editText = authFieldEditText;
                    UiHelper.startErrorEditTextAnimation(editText, editText);
                    if (response.status == ResponseStatus.BOOKINGS_NOT_ALLOWED && StringUtils.isNotBlank(response
                            .errorMessage)) {
                        ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                    }
                } else {
                    addCorporateFieldFragment(field, response.caller);
                }
                break;
            }
        }
    }

    /**
     * Builds a CALLER field here, labelled with the name hint, for the OK case where no caller
     * value has been collected yet.
     */
    private void addCorporateFieldFragment(Contact caller) {
        LoginField field = new LoginField();
        field.key = LoginFieldType.CALLER;
        field.label = getString(R.string.loginCorporateActivity_nameHint);
        addCorporateFieldFragment(field, caller);
    }

    public void addCorporateFieldFragment(LoginField field, Contact caller) {
        addCorporateFieldFragment(field, caller, null, null);
    }

    /**
     * Each next screen gets a fresh CorporateLoginField whose values include this screen's entry,
     * so the list grows by one per screen. The shorter overloads pass null email and phone.
     */
    public void addCorporateFieldFragment(LoginField field, Contact caller, String email, String phone) {
        CorporateLoginField corporateLoginField = new CorporateLoginField();
        corporateLoginField.loginFieldValue = field;
        corporateLoginField.authFieldValues = createAuthFieldValues();
        corporateLoginField.phoneNumber = phone;
        corporateLoginField.email = email;
        corporateLoginField.caller = caller;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl,
                R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr,
                R.anim.animation__slide_exit_ltr);
        // CALLER fields go to the caller fragment and every other field to a new instance of this
        // class, both in the same container.
        if (field.key == LoginFieldType.CALLER) {
            Logger.INSTANCE.i("Show login corporate caller screen");
            transaction.replace(R.id.login_corporate_fragment,
                    LoginCorporateCallerFragment.newInstance(corporateLoginField));
        } else {
            Logger.INSTANCE.i("Show login corporate auth field value screen");
            transaction.replace(R.id.login_corporate_fragment,
                    LoginCorporateAuthFieldValueFragment.newInstance(corporateLoginField));
        }
        // The back stack entry lets Back return to this screen. Allowing state loss lets the
        // switch go through even if the callback arrives after the activity saved its state.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Kept in the saved state, so it holds no reference to the fragment that created it.
     */
    public static class CorporateLoginField implements Serializable {
        /**
         * The field this screen asks for, with its label, key and options.
         */
        public LoginField loginFieldValue;
        /**
         * Values from earlier screens, oldest first; must be non-null for createAuthFieldValues.
         */
        public List<AuthFieldValue> authFieldValues;
        /**
         * Only loginCorporate reads these two, and screens built through the shorter overloads
         * hold null.
         */
        public String phoneNumber;
        public String email;
        public Contact caller;
    }
}
