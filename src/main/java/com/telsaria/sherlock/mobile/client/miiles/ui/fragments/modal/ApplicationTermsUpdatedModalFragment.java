/*
 * Presents updated terms with a privacy policy message whose links are clickable. The accept
 * button is enabled only while the agree switch is on. Pressing it calls
 * loginModel.acceptAgreementPolicy, whose progress and outcome return through the
 * ActiveModel.Observer callbacks. An OK response sets RESULT_OK and finishes the activity. Any
 * other status shows the server's error message through the host, which must implement
 * ActivityDialogProvider. A failure goes to the base class's connection check. The observer is
 * registered in onCreate and unregistered in onDestroy. Destroying the fragment outside a
 * configuration change also finishes the host activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class ApplicationTermsUpdatedModalFragment extends BaseModalFragment implements ActiveModel.Observer {

    /**
     * Each fragment instance creates its own model, and this field is not retained. This fragment
     * is that model's observer from onCreate to onDestroy.
     */
    private LoginModel loginModel = new LoginModel();

    /**
     * The retained settings feed the privacy policy link text built in onViewCreated.
     */
    @Retain
    protected InitialSettingsDto initialSettings;

    @FindView
    protected BottomButton positiveButton;
    @FindView
    protected SwitchCompat agreeSwitcher;
    @FindView
    protected CustomFontTextView subHeaderTextView;
    @FindView
    protected CustomFontTextView messageTextView;

    public static ApplicationTermsUpdatedModalFragment newInstance(InitialSettingsDto initialSettings) {
        ApplicationTermsUpdatedModalFragment fragment = new ApplicationTermsUpdatedModalFragment();
        fragment.initialSettings = initialSettings;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginModel.registerObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__application_terms_updated, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The HTML returned by createPrivacyPolicyLink is parsed into spanned text. The
        // LinkMovementMethod set on the next line is what makes the links respond to taps.
        messageTextView.setText(Html.fromHtml(AppUtils.createPrivacyPolicyLink(initialSettings,
                getString(R.string.termsAndConditionsUpdatedModalFragment_message),
                getString(R.string.termsAndConditionsUpdatedModalFragment_privacyPolicy),
                getString(R.string.termsAndConditionsUpdatedModalFragment_termsConditions))));
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        agreeSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The accept button follows the switch on every toggle, in both directions.
                positiveButton.setEnabled(isChecked);
            }
        });

        // The button is always styled as RETAIL with the individual selector, whatever the
        // customer's type.
        positiveButton.setCustomerType(CustomerType.RETAIL);
        positiveButton.setBackgroundResource(R.drawable.selector__customer_type_button_individual);
        // The initial enabled state is copied from the switch, so the button and the switch agree
        // before any toggle.
        positiveButton.setEnabled(agreeSwitcher.isChecked());

        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                loginModel.acceptAgreementPolicy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops model callbacks from reaching this fragment during teardown.
        // The model is released only when the activity itself is finishing.
        loginModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
        // Destroying this fragment ends the host activity, after the fragment's own teardown,
        // unless it is recreated for a configuration change.
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The spinner on the accept button stays until onTaskSucceeded or onTaskFailed stops it.
        positiveButton.startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult response, int taskId) {
        positiveButton.stopProgress();
        // The result is cast to BaseResponse. Only ResponseStatus.OK counts as acceptance; every
        // other status shows result.errorMessage and keeps the screen open.
        BaseResponse result = (BaseResponse) response.value;
        if (result.status == ResponseStatus.OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ((ActivityDialogProvider) getActivity()).showMessageFragment(result.errorMessage);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult response, int taskId) {
        positiveButton.stopProgress();
        // Connection and transport failures are handed to the base class's check after the
        // progress stops.
        onCheckWsConnectionProblem(response);
    }
}
