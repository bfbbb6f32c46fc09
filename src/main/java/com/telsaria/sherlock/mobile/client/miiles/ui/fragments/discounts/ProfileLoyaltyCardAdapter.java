/*
 * Recycler adapter that shows LoyaltyCard entries one per row. It inflates the shared
 * discount-type item layout and hands each card to its view holder's bind.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;

public class ProfileLoyaltyCardAdapter extends BaseRecyclerAdapter<LoyaltyCard> {


    public ProfileLoyaltyCardAdapter() {
        // The adapter starts with an empty list and has no rows until data is set, for example by
        // ProfileLoyaltyCardListFragment after a successful load.
        super(new ArrayList<LoyaltyCard>(), false, false);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_profile_discount_type, parent, false);
        return new LoyaltyCardItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {
        final LoyaltyCardItemViewHolder viewHolder = (LoyaltyCardItemViewHolder) holder;
        final LoyaltyCard loyaltyCard = data.get(position);
        viewHolder.bind(loyaltyCard);
    }

    public static class LoyaltyCardItemViewHolder extends BaseItemViewHolder {

        @FindView public TextView titleTextView;
        @FindView public TextView subTitleTextView;
        @FindView public TextView discountValueTextView;
        @FindView public TextView statusTextView;

        public LoyaltyCardItemViewHolder(View view) {
            super(view);
        }


        /**
         * The number goes to the title, the name to the subtitle and the discount to the value
         * field. The status text is the same fixed string for every card.
         */
        public void bind(LoyaltyCard loyaltyCard){
            titleTextView.setText(loyaltyCard.number);
            subTitleTextView.setText(loyaltyCard.name);
            discountValueTextView.setText(loyaltyCard.discount);
            statusTextView.setText(R.string.profileDiscountListActivity_loyaltyCards_default);
        }
    }
}
