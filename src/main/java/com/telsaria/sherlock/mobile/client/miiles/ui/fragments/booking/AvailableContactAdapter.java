/*
 * Recycler adapter for choosing a contact; each row shows a radio button, the name, and an email
 * and phone line when present. Items are WrappedEntity<Contact> values held in the inherited data
 * list. Binding wires both the radio button and the whole row to report the bound item to the
 * listener given at construction. The compare, identity, content and filter-text methods are the
 * hooks the base filter adapter calls, with the contact's name value used both for ordering and as
 * the text searched.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class AvailableContactAdapter extends BaseFilterAdapter<Contact> {

    @Inject
    protected Context context;

    private OnListItemSelectedListener<WrappedEntity<Contact>> onItemClickListener;
    private CustomerType customerType;

    public AvailableContactAdapter(CustomerType customerType, OnListItemSelectedListener<WrappedEntity<Contact>> onItemClickListener) {
        super(false, false);
        this.onItemClickListener = onItemClickListener;
        this.customerType = customerType;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_available_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder holderObj, int position, int adapterPosition) {
        final ViewHolder holder = (ViewHolder) holderObj;
        // position indexes the inherited data list. When the wrapped entity is null nothing is
        // rebound, so a recycled row keeps whatever an earlier binding set.
        Contact contact = data.get(position).entity;

        if(contact != null) {

            holder.radioButton.setCustomerType(customerType);
            holder.radioButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    // adapterPosition is captured at bind time, so the click reports the item that
                    // was at that position when this row was bound.
                    onItemClickListener.onItemSelected(getDataItem(adapterPosition));
                }
            });
            holder.itemView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    // A tap on the row flips the radio button first, then reports the same item a
                    // direct radio tap would.
                    holder.radioButton.setChecked(!holder.radioButton.isChecked());
                    onItemClickListener.onItemSelected(getDataItem(adapterPosition));
                }
            });
            holder.nameTextView.setText(contact.name);

            if(StringUtils.isNotEmpty(contact.email)) {
                holder.emailTextView.setVisibility(View.VISIBLE);
                holder.emailTextView.setText(contact.email);
            } else {
                holder.emailTextView.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(contact.phone)) {
                holder.phoneTextView.setVisibility(View.VISIBLE);
                // The stored phone is formatted and then expanded to its full number for display.
                // An empty email or phone hides its line with GONE so it takes no space.
                holder.phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(contact.phone)));
            } else {
                holder.phoneTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int compare(WrappedEntity<Contact> contact, WrappedEntity<Contact> contact2) {
        // Orders by String.compareTo on the name value, which is case-sensitive by character code;
        // for example "Zoe" sorts before "adam" because 'Z' is 90 and 'a' is 97.
        return contact.entity.getNameValue().compareTo(contact2.entity.getNameValue());
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<Contact> contact, WrappedEntity<Contact> contact2) {
        // Two items count as the same when their Contact entities are equal by Contact.equals.
        return contact.entity.equals(contact2.entity);
    }

    @Override
    public boolean areContentsTheSame(WrappedEntity<Contact> contact, WrappedEntity<Contact> contact2) {
        // Returns true for every pair, so any content check that relies on it treats matching
        // items as unchanged.
        return true;
    }

    @Override
    public String collectDataToFilter(Contact contact) {
        // Only the name is matched by the filter; email and phone text are not searched.
        return contact.getNameValue();
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        /**
         * These fields are assigned by the generated view-binding class, which looks each one up
         * by its id in the row layout.
         */
        @FindView
        public CustomFontRadioButton radioButton;
        @FindView
        public CustomFontTextView nameTextView;
        @FindView
        public CustomFontTextView emailTextView;
        @FindView
        public CustomFontTextView phoneTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
