/*
 * Lists the customer types available for login as recycler rows. Each row is named as a corporate
 * or individual account. A check, tinted in that type's primary colour, marks the current type.
 * The items come from ProfileUtils.getLoginCustomerTypes, and the listener passed to the base
 * adapter handles selection.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class SelectCustomerTypeAdapter extends BaseRecyclerAdapter<CustomerType> {
    /**
     * Fixed at construction. Showing the check on another row needs a new adapter, because nothing
     * here changes this value.
     */
    private CustomerType currentCustomerType;

    public SelectCustomerTypeAdapter(CustomerType currentCustomerType, OnListItemSelectedListener<CustomerType> onListItemSelectedListener) {
        super(ProfileUtils.getLoginCustomerTypes(), false, false, onListItemSelectedListener);
        this.currentCustomerType = currentCustomerType;
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_customer_type, parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // position indexes data, and adapterPosition is not used here.
        CustomerType customerType = data.get(position);

        // Null entries, and any type other than CORPORATE or RETAIL, return early. A recycled
        // holder then keeps its previous text and check state.
        if (customerType == null)
            return;

        switch (customerType) {
            case CORPORATE:
                viewHolder.nameTextView.setText(R.string.selectCustomerTypeFragment_corporateAccount);
                break;
            case RETAIL:
                viewHolder.nameTextView.setText(R.string.selectCustomerTypeFragment_individualAccount);
                break;
            default: return;
        }
        // Enum constants are unique, so comparing them with == is exact. INVISIBLE keeps the
        // check's space reserved, so rows line up whether or not they are checked.
        if (customerType == currentCustomerType) {
            viewHolder.checkImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(currentCustomerType));
            viewHolder.checkImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkImageView.setVisibility(View.INVISIBLE);
        }
    }

    public static class ViewHolder extends BaseItemViewHolder {
        @FindView public TextView nameTextView;
        @FindView public ImageView checkImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
