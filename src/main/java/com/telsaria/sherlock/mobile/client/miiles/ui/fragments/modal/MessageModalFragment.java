/*
 * Shows a one-button message dialog made of an optional tinted icon, an optional title, a message
 * and a customer-type-styled button. The button by default sends a back press to the host
 * activity. Callers create it through the newInstance overloads, and their values survive
 * recreation through the @Retain handling in MessageModalFragment_Metacode. onViewCreated reads
 * those values to decide which parts are shown and whether the message is auto-linked. When the
 * fragment is destroyed with an empty back stack, it also finishes the host activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class MessageModalFragment extends ChinaFragment {
    /**
     * customerType, title, icon and message are saved and restored with the instance state. They are
     * set only through newInstance.
     */
    @Retain protected CustomerType customerType;

    @FindView protected ImageView titleIconImageView;
    @FindView protected CustomerTypeButton positiveButton;
    @FindView protected TextView titleTextView;
    @FindView protected TextView messageTextView;

    @Retain protected String title;
    @Retain protected int iconResId;
    @Retain protected String message;

    /**
     * This is the base factory: each other overload calls a shorter one and then sets one more
     * field. Anything not passed keeps its Java default, a null title and an icon of 0, which
     * onViewCreated treats as "hide".
     */
    public static MessageModalFragment newInstance(String message, CustomerType customerType) {
        MessageModalFragment fragment = new MessageModalFragment();
        fragment.message = message;
        fragment.customerType = customerType;
        return fragment;
    }

    public static MessageModalFragment newInstance(int iconResId, String message, CustomerType customerType) {
        MessageModalFragment fragment = MessageModalFragment.newInstance(message, customerType);
        fragment.iconResId = iconResId;
        return fragment;
    }

     public static MessageModalFragment newInstance(String title, String message, CustomerType customerType) {
        MessageModalFragment fragment = MessageModalFragment.newInstance(message, customerType);
        fragment.title = title;
        return fragment;
    }

    public static MessageModalFragment newInstance(int iconResId, String title, String message, CustomerType customerType) {
        MessageModalFragment fragment = MessageModalFragment.newInstance(iconResId, message, customerType);
        fragment.title = title;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_message, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 0 means no icon was passed. Any other id is shown, tinted with the customer type's
        // primary color.
        if (iconResId == 0) {
            titleIconImageView.setVisibility(View.GONE);
        } else {
            titleIconImageView.setVisibility(View.VISIBLE);
            titleIconImageView.setImageResource(iconResId);
            titleIconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }
        // A title not passed to newInstance hides the title row rather than leaving an empty line.
        if (StringUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        // Auto-linking is turned off when the message contains no phone number and no web link.
        if (StringUtils.isNotBlank(message) && !isPhoneNumberContains() && !message.contains("http") && !message.contains("www")) {
            messageTextView.setAutoLinkMask(0);
        }
        // The auto-link mask takes effect when text is set, so the mask must be changed before
        // this call.
        messageTextView.setText(message);
        positiveButton.setCustomerType(customerType);
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onPositiveButtonClick();
            }
        });
    }

    /**
     * Runs libphonenumber's findNumbers with the region from the defaultCountryCode resource, so
     * numbers written in that region's local format are also recognized. It returns true as soon
     * as one match exists.
     */
    private boolean isPhoneNumberContains() {
        String countryCode = getContext().getString(R.string.defaultCountryCode);
        return PhoneNumberUtil.getInstance().findNumbers(message, countryCode).iterator().hasNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the back stack is empty, the activity has nothing left to show and is finished
        // together with the modal.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    /**
     * The default positive action just hands a back press to the host activity.
     */
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Confirm button click: back");
        getActivity().onBackPressed();
    }
}
