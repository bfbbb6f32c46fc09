/*
 * Shows plain strings as selectable corporate login options in a filterable recycler list. Rows
 * are inflated from their own layout into OptionItemViewHolder, whose views are filled by the
 * matching metacode. Binding writes the string into nameTextView and hides the icon. The remaining
 * overrides give BaseFilterAdapter case-insensitive ordering, equality by string value and
 * lowercased search text.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class CorporateLoginOptionsAdapter extends BaseFilterAdapter<String> {

    public static class OptionItemViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView
        public ImageView iconImageView;

        @FindView
        public TextView nameTextView;

        public OptionItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CorporateLoginOptionsAdapter(OnListItemSelectedListener<WrappedEntity<String>> itemSelectedListener) {
        super(false, false, itemSelectedListener);
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__item_corporate_login_option, parent, false);

        return new OptionItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int position, int adapterPosition) {
        // The cast holds because onCreateItemViewHolder creates only OptionItemViewHolder
        // instances.
        OptionItemViewHolder holder = (OptionItemViewHolder) viewHolder;

        String item = data.get(position).entity;
        // A null string leaves the reused row as it was last bound.
        if (item != null) {
            holder.nameTextView.setText(item.toString());
            // Every bound row hides the icon, so only the text is visible.
            holder.iconImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int compare(WrappedEntity<String> o1, WrappedEntity<String> o2) {
        // Lowercasing both sides puts "apple" before "Banana", whereas raw compareTo would put
        // "Banana" first because 'B' sorts below 'a'; a null entity here throws
        // NullPointerException.
        return o1.entity.toLowerCase().compareTo(o2.entity.toLowerCase());
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<String> item1, WrappedEntity<String> item2) {
        return item1.entity.equals(item2.entity);
    }

    @Override
    public boolean areContentsTheSame(WrappedEntity<String> oldItem, WrappedEntity<String> newItem) {
        return true;
    }

    @Override
    public String collectDataToFilter(String item) {
        // Unlike the caller adapter's filter text, this text is lowercased.
        return item.toLowerCase();
    }
}
