/*
 * Lists reference option strings as radio buttons, checks the one equal to the current value and
 * reports clicks to the selection listener. The adapter starts with an empty list, and its items
 * come through the base adapter's data. The matching metacode saves and restores the customer type
 * and the current value.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class ReferenceOptionAdapter extends BaseRecyclerAdapter<String> {

    @Retain
    protected String currentValue;

    @Retain
    protected CustomerType customerType;

    /**
     * Holds the button last bound to the current value, so a click on another option can uncheck
     * it.
     */
    private CustomFontRadioButton currentValueRadioButton;

    public ReferenceOptionAdapter(
            CustomerType customerType,
            String currentValue,
            OnListItemSelectedListener<String> listItemSelectedListener) {
        super(new ArrayList<String>(), false, false, listItemSelectedListener);
        this.customerType = customerType;
        this.currentValue = currentValue;
    }

    public static class ViewHolder extends BaseItemViewHolder {
        @FindView
        protected CustomFontRadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_reference_option, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder baseHolder, int position, int adapterPosition) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        final String item = data.get(position);
        // A null item leaves the recycled row's text, check state and click listener as they were.
        if (item != null) {
            holder.radioButton.setText(item);
            holder.radioButton.setCustomerType(customerType);

            // The check state is set on every bind because a recycled holder may still carry a
            // checked button from another item.
            if (item.equals(currentValue)) {
                currentValueRadioButton = holder.radioButton;
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }

            holder.radioButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Reference option radio button click");
                    // Unchecks the previously selected button, if one was bound, before the click
                    // is reported.
                    if (currentValueRadioButton != null) {
                        currentValueRadioButton.setChecked(false);
                    }
                    // Looks the item up again from the holder's data position at click time,
                    // instead of using the value captured at bind time.
                    listItemSelectedListener.onItemSelected(data.get(holder.getDataPosition(false)));
                }
            });
        }
    }
}
