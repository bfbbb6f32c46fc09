/*
 * Base for login screens. A subclass supplies its CustomerType, and this class handles the
 * LoginModel lifecycle, the back button, failures and the success exit. The LoginModel comes from
 * a headless fragment that initFragments finds or adds, and it is observed from onCreate to
 * onDestroy. Progress is shown by laying a translucent, click-absorbing view over contentLayout
 * and by the continue button's own progress state; startMainActivity ends the screen with
 * RESULT_OK.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.BaseLoginModelFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public abstract class LoginActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    /**
     * Tag that dismissProgressDialog uses to find the overlay again.
     */
    private static final String BLOCK_VIEW_TAG = "BLOCK_VIEW_TAG";

    protected LoginModel loginModel;

    @Inject protected AnalyticsManager analyticsManager;

    @FindView protected GradientToolbarView toolbarView;
    @FindView protected RelativeLayout contentLayout;
    @FindView protected BottomButton continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customerType is taken from the subclass only after super.onCreate returns, and
        // loginModel must already be set by initFragments for the next line.
        customerType = getCustomerType();
        loginModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginModel.unregisterObserver(this);
        // The model is released only when the activity is finishing, so a configuration change
        // leaves it with the fragment.
        if (isFinishing()) {
            loginModel.release();
        }
    }

    @Override
    public void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        BaseLoginModelFragment fragment = (BaseLoginModelFragment) fm.findFragmentByTag("BASE_ACCOUNT_FRAGMENT");
        if (fragment == null) {
            fragment = new BaseLoginModelFragment();
            fm.beginTransaction().add(fragment, "BASE_ACCOUNT_FRAGMENT").commit();
        }

        loginModel = fragment.getLoginModel();
    }

    @Override
    public void updateViews() {
        super.updateViews();
        toolbarView.setTitle(null);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back button click");
                // Back goes through onBackPressed rather than finish, so any back handling in a
                // subclass applies.
                onBackPressed();
            }
        });
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Every failure removes the overlay before the shared connection-problem handling runs,
        // whatever the task id.
        dismissProgressDialog();
        onCheckWsConnectionProblem(result);
    }

    public abstract CustomerType getCustomerType();

    public void startMainActivity() {
        Logger.INSTANCE.i("startMainActivity: back with result - OK");
        Intent intent = new Intent();
        // The caller receives the customer type as extra CUSTOMER_TYPE together with RESULT_OK.
        intent.putExtra("CUSTOMER_TYPE", getCustomerType());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showProgressDialog() {
        View blockView = new View(this);
        blockView.setTag(BLOCK_VIEW_TAG);
        blockView.setBackgroundColor(ContextCompat.getColor(this, R.color.login_activity_progress_layout_bg));
        blockView.setAlpha(0.7f);
        // The empty click listener makes the overlay consume taps, so views beneath it receive
        // none.
        blockView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // block next click listeners
            }
        });
        // The overlay is sized to contentLayout's current width and height and added last, so it
        // sits above the existing children.
        contentLayout.addView(blockView, contentLayout.getWidth(), contentLayout.getHeight());

        // continueButton is null when the layout has no view with its id, so button progress is
        // optional.
        if (continueButton != null){
            continueButton.startProgress();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The overlay is found by its tag; findViewWithTag returns only the first match.
        View blockView = contentLayout.findViewWithTag(BLOCK_VIEW_TAG);
        contentLayout.removeView(blockView);

        if (continueButton != null){
            continueButton.stopProgress();
        }
    }

}
