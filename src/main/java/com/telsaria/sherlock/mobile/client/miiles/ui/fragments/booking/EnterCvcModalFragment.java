/*
 * Shows a full-screen modal where the user types a card security code and hands it back to the
 * hosting activity. The allowed length depends on the card type: the input is capped at that
 * length and also checked against it on confirm. newInstance sets the customer type and card type
 * before the fragment is attached. onViewCreated stretches the modal to fill the screen and
 * installs the length filter and the keyboard Done handler, and onResume focuses the field and
 * raises the keyboard. Confirming by button or Done key either shakes the field or finishes with
 * RESULT_OK and the code under "TEXT"; the back arrow finishes with RESULT_CANCELED.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class EnterCvcModalFragment extends BaseSubmitModalFragment {

    @FindView
    protected CustomFontEditText cvcEditText;

    /**
     * Decides the allowed code length and is restored after recreation so the AMEX rule still
     * applies; any other value, including null, gets the default length.
     */
    @Retain
    protected CreditCardNumberType creditCardNumberType;

    /**
     * Fields are assigned directly rather than through fragment arguments; customerType comes from
     * the base fragment.
     */
    public static EnterCvcModalFragment newInstance(CustomerType customerType,
                                                    CreditCardNumberType creditCardNumberType) {
        EnterCvcModalFragment fragment = new EnterCvcModalFragment();
        fragment.customerType = customerType;
        fragment.creditCardNumberType = creditCardNumberType;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //fragment height
        FrameLayout.LayoutParams fragmentLayoutParams = (FrameLayout.LayoutParams) fragmentLayout.getLayoutParams();
        // Forces the modal container to full height, and making it clickable keeps touches from
        // reaching views beneath it.
        fragmentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        fragmentLayout.setLayoutParams(fragmentLayoutParams);
        fragmentLayout.setClickable(true);

        //content height
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content area also fills its parent with zero margins, so the entry screen covers the
        // whole modal.
        contentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        contentLayoutParams.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setClickable(true);
        
        // This cap equals the minimum checked on confirm, so an accepted code has exactly the card
        // type's length.
        int maxCvcLength = (creditCardNumberType == CreditCardNumberType.AMEX ? C.AMEX_CVC_LENGTH : C.DEFAULT_CVC_LENGTH);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxCvcLength);
        cvcEditText.setFilters(FilterArray);
        cvcEditText.setCustomerType(customerType);
        cvcEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the soft keyboard runs the same validation as the confirm button;
                // returning true consumes it, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPositiveButtonClick();
                    return true;
                }
                return false;
            }
        });

        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                // The result is set before the back press so the caller receives a cancel.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().onBackPressed();
            }
        });
        setToolbarLeftButtonFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting runs focus and keyboard after the current message, once the view is attached to
        // the window.
        cvcEditText.post(new Runnable() {
            @Override
            public void run() {
                cvcEditText.requestFocus();
                UiHelper.showKeyboard(cvcEditText);
            }
        });
    }

    @Override
    public void onPositiveButtonClick() {
        String cvcStr = cvcEditText.getText().toString();
        // Rejects blank input or input shorter than the type's length; for example, three digits
        // fail on an AMEX card. Longer input cannot arrive because of the length filter.
        if (StringUtils.isBlank(cvcStr) ||
                (creditCardNumberType == CreditCardNumberType.AMEX && cvcStr.length() < C.AMEX_CVC_LENGTH) ||
                (creditCardNumberType != CreditCardNumberType.AMEX && cvcStr.length() < C.DEFAULT_CVC_LENGTH)) {
            Logger.INSTANCE.d("Enter cvc code confirmation click: error");
            UiHelper.startErrorEditTextAnimation(cvcEditText, cvcEditText);
        } else {
            Logger.INSTANCE.d("Enter cvc code confirmation click: back with result - OK");
            // The keyboard is hidden before leaving so it does not stay over the previous screen.
            UiHelper.hideKeyboard(cvcEditText);
            Intent intent = new Intent();
            intent.putExtra("TEXT", cvcStr);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onNegativeButtonClick() {
        // The keyboard is hidden first, then the base class handles the negative button.
        UiHelper.hideKeyboard(cvcEditText);
        super.onNegativeButtonClick();
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.layout__modal_enter_cvc;
    }
}
