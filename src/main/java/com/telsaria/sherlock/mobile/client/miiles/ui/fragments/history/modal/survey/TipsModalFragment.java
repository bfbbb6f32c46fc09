/*
 * Modal screen that lets the user choose a tip for a finished trip, either from a preset list or
 * by typing an amount. It works on a shared survey context taken from StorageBean: it reads the
 * tip presets and the booking's price details, and writes the chosen tip back as selectedTip. On
 * view creation it hides the base modal's submit buttons, adds a back button and draws one row per
 * preset. Tapping a row, or confirming a typed amount with the keyboard's Done action, stores the
 * tip and closes the modal through the activity's back handling. A typed tip is priced by adding
 * it to the booking's TOTAL fare.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.OnOneEditorActionAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.PriceDetailType;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.math.BigDecimal;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Modal fragment that displays the tips range. Selection of tip can done by user
 */
public class TipsModalFragment extends BaseSubmitModalFragment {

    @Inject
    protected StorageBean storageBean;
    @FindView
    protected LinearLayout buttonsLayout;
    @FindView
    protected TextView tipMessageTextView;
    @FindView
    protected TextView tipButton;
    @FindView
    protected CustomFontEditText enterTipValueEditText;
    @FindView
    protected LinearLayout tipAmountRangeLayout;
    /**
     * Field initializer reading the shared survey object under SURVEY_CONTEXT; every later read of
     * tipsRange and bookingDetails, and every write of selectedTip, goes through this reference.
     */
    protected SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");

    /**
     * Intentionally empty: the submit buttons are hidden in onViewCreated, so selection happens
     * through the rows and the edit text instead.
     */
    @Override
    public void onPositiveButtonClick() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the modal fill its parent frame instead of keeping the size from the base layout.
        getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hides the buttons row and message from the base submit modal, which this screen does not
        // use.
        buttonsLayout.setVisibility(View.GONE);
        tipMessageTextView.setVisibility(View.GONE);
        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(final View v) {
                Logger.INSTANCE.d("Tips toolbar: back button click");
                getActivity().onBackPressed();
            }
        });
        setToolbarLeftButtonFilter(ContextCompat.getColor(getContext(), R.color.individual_primary_color));
        // CHANGING animates layout size changes, so the content grows smoothly when the hidden
        // edit text is made visible.
        ViewGroup contentLayout = (RelativeLayout) getView().findViewById(R.id.baseSubmitModalFragment_contentLayout);
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        contentLayout.setLayoutTransition(layoutTransition);
        tipButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(final View v) {
                enterTipValueEditText.setVisibility(View.VISIBLE);
                // Fades the field in to full opacity over 300 ms.
                enterTipValueEditText.animate().alpha(1).setDuration(300);
            }
        });
        enterTipValueEditText.setOnEditorActionListener(new OnOneEditorActionAdapter() {
            @Override
            public boolean onOneEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Only Done with non-empty text is handled; returning false for other actions
                // leaves the default editor behaviour in place.
                if (actionId == EditorInfo.IME_ACTION_DONE && StringUtils.isNotEmpty(enterTipValueEditText.getText().toString())) {
                    final String enteredTipAmount = enterTipValueEditText.getText().toString();
                    PriceField totalFare = null;
                    // The last TOTAL entry wins; with none present totalFare stays null.
                    for (final PriceDetails priceDetails : surveyContext.bookingDetails.price.priceDetails) {
                        if (priceDetails.type == PriceDetailType.TOTAL) {
                            totalFare = priceDetails.amount;
                        }
                    }
                    // total fare increased by the entered tip
                    final String totalWithTip;
                    try {
                        // Adds through BigDecimal to avoid binary rounding: a total of 12.50 plus
                        // an entered "3" gives "15.50", and toPlainString avoids exponent
                        // notation.
                        totalWithTip = new BigDecimal(String.valueOf(totalFare.value))
                                .add(new BigDecimal(enteredTipAmount)).toPlainString();
                    } catch (final NumberFormatException e) {
                        Logger.INSTANCE.d("Tips: entered amount is not a plain decimal");
                        // A non-numeric entry consumes the action but keeps the modal open without
                        // storing a tip.
                        return true;
                    }
                    // The fare's own currency format, given a String argument, formats both tip
                    // and total; without it the app-wide priceFormat string is used.
                    if (totalFare.currencyFormat != null) {
                        surveyContext.selectedTip = new TipsDto(new PriceField(new BigDecimal(enteredTipAmount), String.format(totalFare.currencyFormat, enteredTipAmount)),
                                new PriceField(new BigDecimal(totalWithTip), String.format(totalFare.currencyFormat, totalWithTip)));
                    } else {
                        surveyContext.selectedTip = new TipsDto(new PriceField(new BigDecimal(enteredTipAmount), getString(R.string.priceFormat, enteredTipAmount)),
                                new PriceField(new BigDecimal(totalWithTip), getString(R.string.priceFormat, totalWithTip)));
                    }
                    // Closes the modal only after selectedTip is stored, so the caller sees the
                    // new value.
                    getActivity().onBackPressed();
                    return true;
                }
                return false;
            }
        });
        updateTipAmountRangeLayout();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.tipsModalFragment_title);
    }

    /**
     * Builds one tappable row per preset tip and appends it to the range layout.
     */
    private void updateTipAmountRangeLayout() {
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tipAmountRangeLayout.getLayoutParams();
        // Sets the top margin to zero so the rows sit directly under the content above them.
        marginLayoutParams.topMargin = 0;
        tipAmountRangeLayout.setLayoutParams(marginLayoutParams);

        for (final TipsDto tip : surveyContext.tipsRange) {
            final CustomFontTextView textView = (CustomFontTextView) View.inflate(getContext(), R.layout.layout__item_tips, null);
            textView.setText(tip.tips.formattedValue);
            // The tag carries the TipsDto so the click handler can recover the tip from the view
            // alone.
            textView.setTag(tip);
            // font style 2 marks the selected tip, 4 the others
            textView.setFontTextStyle(surveyContext.selectedTip != null && surveyContext.selectedTip.equals(tip) ? 2 : 4);
            textView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(final View v) {
                    // Restyles every child as unselected before marking the tapped one; this
                    // assumes every child of the layout is a CustomFontTextView.
                    for (int i = 0; i < tipAmountRangeLayout.getChildCount(); i++) {
                        ((CustomFontTextView) tipAmountRangeLayout.getChildAt(i)).setFontTextStyle(4);
                    }
                    ((CustomFontTextView) v).setFontTextStyle(2);
                    surveyContext.selectedTip = (TipsDto) v.getTag();
                    // Choosing a preset closes the modal at once.
                    getActivity().onBackPressed();
                }
            });
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Equal weights give each row an equal share of the layout's free space.
            params.weight = 1;
            tipAmountRangeLayout.addView(textView, params);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_tips;
    }
}
