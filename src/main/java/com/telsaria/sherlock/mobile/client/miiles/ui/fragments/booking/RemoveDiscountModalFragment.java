/*
 * Shows the loyalty card, voucher or promo code applied to a job and lets the user remove it.
 * onViewCreated chooses the title, number, message and button text from discountType, and colours
 * the screen by customer type. The remove button sends the matching Add action with a null value
 * to the injected ActionExecutor. It then puts the job into the result intent under "JOB_CONTEXT"
 * and goes back. The job and discount type come from newInstance and are kept across recreation
 * through the saved-state bundle.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddLoyaltyCardAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddPromoCodeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddVoucherAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class RemoveDiscountModalFragment extends BaseModalFragment  {
    /**
     * Filled from the app scope by the metacode's inject method, and used only by the remove
     * button.
     */
    @Inject protected ActionExecutor actionExecutor;

    @Retain protected DiscountType discountType;
    @Retain protected JobContext job;

    @FindView protected ModalFragmentToolbarView toolbarView;
    @FindView protected TextView messageTextView;
    @FindView protected TextView discountTextView;
    @FindView protected RelativeLayout removeButtonLayout;
    @FindView protected RelativeLayout baseLayout;
    @FindView protected TextView removeButtonTextView;
    @FindView protected ImageView percentImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_remove_discount, container, false);
    }

    /**
     * Sets fields directly. job must already hold the discount that matches discountType, because
     * onViewCreated reads its number and discount.
     */
    public static RemoveDiscountModalFragment newInstance(CustomerType customerType, JobContext job, DiscountType discountType) {
        RemoveDiscountModalFragment fragment = new RemoveDiscountModalFragment();
        fragment.customerType = customerType;
        fragment.job = job;
        fragment.discountType = discountType;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.addCloseButton(R.drawable.ic_navigation_close, customerType, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });

        // RETAIL gets the individual colour, and every other customer type gets the corporate
        // colour.
        baseLayout.setBackgroundColor(ContextCompat.getColor(getContext(),
                customerType == CustomerType.RETAIL ? R.color.individual_price_info_layout_color : R.color.corporate_price_info_layout_color));
        percentImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));

        // Each branch reads a different job field (loyaltyCard, voucher or promoCode), and that
        // field must be non-null for the chosen type.
        if (discountType == DiscountType.LOYALTY_CARD) {
            toolbarView.setTitle(R.string.removeDiscountFragment_titleLoyaltyCard);
            discountTextView.setText(job.loyaltyCard.number);
            setDiscountMessageText(getString(R.string.removeDiscountFragment_messageLoyaltyCard),
                    getString(R.string.removeDiscountFragment_messagePercentFormat, job.loyaltyCard.discount));
            removeButtonTextView.setText(R.string.removeDiscountFragment_removeLoyaltyCard);
        } else if (discountType == DiscountType.VOUCHER) {
            toolbarView.setTitle(R.string.removeDiscountFragment_titleVoucher);
            discountTextView.setText(job.voucher.number);
            setDiscountMessageText(getString(R.string.removeDiscountFragment_messageVoucher), job.voucher.discount);
            removeButtonTextView.setText(R.string.removeDiscountFragment_removeVoucher);
        } else {
            toolbarView.setTitle(R.string.removeDiscountFragment_titlePromoCode);
            discountTextView.setText(job.promoCode.number);
            setDiscountMessageText(getString(R.string.removeDiscountFragment_messagePromoCode),
                    getString(R.string.removeDiscountFragment_messagePercentFormat, job.promoCode.discount));
            removeButtonTextView.setText(R.string.removeDiscountFragment_removePromoCode);
        }

        removeButtonLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Remove button click: back with result - OK; (discount type = %s)", discountType);

                // A discount is removed by sending its Add action with a null value. The action is
                // handed to the executor before the job is placed in the result.
                if (discountType == DiscountType.PROMO_CODE) {
                    actionExecutor.execute(new AddPromoCodeAction(job, null));
                } else if (discountType == DiscountType.LOYALTY_CARD) {
                    actionExecutor.execute(new AddLoyaltyCardAction(job, null));
                } else {
                    actionExecutor.execute(new AddVoucherAction(job, null));
                }

                Intent intent = new Intent();
                // The same job object that was given to the action goes back to the caller, and it
                // is serialized into the intent.
                intent.putExtra("JOB_CONTEXT", job);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Formats the template with the discount, then bolds text starting at the first place the
     * discount appears. For example, template "Save %s now" with "10%" gives "Save 10% now", and
     * the span starts at index 5. The formatted text must contain the discount, because indexOf
     * supplies the span start.
     */
    private void setDiscountMessageText(String messageTemplate, String discount) {
        String discountMessage = String.format(messageTemplate, discount);
        SpannableStringBuilder spannable = new SpannableStringBuilder(discountMessage);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), discountMessage.indexOf(discount),
                discountMessage.indexOf(discount) + discount.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        messageTextView.setText(spannable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If no back-stack entry is left, the hosting activity is closed too. A single-screen flow
        // therefore ends when this fragment goes.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }
}
