package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.WelcomeCityFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.WelcomeMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * First screen without a profile: an animated welcome (map or city, by the developer preference
 * "welcome screen mode") under the choice of an individual or a corporate account. A successful
 * login opens the main screen; after a new registration it opens there the add-card screen.
 */
@Producer
public class WelcomeActivity extends ChinaFragmentActivity {

    /**
     * Value of the welcome screen mode preference that shows the city animation; any other value
     * shows the map.
     */
    private static final String WELCOME_SCREEN_MODE_CITY = "CITY";

    @FindView
    protected FrameLayout baseLayout;

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected Class<? extends LoginIndividualActivity> loginIndividualActivityClass;
    @Inject
    protected Class<? extends LoginCorporateActivity> loginCorporateActivityClass;
    @Inject
    protected Class<? extends MainActivity> mainActivityClass;
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * The account type whose login was opened last.
     */
    @Retain
    protected CustomerType customerType;

    /**
     * Set when the login ended with a new registration (result C.results.SUCCESS_REGISTRATION).
     */
    @Retain
    protected boolean successRegistration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown once, not again when the screen is recreated.
        if (savedInstanceState == null && getIntent().getBooleanExtra("LOGIN_PROBLEM", false)) {
            Logger.INSTANCE.i("Show login problem message");
            AppUtils.showMessageFragment(this, R.string.welcomeActivity_loginProblem, customerType);
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity__welcome);
        super.initViews();

        View.inflate(this, R.layout.layout__welcome, baseLayout);

        ((TextView) findViewById(R.id.welcomeActivity_chooseAccountTextView)).setText(R.string.welcomeActivity_chooseAccount);

        CustomerTypeButton individualButton = findViewById(R.id.welcomeActivity_individualButton);
        individualButton.setText(R.string.welcomeActivity_individualButtonText);
        individualButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Individual button click: open login screen");
                startLoginActivity(loginIndividualActivityClass, CustomerType.RETAIL);
            }
        });

        CustomerTypeButton corporateButton = findViewById(R.id.welcomeActivity_corporateButton);
        corporateButton.setText(R.string.welcomeActivity_corporateButtonText);
        corporateButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Corporate button click: open login screen");
                startLoginActivity(loginCorporateActivityClass, CustomerType.CORPORATE);
            }
        });

        if (getIntent().getBooleanExtra("START_VIEWS_ANIMATION", false)) {
            View contentLayout = findViewById(R.id.welcomeActivity_contentLayout);
            contentLayout.setAlpha(0f);
            contentLayout.setTranslationY(getResources().getDisplayMetrics().density * 48);
            contentLayout.animate().alpha(1f).translationY(0).setStartDelay(300).setDuration(500);
        }
    }

    @Override
    public void initFragments(FragmentManager fm) {
        super.initFragments(fm);
        String mode = prefs.getString(getString(R.string.pref_welcome_screen_mode_key), "");
        Fragment welcomeFragment = WELCOME_SCREEN_MODE_CITY.equals(mode) ? new WelcomeCityFragment() : new WelcomeMapFragment();
        fm.beginTransaction().add(R.id.welcomeActivity_fragmentContainer, welcomeFragment).commit();
    }

    private void startLoginActivity(Class<? extends Activity> loginActivityClass, CustomerType customerType) {
        this.customerType = customerType;
        startActivityForResult(new Intent(this, loginActivityClass), C.requests.PROFILE_LOGIN_ACTIVITY);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // C.requests.PROFILE_LOGIN_ACTIVITY: login screen; RESULT_OK after a login, C.results.SUCCESS_REGISTRATION after a new registration
        if (requestCode == C.requests.PROFILE_LOGIN_ACTIVITY && (resultCode == RESULT_OK || resultCode == C.results.SUCCESS_REGISTRATION)) {
            if (data != null && data.hasExtra("CUSTOMER_TYPE")) {
                customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
            }
            successRegistration = resultCode == C.results.SUCCESS_REGISTRATION;
            startMainActivity();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startMainActivity() {
        Logger.INSTANCE.i("Start main activity");
        Intent intent = new Intent(this, mainActivityClass);
        intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // The login has just been made here, so the main screen runs only the post-login steps.
        intent.putExtra("ALREADY_LOGIN", true);
        if (successRegistration) {
            intent.putExtra("ADD_CREDIT_CARD", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.animation__fade_in, R.anim.animation__fade_out);
    }
}
