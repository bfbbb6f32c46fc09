/*
 * Base for confirmation dialogs: it inflates a fixed confirm layout, fills the header, title icon,
 * title and message from overridable getters, and routes the two buttons to subclass hooks. The
 * header, icon and title are hidden when their getter returns blank or 0. The header background
 * and the default icon tint follow the retained customerType. Subclasses supply the title, the
 * message and the positive action, and the negative action defaults to a back press.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public abstract class BaseConfirmModalFragment extends BaseModalFragment {

    @FindView
    protected TextView headerTextView;
    @FindView
    protected ImageView titleIconImageView;
    @FindView
    protected CustomFontTextView titleTextView;
    @FindView
    protected CustomFontTextView messageTextView;
    @FindView
    protected TextView negativeButtonTextView;

    @FindView
    protected CustomerTypeButton positiveButton;
    @FindView
    protected FrameLayout additionalContentLayout;

    /**
     * Inflates without attaching, because the fragment manager attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The bound view fields are dereferenced right below, so they must already be set by the
        // time super returns.
        super.onViewCreated(view, savedInstanceState);

        String headerText = getHeaderText();
        if (StringUtils.isBlank(headerText)) {
            headerTextView.setVisibility(View.GONE);
        } else {
            headerTextView.setVisibility(View.VISIBLE);
            headerTextView.setText(headerText);
            // RETAIL selects the individual background; any other value, including a null
            // customerType, selects the corporate one.
            headerTextView.setBackgroundResource(customerType == CustomerType.RETAIL
                    ? R.drawable.shape__dialog_header_individual_bg : R.drawable.shape__dialog_header_corporate_bg);
        }

        // 0 is the "no icon" value returned by the default getter; Android never uses 0 as a valid
        // resource id.
        if (getTitleIconImageResId() == 0) {
            titleIconImageView.setVisibility(View.GONE);
        } else {
            titleIconImageView.setVisibility(View.VISIBLE);
            titleIconImageView.setImageResource(getTitleIconImageResId());
            int iconColorFilter = getTitleIconColorFilter();
            // 0 means "use the customer-type primary color", so a subclass cannot request a
            // literal 0 (fully transparent) filter.
            if (iconColorFilter == 0) {
                titleIconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            } else {
                titleIconImageView.setColorFilter(iconColorFilter);
            }
        }

        // A blank title hides the view, unlike the message, which is always set. getTitleText is
        // called twice, so it should return the same value both times.
        if (StringUtils.isNotBlank(getTitleText())) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(getTitleText());
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        messageTextView.setText(getMessageText());
        // Both buttons only forward to overridable hooks; the behaviour lives in the subclass.
        negativeButtonTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                onNegativeButtonClick();
            }
        });
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                onPositiveButtonClick();
            }
        });
        // The positive button is styled from the same customerType used for the header and the
        // icon tint.
        positiveButton.setCustomerType(customerType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When this was the last back-stack entry, closing the modal also closes its host
        // activity.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    /**
     * Override to show an icon; the default 0 hides the icon view.
     */
    @DrawableRes
    public int getTitleIconImageResId() {
        return 0;
    }

    /**
     * Override with a color int to tint the icon; 0 keeps the customer-type color.
     */
    public int getTitleIconColorFilter() {
        return 0;
    }

    /**
     * Null or blank text hides the header strip.
     */
    public String getHeaderText() {
        return null;
    }

    public abstract String getTitleText();

    public abstract CharSequence getMessageText();

    public abstract void onPositiveButtonClick();

    /**
     * By default the negative button is treated exactly like the system back button.
     */
    public void onNegativeButtonClick() {
        Logger.INSTANCE.d("Back button click");
        getActivity().onBackPressed();
    }

    /**
     * These setters act on views bound during view creation, so calling them before onViewCreated
     * hits a null field.
     */
    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(String text) {
        negativeButtonTextView.setText(text);
    }

    public void startProgress() {
        positiveButton.startProgress();
    }

    public void stopProgress() {
        positiveButton.stopProgress();
    }
}
