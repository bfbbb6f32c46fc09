/*
 * Shows the splash layout, then hands over to the main or welcome screen. onCreate sets the layout
 * and bar colours and clears the stored connection-problem counter. onResume posts a delayed
 * fade-out, and when the base layout's fade ends, startMainActivity picks the next screen. A
 * location-permission result in onActivityResult takes the same route. The @FindView and @Inject
 * fields are set through SplashScreenActivity_Metacode: views by applyFindViews, the rest by
 * inject.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.activities.ChinaActivity;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class SplashScreenActivity extends ChinaActivity {

    @FindView
    protected LinearLayout baseLayout;
    @FindView
    protected ImageView companyLogo;
    @Inject
    protected AnalyticsManager analyticsManager;
    @Inject
    protected Class<? extends MainActivity> mainActivityClass;
    @Inject
    protected Class<? extends WelcomeActivity> welcomeActivityClass;
    @Inject
    protected SharedPreferences prefs;

    /**
     * Milliseconds, as postDelayed reads it: the logo stays still for 1500 ms after each resume
     * before fading starts.
     */
    private static final int START_APP_DELAY = 1500;
    /**
     * Both fades run 500 ms, so navigation happens about 2000 ms after onResume.
     */
    private static final int ANIMATION_DURATION = 500;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__splash_screen);

        UiHelper.setStatusBarColor(this, R.color.splash_screen_bg);
        UiHelper.setSystemBarTheme(this, UiHelper.isDarknessColor(ContextCompat.getColor(this, R.color.splash_screen_bg)));

        // Removes the "CONNECTION_PROBLEM_COUNT" key on each creation of this screen, so that
        // count starts empty for every launch through here.
        prefs.edit().remove("CONNECTION_PROBLEM_COUNT").apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The no-argument Handler uses the current thread's looper, which is the main thread in
        // onResume, so run() may touch views. Each resume posts another runnable; a second one to
        // finish reaches startMainActivity after finish() and stops at its isFinishing check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isAndroidLollipop())
                    UiHelper.setStatusBarColor(SplashScreenActivity.this, R.color.splash_screen_bg,
                            com.telsaria.china.R.color.white);

                // The logo grows to 125% while fading to transparent. A ViewPropertyAnimator
                // starts on its own on the next frame, so this chain needs no start().
                companyLogo
                        .animate()
                        .scaleX(1.25f)
                        .scaleY(1.25f)
                        .alpha(0.f)
                        .setDuration(ANIMATION_DURATION);

                // Only this animation carries a listener, so navigation waits for the base
                // layout's fade and not the logo's.
                baseLayout
                        .animate()
                        .alpha(0.f)
                        .setDuration(ANIMATION_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                startMainActivity();
                            }
                        })
                        .start();
            }
        }, START_APP_DELAY);

        // Reported on every resume, not just the first; StartActivity also reports openApp in its
        // onCreate.
        analyticsManager.openApp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)",
                requestCode, resultCode);

        // Only the location-permission request with PERMISSIONS_CHECKED routes again; any other
        // request and result pair goes to the superclass.
        if (requestCode == C.requests.PERMISSION_LOCATION && resultCode == C.results.PERMISSIONS_CHECKED)
            startMainActivity();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        Logger.INSTANCE.v("onDestroy()");
        super.onDestroy();
    }

    private void startMainActivity() {
        // Both the animation end and an activity result call this, so once finish() has run, later
        // calls return without starting a second screen.
        if (isFinishing())
            return;

        logProfilePrefs();

        Intent intent;
        // The main screen needs profile info plus both location and notification permissions
        // (each asked once on its own screen). Without profile info the welcome screen opens.
        if (ProfileUtils.checkExistProfileInfo()
                && PermissionsUtils.checkLocationPermissions(this)
                && PermissionsUtils.checkNotificationPermission(this)) {
            Logger.INSTANCE.i("Start main activity");

            intent = new Intent(this, mainActivityClass);
            // The main screen always opens in pickup address search mode.
            intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);

            // A user who is not logged in gets no CUSTOMER_TYPE extra at all.
            if (ProfileUtils.checkAlreadyLogin())
                intent.putExtra("CUSTOMER_TYPE", ProfileUtils.getLastActiveCustomerType());

            // Copies every extra of the launching intent, not just the two flags, onto the
            // main-screen intent.
            if (getIntent().hasExtra("OPEN_SURVEY_ACTIVITY")
                    || getIntent().hasExtra("OPEN_HISTORY_ITEM_ACTIVITY"))
                intent.putExtras(getIntent().getExtras());
        } else if (ProfileUtils.checkExistProfileInfo()) {
            // A permission screen was opened: its result (C.requests.PERMISSION_LOCATION) or the next resume routes again.
            return;
        } else {
            Logger.INSTANCE.i("Open welcome screen");

            intent = new Intent(this, welcomeActivityClass);
            intent.putExtra("START_VIEWS_ANIMATION", true);
        }

        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
        // Called after startActivity and finish so the fade pair replaces the default transition.
        overridePendingTransition(R.anim.animation__fade_in, R.anim.animation__fade_out);
    }

    /**
     * Writes one log line such as "Logged in customer types: {A, B, }, RETAIL_PROFILE_ACTIVATED:
     * true, ...". A trailing ", " stays after the last id, and with no logged-in types it prints
     * "{}". The two ACTIVATED entries report only whether the key exists, not its value.
     * LOGGED_IN_LAST_ACTIVE falls back to "none".
     */
    private void logProfilePrefs() {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("Logged in customer types: {");
        for (CustomerType type : ProfileUtils.getLoginCustomerTypes())
            logBuilder.append(type.getId()).append(", ");
        logBuilder.append("}, ").append("RETAIL_PROFILE_ACTIVATED: ")
                .append(prefs.contains("RETAIL_PROFILE_ACTIVATED"))
                .append(", ").append("CORPORATE_PROFILE_ACTIVATED: ")
                .append(prefs.contains("CORPORATE_PROFILE_ACTIVATED"))
                .append(", ").append("LOGGED_IN_LAST_ACTIVE: ")
                .append(prefs.getString("LOGGED_IN_LAST_ACTIVE", "none"));

        Logger.INSTANCE.i(logBuilder.toString());
    }
}
