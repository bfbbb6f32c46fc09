/*
 * Recycler adapter that shows Voucher entries one per row in the shared discount-type item layout
 * and delegates each row to VoucherItemViewHolder.bind. The holder puts the voucher number in the
 * title, a formatted expiration date in the subtitle and the discount in the value field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.brooth.androjeta.ui.FindView;

public class ProfileVoucherAdapter extends BaseRecyclerAdapter<Voucher> {

    public ProfileVoucherAdapter() {
        // The adapter starts with an empty list and has no rows until data is set.
        super(new ArrayList<Voucher>(), false, false);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_profile_discount_type, parent, false);
        return new VoucherItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {
        final VoucherItemViewHolder viewHolder = (VoucherItemViewHolder) holder;
        final Voucher voucher = data.get(position);
        viewHolder.bind(voucher);
    }


    public static class VoucherItemViewHolder extends BaseItemViewHolder {



         @FindView public TextView titleTextView;
         @FindView public TextView subTitleTextView;
         @FindView public TextView discountValueTextView;
         @FindView public TextView statusTextView;

        /**
         * Day, month and four-digit year separated by dots, with day and month padded to two
         * digits.
         */
        private static final String EXPIRATION_DATE_FORMAT = "dd.MM.yyyy";

        public VoucherItemViewHolder(View view) {
            super(view);
        }

        public void bind(Voucher voucher) {
            Context context = itemView.getContext();

            titleTextView.setText(voucher.number);
            // A new SimpleDateFormat is created on every bind with the default locale. The
            // formatted date is substituted into the expDateFormat string resource.
            subTitleTextView.setText(context.getString(R.string.profileDiscountListActivity_vouchers_expDateFormat, new SimpleDateFormat(EXPIRATION_DATE_FORMAT, Locale.getDefault()).format(voucher.expirationDate)));
            discountValueTextView.setText(voucher.discount);

        }
    }
}
