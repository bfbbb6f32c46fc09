/*
 * Shows phone country codes as list rows, each with a flag, the country name and the code prefixed
 * by "+". The base filter adapter holds the wrapped entries in data. This class supplies the row
 * layout, alphabetical ordering by country name, identity and content checks for updates, and the
 * text that filtering matches against. Row views are reached through the nested holder, whose
 * fields are set by the companion metacode class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class PhoneCountryCodeAdapter extends BaseFilterAdapter<PhoneCountryCode> {

    public PhoneCountryCodeAdapter(OnListItemSelectedListener<WrappedEntity<PhoneCountryCode>> listener) {
        super(false, false, listener);
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout__item_phone_country_code, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final BaseRecyclerAdapter.BaseItemViewHolder holder, int position, int adapterPosition) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // position indexes the wrapped list held by the base adapter, and the entity is taken out
        // of its wrapper.
        final PhoneCountryCode phoneCountryCode = data.get(position).entity;

        // A null entity skips binding, so a reused holder keeps whatever it showed last.
        if (phoneCountryCode != null) {
            itemHolder.countryNameTextView.setText(phoneCountryCode.countryName);
            itemHolder.countryImageView.setImageResource(UiHelper.getCountryFlagResId(phoneCountryCode.countryCode));
            // Prefixes the numeric code, so a phoneCode of 49 is shown as "+49".
            itemHolder.countryCodeTextView.setText("+" + phoneCountryCode.phoneCode);
        }
    }

    @Override
    public int compare(WrappedEntity<PhoneCountryCode> lhs, WrappedEntity<PhoneCountryCode> rhs) {
        // String.compareTo is case-sensitive, and a null entity or country name here throws a
        // NullPointerException.
        return lhs.entity.countryName.compareTo(rhs.entity.countryName);
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<PhoneCountryCode> lhs, WrappedEntity<PhoneCountryCode> rhs) {
        // Two entries count as the same item when their wrapped PhoneCountryCode objects are equal
        // by their own equals method.
        return lhs.entity.equals(rhs.entity);
    }

    @Override
    public boolean areContentsTheSame(WrappedEntity<PhoneCountryCode> lhs, WrappedEntity<PhoneCountryCode> rhs) {
        // Returning true means an entry already judged to be the same item is never treated as
        // having changed content.
        return true;
    }

    @Override
    public String collectDataToFilter(PhoneCountryCode entity) {
        // A code of 49 with the name "Germany" gives "+49Germany", so both the dialling code and
        // the country name become searchable text.
        return "+" + entity.phoneCode + entity.countryName;
    }

    public static class ItemViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView
        ImageView countryImageView;
        @FindView
        TextView countryNameTextView;
        @FindView
        TextView countryCodeTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
