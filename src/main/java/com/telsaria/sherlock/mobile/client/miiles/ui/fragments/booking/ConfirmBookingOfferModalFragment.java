/*
 * Confirmation dialog for booking an offer, built on BaseConfirmModalFragment. newInstance sets
 * the customer type, price, extra price and show-price flag directly on the fragment, and the
 * three fields declared here survive state saves through @Retain. When showPrice is set,
 * onViewCreated replaces the additional content with a price view and bolds the text. A positive
 * click returns both prices to the host activity with RESULT_OK and then goes back.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;

public class ConfirmBookingOfferModalFragment extends BaseConfirmModalFragment {
    @Retain protected Price price;
    @Retain protected Price extPrice;
    @Retain protected boolean showPrice;
    /**
     * Fields are assigned directly rather than through an arguments bundle, so they persist only
     * through the retained-state mechanism.
     */
    public static ConfirmBookingOfferModalFragment newInstance(CustomerType customerType, Price price, Price extPrice, boolean showPrice) {
        ConfirmBookingOfferModalFragment fragment = new ConfirmBookingOfferModalFragment();
        fragment.customerType = customerType;
        fragment.price = price;
        fragment.extPrice = extPrice;
        fragment.showPrice = showPrice;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // price, including price.gross, must be non-null whenever showPrice is true.
        if (showPrice) {
            // Clears any additional content before the price view is added, so only the price view
            // remains.
            additionalContentLayout.removeAllViews();
            View priceView = View.inflate(getContext(), R.layout.layout__confirm_booking_offer_price, null);
            CustomFontTextView priceTextPrefixView = priceView.findViewById(R.id.confirmBookingOfferPrice_prefixTextView);
            TextView priceTextView = priceView.findViewById(R.id.confirmBookingOfferPrice_priceTextView);
            if (StringUtils.isNotEmpty(price.prefix)) {
                // The prefix is formatted into the localized label; an empty or null prefix falls
                // back to the plain price label.
                priceTextPrefixView.setText(getString(R.string.bookingDetailsActivity_bookOfferDialog_pricePrefix, price.prefix));
            }
            else {
                priceTextPrefixView.setText(R.string.bookingDetailsActivity_bookOfferDialog_price);
            }
            priceTextView.setText(price.gross.formattedValue);
            additionalContentLayout.addView(priceView);

            // Bold styling is applied only when the price is shown.
            titleTextView.setFontTextStyle(TypefaceUtils.BOLD);
            messageTextView.setFontTextStyle(TypefaceUtils.BOLD);
            priceTextPrefixView.setFontTextStyle(TypefaceUtils.BOLD);
        }

        // Button labels are set after super.onViewCreated, on every view creation.
        setPositiveButtonText(getString(R.string.hideBookingModalFragment_positiveButtonText));
        setNegativeButtonText(getString(R.string.hideBookingModalFragment_negativeButtonText));
    }

    @Override
    public String getTitleText() {
        return getString(R.string.bookingDetailsActivity_bookOfferDialog_title);
    }

    @Override
    public String getMessageText() {
        return getString(R.string.bookingDetailsActivity_bookOfferDialog_msg);
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Confirm button click: back with OK result");
        Intent intent = new Intent();
        // The caller reads the prices under these two keys; extPrice may be null.
        intent.putExtra("OFFER_PRICE", price);
        intent.putExtra("OFFER_EXT_PRICE", extPrice);
        // The result is set before going back, so it is in place if the back press finishes the
        // activity.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }
}
