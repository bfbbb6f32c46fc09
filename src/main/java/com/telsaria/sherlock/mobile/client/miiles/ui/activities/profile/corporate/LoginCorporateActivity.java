/*
 * Drives the corporate sign-in screen on top of LoginActivity. initViews sets the corporate layout
 * and slides the content, toolbar and continue button into place. initFragments starts with the
 * account-number fragment in the login_corporate_fragment container. The continue button asks
 * whichever step fragment is current to check credentials, and loginCorporate hands the collected
 * values to loginModel. Results with task id C.tasks.LOGIN_CORPORATE hide the progress overlay and
 * then open the main screen or show an error. Other failed tasks go to the superclass.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.LoginActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateAccountNumberFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateAuthFieldValueFragment;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Marked as a producer so LoginCorporateActivity_Metacode.MetaProducerImpl can create instances
 * for ClientAppScope.
 */
@Producer
public class LoginCorporateActivity extends LoginActivity
{
    @FindView
    protected RelativeLayout parentLayout;

    @FindView
    protected LinearLayout topLayout;

    /**
     * Redeclared here, so it hides LoginActivity's field of the same name; both are bound to
     * loginActivity_contentLayout by their metacode classes, and initViews animates this one.
     */
    @FindView
    protected RelativeLayout contentLayout;

    @FindView
    protected TextView subHeaderTextView;

    @FindView
    protected TextView headerTextView;

    /**
     * Filled only when the injecting scope is a ChinaAppScope.
     */
    @Inject
    protected SharedPreferences prefs;

    @Override
    public void initViews()
    {
        // Set before super.initViews so the inherited continueButton and toolbarView can be found
        // in this layout.
        setContentView(R.layout.activity__login_corporate);
        super.initViews();

        continueButton.setOnClickListener(new OnOneClickAdapter()
        {
            @Override
            public void onOneClick(View view)
            {
                Logger.INSTANCE.d("Continue button click: check account credentials");
                checkAccountCredentials();
            }
        });

        // Start offsets: the button sits 48dp right and 120dp down, the content is transparent and
        // shifted 24dp up-left, and the toolbar is transparent and 12dp up; each animates back to
        // rest in 300ms.
        continueButton.setTranslationX(AppUtils.dpToPx(48));
        continueButton.setTranslationY(AppUtils.dpToPx(120));
        contentLayout.setAlpha(0);
        contentLayout.setTranslationX(AppUtils.dpToPx(-24));
        contentLayout.setTranslationY(AppUtils.dpToPx(-24));
        toolbarView.setAlpha(0);
        toolbarView.setTranslationY(AppUtils.dpToPx(-12));
        contentLayout.animate().translationY(0).translationX(0).alpha(1).setDuration(300);
        toolbarView.animate().translationY(0).alpha(1).setDuration(300);
        // The content and toolbar animators start on the next frame without start(), so all three
        // run together.
        continueButton.animate().translationY(0).translationX(0).setDuration(300).start();
    }

    @Override
    public void initFragments(FragmentManager manager)
    {
        super.initFragments(manager);
        // The account-number step is the first fragment in the container.
        manager.beginTransaction().add(R.id.login_corporate_fragment, new LoginCorporateAccountNumberFragment()).commit();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs after super.finish so the bottom exit animation applies to this closing activity.
        ActivityAnimationUtils.finishActivityOutBottom(LoginCorporateActivity.this);
    }

    @Override
    public void onTaskStarted(int taskId)
    {
        // Shows the overlay for every task id, unlike the result callbacks, which react only to
        // the corporate login task.
        UiHelper.showLoginProgressLayout(this, parentLayout, getCustomerType());
    }

    /**
     * Successes of other task ids are ignored here and are not passed to the superclass.
     */
    @Override
    public void onTaskSucceeded(final RestActionResult res, int taskId)
    {
        // C.tasks.LOGIN_CORPORATE: corporate login task
        if (taskId == C.tasks.LOGIN_CORPORATE)
        {
            // The cast relies on task C.tasks.LOGIN_CORPORATE always returning a CorporateLoginResponse.
            final CorporateLoginResponse entity = (CorporateLoginResponse) res.value;
            // Any status other than OK takes the error branch with the server's message.
            if (entity.status == ResponseStatus.OK)
            {
                // сброс локальной даты последнего обновления для избранных адресов
                prefs.edit().remove("CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE").apply();

                // Main-screen navigation runs only in the callback, after the overlay is hidden;
                // this path passes true and the error paths pass false.
                UiHelper.hideLoginProgressLayout(this, parentLayout, getCustomerType(), true, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        startMainActivity();
                    }
                });
            }
            else
            {
                UiHelper.hideLoginProgressLayout(this, parentLayout, getCustomerType(), false, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showMessageFragment(entity.errorMessage);
                    }
                });
            }
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult res, int taskId)
    {
        // Failures of any other task are left to LoginActivity.
        if (taskId == C.tasks.LOGIN_CORPORATE)
        {
            UiHelper.hideLoginProgressLayout(this, parentLayout, getCustomerType(), false, new Runnable()
            {
                @Override
                public void run()
                {
                    // The failed result is handed on so the connection problem can be reported.
                    onCheckWsConnectionProblem(res);
                }
            });
        }
        else
        {
            super.onTaskFailed(res, taskId);
        }
    }

    /**
     * Routes the continue press to the current step; any fragment that is not the account-number
     * step is treated as the auth-field-value step.
     */
    private void checkAccountCredentials()
    {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_corporate_fragment);
        if (fragment instanceof LoginCorporateAccountNumberFragment)
        {
            ((LoginCorporateAccountNumberFragment) fragment).checkAccountCredentials();
        }
        else
        {
            ((LoginCorporateAuthFieldValueFragment) fragment).checkAccountCredentials();
        }
    }

    /**
     * Used for the progress overlay calls and for the customer type reported by this screen.
     */
    @Override
    public CustomerType getCustomerType()
    {
        return CustomerType.CORPORATE;
    }

    /**
     * Passes the auth field values, login and password to the inherited loginModel; the outcome
     * comes back through the task callbacks.
     */
    public void loginCorporate(List<AuthFieldValue> authFieldValueDtoList, String login, String password)
    {
        loginModel.loginCorporate(authFieldValueDtoList, login, password);
    }

    /**
     * Makes the header visible on every call, undoing hideHeaderText.
     */
    public void setHeaderText(String text)
    {
        headerTextView.setVisibility(View.VISIBLE);
        headerTextView.setText(text);
    }

    /**
     * GONE also frees the header's space in the layout.
     */
    public void hideHeaderText()
    {
        headerTextView.setVisibility(View.GONE);
    }

    /**
     * Changes only the text and leaves the subheader's visibility as it is.
     */
    public void setSubHeaderText(String text)
    {
        subHeaderTextView.setText(text);
    }
}
