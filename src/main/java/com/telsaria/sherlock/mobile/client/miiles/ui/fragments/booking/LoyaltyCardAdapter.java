/*
 * Shows each loyalty card as a discount row with the card number as the title, its discount as the
 * subtitle and a loyalty-card icon. The icon is tinted in the customer type's primary color.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

/**
 * Adapter for loyalty card list.
 */
public class LoyaltyCardAdapter extends DiscountAdapter<LoyaltyCard> {

    /**
     * Chooses the icon tint; it may be null, and then the icon keeps its untinted look.
     */
    private final CustomerType customerType;

    public LoyaltyCardAdapter(CustomerType customerType,
                              OnListItemSelectedListener<LoyaltyCard> itemSelectedListener) {
        // Every row uses the shared discount item layout, and taps go to the given listener.
        super(R.layout.layout__item_discount, itemSelectedListener);
        this.customerType = customerType;
    }

    @Override
    public void setDiscountInfo(DiscountItemViewHolder vh, LoyaltyCard item) {
        vh.titleTextView.setText(item.number);
        vh.subTitleTextView.setText(item.discount);
        vh.iconImageView.setImageResource(R.drawable.ic_discount_loyalty_card);
        // With no customer type no color filter is set, so a recycled view keeps whatever filter
        // it already had.
        if (customerType != null) {
            vh.iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }
    }
}
