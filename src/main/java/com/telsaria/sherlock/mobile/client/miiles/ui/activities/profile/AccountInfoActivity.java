/*
 * Shows the signed-in account's details for a retail or corporate customer and lets the user edit
 * the retail profile, change its password, toggle a stored destination-unknown preference and log
 * out. LoginModel and ProfileModel come from a headless fragment in initFragments, are observed
 * between onCreate and onDestroy, and report back through onTaskStarted, onTaskSucceeded and
 * onTaskFailed by task id. Edit, password and logout clicks open the same base action activity
 * with a fragment tag, and their results come back through onActivityResult, which starts the
 * matching model task. Displayed values are read from SharedPreferences in updateViews, so a
 * successful profile save redraws by calling it again.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.AccountInfoActiveModelFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.Collections;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class AccountInfoActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    /**
     * Created lazily by addDestinationUnknownView; once non-null, the switch is already inside
     * destinationUnknownLayout, so repeated updateViews calls do not add it twice.
     */
    protected SwitchCompat destinationUnknownSwitchView;

    /**
     * Both models are assigned only in initFragments, so that must run before onCreate registers
     * this activity as their observer, or those calls dereference null.
     */
    protected LoginModel loginModel;
    protected ProfileModel profileModel;

    @Inject protected AnalyticsManager analyticsManager;
    @Inject protected SharedPreferences prefs;
    @Inject protected ActionExecutor actionExecutor;

    @FindView protected GradientToolbarView toolbarView;

    @FindView protected CustomFontTextView activityHeader;
    @FindView protected CustomFontTextView activitySubHeader;

    @FindView protected DilatingDotsProgressBar accountNameProgressBar;
    @FindView protected LinearLayout profileLayout;
    @FindView protected TextView nameTextView;
    @FindView protected TextView emailTextView;
    @FindView protected TextView phoneTextView;
    @FindView protected TextView editProfileTextView;

    @FindView protected LinearLayout changePasswordLayout;
    @FindView protected LinearLayout destinationUnknownLayout;
    @FindView protected BottomButton logoutButton;

    @Override
    public void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // The headless fragment is looked up by tag first, and a new one is added only when none
        // is attached, so a recreated activity reuses the existing fragment and its models.
        AccountInfoActiveModelFragment fragment = (AccountInfoActiveModelFragment) fm.findFragmentByTag("BASE_ACCOUNT_FRAGMENT");
        if (fragment == null) {
            fragment = new AccountInfoActiveModelFragment();
            fm.beginTransaction().add(fragment, "BASE_ACCOUNT_FRAGMENT").commit();
        }

        loginModel = fragment.getLoginModel();
        profileModel = fragment.getProfileModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginModel.registerObserver(this);
        profileModel.registerObserver(this);
        // Only corporate accounts run the credentials check (task C.tasks.CHECK_ACCOUNT_CREDENTIALS). Its result replaces the
        // sub-header with the account name.
        if (customerType == CustomerType.CORPORATE) {
            loginModel.checkAccountCredentials(createAuthFieldValues());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginModel.unregisterObserver(this);
        profileModel.unregisterObserver(this);
        // Models are released only when the activity is really finishing; on a configuration
        // change they are left with the fragment for the next instance to pick up.
        if (isFinishing()) {
            loginModel.release();
            profileModel.release();
        }
    }

    @Override
    public void initViews() {
        // The layout is set before super.initViews because the view fields are resolved by id in
        // this window's decor view, and that lookup needs the views in place.
        setContentView(R.layout.activity__account_info);
        super.initViews();

        UiHelper.setSystemBarTheme(this, false);

        toolbarView.setTitle(null);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back button click");
                finish();
            }
        });

        // Only retail accounts get the edit-profile and change-password handlers; for other types
        // updateViews also hides the edit label and the password row.
        if (customerType == CustomerType.RETAIL) {
            profileLayout.setOnClickListener(new OnOneClickAdapter() {

                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Profile layout: edit individual account click");
                    Intent intent = new Intent(AccountInfoActivity.this, baseActionActivityClass);
                    intent.putExtra("FRAGMENT_CONTENT_TAG", "EDIT_INDIVIDUAL_ACCOUNT_FRAGMENT");
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    // Request code C.requests.EDIT_INDIVIDUAL_ACCOUNT is matched in onActivityResult; the child returns the new
                    // name and email.
                    startActivityForResult(intent, C.requests.EDIT_INDIVIDUAL_ACCOUNT);
                }
            });

            changePasswordLayout.setOnClickListener(new OnOneClickAdapter() {

                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Change individual password click");
                    Intent intent = new Intent(AccountInfoActivity.this, baseActionActivityClass);
                    intent.putExtra("FRAGMENT_CONTENT_TAG", "CHANGE_PASSWORD_FRAGMENT");
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    // Request code C.requests.CHANGE_INDIVIDUAL_PASSWORD only triggers a success message on return.
                    startActivityForResult(intent, C.requests.CHANGE_INDIVIDUAL_PASSWORD);
                }
            });
        }

        logoutButton.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Logout button click");
                Intent intent = new Intent(AccountInfoActivity.this, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "LOGOUT_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                // Request code C.requests.LOGOUT starts the actual logout (task C.tasks.LOGOUT) once the child returns
                // RESULT_OK.
                startActivityForResult(intent, C.requests.LOGOUT);
            }
        });

        logoutButton.setBackgroundResource(R.drawable.selector__account_info_bottom_button);
        logoutButton.setTextViewColor(getResources().getColor(R.color.primary_text));

        // The dots take the customer type's primary color; they are shown while the corporate
        // credentials check runs.
        int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        accountNameProgressBar.setDotColor(primaryColor);
    }

    private void addDestinationUnknownView(){
        if (destinationUnknownSwitchView == null){
            // Retail and all other types use separate layouts and separate preference keys; for
            // example, a CORPORATE account reads and writes
            // PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE, which defaults to false.
            int layoutId = customerType == CustomerType.RETAIL
                    ? R.layout.view__switch_individual
                    : R.layout.view__switch_corporate;
            destinationUnknownSwitchView = (SwitchCompat) View.inflate(this, layoutId, null);

            boolean switchCheckedInitial = customerType == CustomerType.RETAIL
                    ? prefs.getBoolean("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE", false)
                    : prefs.getBoolean("PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE", false);
            // The stored value is applied before the listener is attached, so restoring it does
            // not write the preference back.
            destinationUnknownSwitchView.setChecked(switchCheckedInitial);
            destinationUnknownSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each change is saved at once with apply(), which writes asynchronously; the
                    // key is chosen by the same customer-type test as the initial read.
                    prefs.edit().putBoolean(customerType == CustomerType.RETAIL
                            ? "INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE"
                            : "PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE",
                            isChecked).apply();
                }
            });

            destinationUnknownLayout.setOnClickListener(new OnOneClickAdapter() {

                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Destination unknown layout click");
                    // Tapping anywhere on the row flips the switch, and the flip goes through the
                    // checked-change listener above, so it is saved too.
                    destinationUnknownSwitchView.setChecked(!destinationUnknownSwitchView.isChecked());
                }
            });

            destinationUnknownLayout.addView(destinationUnknownSwitchView);
        }
    }

    @Override
    public void updateViews() {
        super.updateViews();

        String accountName;
        String accountEmail;
        String accountPhone;

        // Retail shows the profile name as a large sub-header and hides the main header. Other
        // types show the account number in the header and a smaller sub-header whose text is left
        // to the credentials check, and they have no email.
        if (customerType == CustomerType.RETAIL) {
            accountName = prefs.getString("INDIVIDUAL_PROFILE_NAME", "");
            accountEmail = prefs.getString("INDIVIDUAL_PROFILE_EMAIL", "");
            accountPhone = prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
            activityHeader.setVisibility(View.GONE);
            activitySubHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.view_miilesTextVeryBigSize));
            activitySubHeader.setText(accountName);
        } else {
            accountName = prefs.getString("PRIORITY_ACCOUNT_NAME", "");
            accountEmail = null;
            accountPhone = prefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null);
            editProfileTextView.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            activityHeader.setVisibility(View.VISIBLE);
            activitySubHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.view_miilesTextSize));
            activityHeader.setText(prefs.getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", ""));
        }

        nameTextView.setText(accountName);
        emailTextView.setText(accountEmail);
        // The phone is formatted first and then converted to a full number; the stored value can
        // be null, because null is the default read here.
        phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(accountPhone)));

        // Name and email rows are hidden when their value is empty, using the project's
        // StringUtils test.
        nameTextView.setVisibility(StringUtils.isEmpty(accountName) ? View.GONE : View.VISIBLE);
        emailTextView.setVisibility(StringUtils.isEmpty(accountEmail) ? View.GONE : View.VISIBLE);

        // Runs on every refresh, but only the first call builds the switch, because of its null
        // guard.
        addDestinationUnknownView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; only RESULT_OK reaches the request switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // edit individual account
                case C.requests.EDIT_INDIVIDUAL_ACCOUNT: {
                    // A RESULT_OK without data skips the save and the analytics call.
                    if (data != null) {
                        final String newName = data.getStringExtra("INDIVIDUAL_NAME");
                        final String newEmail = data.getStringExtra("INDIVIDUAL_EMAIL");

                        // The save and the analytics call run 300 ms later on the toolbar's
                        // message queue, not inside onActivityResult itself.
                        toolbarView.postDelayed(() -> {
                            Logger.INSTANCE.i("Save profile details");
                            profileModel.saveProfileDetails(newName, newEmail);
                            // The phone for analytics comes from the retail key when
                            // RETAIL_PROFILE_ACTIVATED exists in prefs at all, whatever its value,
                            // and from the corporate key otherwise.
                            String userPhone = prefs.contains("RETAIL_PROFILE_ACTIVATED")
                                    ? prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null)
                                    : prefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null);
                            // Analytics receives the new name and email together with whatever is
                            // stored under the individual profile keys at this moment.
                            analyticsManager.profileUpdated(userPhone,
                                    newName, prefs.getString("INDIVIDUAL_PROFILE_NAME", ""),
                                    newEmail, prefs.getString("INDIVIDUAL_PROFILE_EMAIL", ""));
                        }, 300);

                    }
                    break;
                }

                // change password
                case C.requests.CHANGE_INDIVIDUAL_PASSWORD: {
                    // The password success message is also posted 300 ms later on the toolbar.
                    toolbarView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showMessageFragment(R.string.individualAccountActivity_passwordChangedSuccessMessage);
                        }
                    }, 300);
                    break;
                }

                // logout
                case C.requests.LOGOUT: {
                    Logger.INSTANCE.i("Logout");
                    // Only the current customer type is logged out. The result comes back as task
                    // C.tasks.LOGOUT.
                    loginModel.logout(Collections.singletonList(customerType), true);
                    break;
                }
            }
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Tasks C.tasks.LOGOUT and C.tasks.SAVE_PROFILE_DETAILS block the screen with a dialog. Task C.tasks.CHECK_ACCOUNT_CREDENTIALS shows only the small dots
        // indicator next to the account name.
        switch (taskId) {
            case C.tasks.LOGOUT:
            case C.tasks.SAVE_PROFILE_DETAILS: {
                showProgressDialog();
                break;
            }
            case C.tasks.CHECK_ACCOUNT_CREDENTIALS: {
                accountNameProgressBar.showNow();
                break;
            }
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // logout
            case C.tasks.LOGOUT: {
                dismissProgressDialog();
                // With no login left, result C.results.OPEN_WELCOME_ACTIVITY is returned, and super.finish skips the slide-out
                // animation. Otherwise RESULT_OK is returned with the animated finish.
                if (!ProfileUtils.checkAlreadyLogin()) {
                    Logger.INSTANCE.i("On logout result: back with result - OPEN_WELCOME_ACTIVITY");
                    setResult(C.results.OPEN_WELCOME_ACTIVITY);
                    super.finish();
                } else {
                    Logger.INSTANCE.i("On logout resutl: back with result - OK");
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
            case C.tasks.SAVE_PROFILE_DETAILS: {
                dismissProgressDialog();
                // The cast expects this task's result value to be a BaseResponse. An OK status
                // rereads prefs through updateViews; any other status shows the response's
                // errorMessage.
                BaseResponse response = (BaseResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    updateViews();
                } else {
                    showMessageFragment(response.errorMessage);
                }
                break;
            }

            // check account credentials
            case C.tasks.CHECK_ACCOUNT_CREDENTIALS: {
                Logger.INSTANCE.i("On check account credentials result");
                // On both success and failure of this check, the dots are hidden and faded to
                // alpha 0 over 300 ms.
                accountNameProgressBar.hide(300);
                accountNameProgressBar.animate().alpha(0f).setDuration(300);
                CorporateLoginResponse response = (CorporateLoginResponse) result.value;
                // A non-empty name is shown upper-cased at size 18, which
                // TextView.setTextSize(float) takes as scaled pixels; for example, "north depot"
                // becomes "NORTH DEPOT". An empty name falls back to the fixed corporate
                // sub-header string.
                if (StringUtils.isNotEmpty(response.accountName)) {
                    activitySubHeader.setTextSize(18);
                    activitySubHeader.setText(response.accountName.toUpperCase());
                } else {
                    activitySubHeader.setText(R.string.accountInfoActivity_corporateActivitySubHeader);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // The dialog is dismissed for every failure, including task C.tasks.CHECK_ACCOUNT_CREDENTIALS, which never showed one.
        dismissProgressDialog();
        switch (taskId) {
            case C.tasks.CHECK_ACCOUNT_CREDENTIALS: {
                accountNameProgressBar.hide(300);
                accountNameProgressBar.animate().alpha(0f).setDuration(300);
                activitySubHeader.setText(R.string.accountInfoActivity_corporateActivitySubHeader);
                break;
            }

            default: {
                // Tasks C.tasks.LOGOUT, C.tasks.SAVE_PROFILE_DETAILS and any other id fall through to the shared connection-problem
                // handling.
                onCheckWsConnectionProblem(result);
            }
        }
    }

    @Override
    public void finish() {
        // Every normal finish adds the slide-out-to-the-right transition after super.finish.
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    /**
     * The corporate credentials are built from the stored account number only, defaulting to null,
     * with the other two fields passed as null.
     */
    private List<AuthFieldValue> createAuthFieldValues() {
        return ProfileUtils.buildCorporateAuthFields(
                prefs.getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", null),
                null,
                null);
    }

}
