/*
 * Base activity that reads the customer type from its launch intent and passes it to every
 * progress and message dialog it shows through the injected DialogManager and AppUtils. When a
 * policy-agreement event reports no acceptance, it opens the injected BaseActionActivity class on
 * the terms-updated fragment. A resume flag kept by onResume and onPause stops that launch while
 * the activity is paused. Subclasses do their fragment setup in initFragments, which runs after
 * super.onCreate.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientProgressDialogFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;

import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

/**
 * Extends {@link ChinaFragmentActivity} with additional features needed by the application:
 * <p/>
 * treatment of the policy agreement response: {@link #onCheckPolicyAgreementEvent(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent)};
 * <p/>
 * checking for WS connection errors: {@link #onCheckWsConnectionProblem(RestActionResult)}.
 */
public abstract class BaseFragmentActivity extends ChinaFragmentActivity implements ActivityDialogProvider {

    static {
        // Enables vector drawables loaded from resources (app:srcCompat in ImageViews, android:icon in MenuItems).
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Both injected fields are filled by BaseFragmentActivity_Metacode.inject and are null until
     * that runs.
     */
    @Inject
    protected DialogManager dialogManager;
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Set from the CUSTOMER_TYPE intent extra; it is null when the launching intent has no such
     * extra, and that null is passed on to the dialog helpers.
     */
    protected CustomerType customerType;

    /**
     * Starts as true, so an event handled before the first onResume still counts as resumed.
     */
    private boolean isResumed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so anything the superclass runs during creation, and
        // initFragments afterwards, already sees the value.
        customerType = (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclass fragment setup follows the parent's creation
        // work.
        initFragments();
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared on pause so a policy event that arrives while the activity is in the background
        // doesn't launch the terms screen.
        isResumed = false;
    }

    @Override
    public void showProgressDialog() {
        // The dialog is posted under the tag PROGRESS_DIALOG; dismissProgressDialog removes it by
        // the same tag, so the two strings must stay equal.
        dialogManager.postOnce(ClientProgressDialogFragment.newInstance(customerType), "PROGRESS_DIALOG");
    }

    @Override
    public void dismissProgressDialog() {
        dialogManager.dismiss("PROGRESS_DIALOG");
    }

    @Override
    public void showMessageFragment(int resId) {
        // Resolves the resource to text and delegates to the String overload, so both overloads
        // end in AppUtils with the current customerType.
        showMessageFragment(getString(resId));
    }

    @Override
    public void showMessageFragment(String msg) {
        AppUtils.showMessageFragment(this, msg, customerType);
    }

    @Override
    public void onCheckWsConnectionProblem(RestActionResult result) {
        AppUtils.onCheckWsConnectionProblem(this, result, customerType);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onCheckPolicyAgreementEvent(final BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent event) {
        // Only when BooleanUtils.isFalse reports the acceptance flag as false does anything
        // happen; otherwise the event is ignored.
        if (BooleanUtils.isFalse(event.policyAgreementResponse.accepted)) {
            // runOnUiThread moves the work to the main thread if the event arrives on another
            // thread, so isResumed is checked when the runnable runs, not when the event arrived.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isResumed) {
                        // Targets the injected class, so the scope can supply a subclass; the
                        // extras select the terms-updated fragment and pass along the response's
                        // initial settings.
                        Intent intent = new Intent(BaseFragmentActivity.this, baseActionActivityClass);
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_TERMS_UPDATED_FRAGMENT");
                        intent.putExtra("INITIAL_SETTINGS", event.policyAgreementResponse.initialSettings);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Empty hook for subclasses, called once from onCreate.
     */
    public void initFragments() {
    }
}
