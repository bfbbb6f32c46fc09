/*
 * Fills a discount list row for one voucher with its number, its formatted expiration date, its
 * discount text and a voucher icon. The icon is tinted with the customer type's primary colour
 * when a customer type is set. The row layout and the selection listener are passed to
 * DiscountAdapter.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.content.Context;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VoucherAdapter extends DiscountAdapter<Voucher> {

    /**
     * Day/month/four-digit year, formatted in the default locale and inserted into the
     * voucherListFragment_expDateFormat string.
     */
    private static final String EXPIRATION_DATE_FORMAT = "dd/MM/yyyy";

    private final CustomerType customerType;

    @Inject
    protected Context context;

    /**
     * customerType may be null, in which case icons are not tinted.
     */
    public VoucherAdapter(CustomerType customerType, OnListItemSelectedListener<Voucher> listener) {
        super(R.layout.layout__item_discount, listener);

        this.customerType = customerType;
    }

    @Override
    public void setDiscountInfo(DiscountItemViewHolder holder, Voucher voucher) {
        holder.titleTextView.setText(voucher.number);
        holder.subTitleTextView.setText(holder.itemView.getContext()
                .getString(R.string.voucherListFragment_expDateFormat,
                        new SimpleDateFormat(EXPIRATION_DATE_FORMAT, Locale.getDefault())
                                .format(voucher.expirationDate)));
        // The value view is made visible explicitly, so a row never relies on the layout's default
        // visibility.
        holder.discountValueTextView.setVisibility(View.VISIBLE);
        holder.discountValueTextView.setText(voucher.discount);
        holder.iconImageView.setImageResource(R.drawable.ic_discount_voucher);

        // customerType is fixed per adapter, so every row gets the same tint, or none at all.
        if (customerType != null) {
            holder.iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }
    }
}
