/*
 * Shows Contact entries, each wrapped in a WrappedEntity, as rows of a filterable list. Each row
 * holder is inflated from the contact item layout, and its two text views are resolved by the
 * generated ViewHolder metacode. Binding writes the name and a formatted phone number. The base
 * filter adapter relies on compare for ordering, on areItemsTheSame and areContentsTheSame for
 * diffing, and on collectDataToFilter for the text that a search query is matched against.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class ContactAdapter extends BaseFilterAdapter<Contact> {
    private CustomerType customerType;

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {
        @FindView
        public TextView nameTextView;
        @FindView
        public TextView phoneTextView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public ContactAdapter(CustomerType customerType, OnListItemSelectedListener<WrappedEntity<Contact>> listItemSelectedListener) {
        super(false, false, listItemSelectedListener);
        this.customerType = customerType;
    }

    @Override public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {
        ViewHolder contactItemViewHolder = (ViewHolder) holder;
        // Rows whose wrapper holds a null entity are skipped, and their views keep whatever they
        // were last bound to.
        Contact contact = data.get(position).entity;
        if (contact != null) {
            contactItemViewHolder.nameTextView.setText(contact.name);
            // Holders are recycled, so visibility is set in both branches; otherwise a row that
            // was hidden for a contact without a phone would stay hidden.
            if (StringUtils.isNotEmpty(contact.phone)) {
                contactItemViewHolder.phoneTextView.setVisibility(View.VISIBLE);
                // The raw phone is first formatted, and the formatted value is then passed to
                // getFullNumber.
                contactItemViewHolder.phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(contact.phone)));
            } else {
                contactItemViewHolder.phoneTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override public int compare(WrappedEntity<Contact> firstItem, WrappedEntity<Contact> secondItem) {
        // String.compareTo orders by character code, so the sort is case-sensitive: "Zed" sorts
        // before "anna".
        return firstItem.entity.getNameValue().compareTo(secondItem.entity.getNameValue());
    }

    @Override public boolean areItemsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Row identity is entity equality, so a reloaded list keeps its rows for contacts that
        // compare equal.
        return oldItem.entity.equals(newItem.entity);
    }

    @Override public boolean areContentsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Contents are always reported unchanged, so a contact that still equals its old version
        // is not rebound by the diff.
        return true;
    }

    @Override public String collectDataToFilter(Contact entity) {
        // Only the name value is searched; phone numbers don't match a query.
        return entity.getNameValue();
    }
}
