/*
 * Gives each screen a toolbar coloured for the customer type that the launching intent carries.
 * The same type is passed to the progress dialog, to message fragments and to connection-problem
 * handling. onCreate stores the type before calling super, so anything the superclass's onCreate
 * triggers already sees it. initViews hands the bound toolbar to setToolbar, which installs it as
 * the action bar, applies the colours and fills the title from the subclass's getToolbarTitleText.
 * isResumed, switched by onResume and onPause, decides whether a failed policy-agreement check
 * opens the terms screen.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.activities.ChinaActionBarActivity;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientProgressDialogFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

public abstract class BaseToolbarActivity
        extends ChinaActionBarActivity
        implements ActivityDialogProvider {

    /**
     * Bound by BaseToolbarActivity_Metacode from R.id.toolbar; updateToolbarColor uses it without
     * a null check.
     */
    @FindView
    public Toolbar toolbar;
    /**
     * Bound from R.id.toolbar_titleTextView and null when the layout lacks that id, which
     * setToolbar and updateToolbarColor check for.
     */
    @FindView
    public TextView toolbarTitleTextView;

    protected @Inject DialogManager dialogManager;
    /**
     * Injected from ClientAppScope as a class, not an instance; it is the target activity for the
     * terms-updated screen.
     */
    protected @Inject Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Null when the intent has no "CUSTOMER_TYPE" extra; it is passed on unchecked to every colour
     * and dialog helper.
     */
    protected CustomerType customerType;

    /**
     * Starts true, so a policy event delivered before the first onResume still opens the terms
     * screen.
     */
    private boolean isResumed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        customerType = (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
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
        isResumed = false;
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbar(toolbar);
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        updateToolbarColor(customerType);

        if (toolbarTitleTextView != null) {
            toolbarTitleTextView.setText(getToolbarTitleText());
        }
    }

    /**
     * Applies the given type but does not store it in customerType, so later dialogs and the
     * one-argument setHomeAsUpIndicator keep using the field's value.
     */
    public void updateToolbarColor(CustomerType customerType) {
        UiHelper.setStatusBarColor(this, customerType);
        toolbar.setBackgroundColor(UiHelper.getToolbarCustomerTypePrimaryColor(customerType));

        // getSupportActionBar is null until setSupportActionBar has run, so the up-button setup is
        // skipped in that case.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            setHomeAsUpIndicator(actionBar, R.drawable.ic_navigation_back, customerType);
        }

        // The title view in the layout must be a CustomerTypeTextView, or this cast throws
        // ClassCastException.
        if (toolbarTitleTextView != null) {
            ((CustomerTypeTextView) toolbarTitleTextView).setCustomerType(customerType);
        }
    }

    public abstract String getToolbarTitleText();

    public void setHomeAsUpIndicator(ActionBar actionBar, @DrawableRes int backIndicator) {
        setHomeAsUpIndicator(actionBar, backIndicator, customerType);
    }

    /**
     * Tints the back icon with SRC_ATOP, which recolours only the icon's opaque pixels and keeps
     * its shape.
     */
    private void setHomeAsUpIndicator(ActionBar actionBar, @DrawableRes int backIndicator, CustomerType customerType) {
        Drawable backImg = ContextCompat.getDrawable(this, backIndicator);
        backImg.setColorFilter(UiHelper.getToolbarNavigationButtonCustomerTypePrimaryColor(customerType), PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backImg);
    }

    @Override
    public void showProgressDialog() {
        // The "PROGRESS_DIALOG" tag must match the one in dismissProgressDialog, or the dialog
        // can't be found to dismiss.
        dialogManager.postOnce(ClientProgressDialogFragment.newInstance(customerType), "PROGRESS_DIALOG");
    }

    @Override
    public void dismissProgressDialog() {
        dialogManager.dismiss("PROGRESS_DIALOG");
    }

    @Override
    public void showMessageFragment(int messageId) {
        showMessageFragment(getString(messageId));
    }

    @Override
    public void showMessageFragment(String message) {
        AppUtils.showMessageFragment(this, message, customerType);
    }

    @Override
    public void onCheckWsConnectionProblem(RestActionResult result) {
        AppUtils.onCheckWsConnectionProblem(this, result, customerType);
    }

    /**
     * Hook that onCreated runs right after super.onCreated; subclasses add their fragments here.
     */
    public void initFragments() {
        //override by child
    }

    @Subscribe
    public void onCheckPolicyAgreementEvent(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent event) {
        if (BooleanUtils.isFalse(event.policyAgreementResponse.accepted)) {
            // Moves to the UI thread before reading isResumed and starting the activity, so the
            // event may arrive on any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isResumed is read when the runnable runs, not when the event arrived, so a
                    // pause in between suppresses the screen.
                    if (isResumed) {
                        Intent intent = new Intent(BaseToolbarActivity.this, baseActionActivityClass);
                        // The extras tell the target activity which fragment to show and carry the
                        // response's initial settings.
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_TERMS_UPDATED_FRAGMENT");
                        intent.putExtra("INITIAL_SETTINGS", event.policyAgreementResponse.initialSettings);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
