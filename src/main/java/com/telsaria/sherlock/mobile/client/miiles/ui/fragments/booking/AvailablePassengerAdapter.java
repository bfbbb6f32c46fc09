/*
 * Lists the contacts a job can take as passengers. Each row shows a name, an optional email, an
 * optional phone and a radio button that marks whether the contact is already in job.passengers.
 * Taps on a row or its button go to the OnPassengerCheckedChangeListener given at construction,
 * and that listener adds or removes the passenger. The adapter itself only reads job.passengers:
 * to mark rows, to order them and to keep passengers listed while a search is active. The
 * ViewHolder fields are filled by a FindView lookup of the row layout.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class AvailablePassengerAdapter extends BaseFilterAdapter<Contact> {

    /**
     * Receives the row's checked state together with its contact, for both row taps and button
     * taps.
     */
    public interface OnPassengerCheckedChangeListener {
        void onCheckedChanged(boolean isChecked, Contact contact);
    }

    public static class ViewHolder extends BaseItemViewHolder {
        @FindView
        public CustomFontTextView emailTextView;

        @FindView
        public CustomFontTextView phoneTextView;

        @FindView
        public CustomFontTextView nameTextView;

        @FindView
        public CustomFontRadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnPassengerCheckedChangeListener onCheckedChangeListener;
    private CustomerType customerType;
    /**
     * Shared with the owning screen and read on every bind, compare and filter call, so passenger
     * changes made through the listener show up the next time rows are bound or sorted.
     */
    private JobContext job;

    @Inject
    protected Context context;

    public AvailablePassengerAdapter(CustomerType customerType,
                                     JobContext job,
                                     OnPassengerCheckedChangeListener onCheckedChangeListener) {
        super(false, false);
        this.customerType = customerType;
        this.job = job;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout__item_available_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder _holder, int position, int adapterPosition) {
        ViewHolder holder = (ViewHolder) _holder;
        final Contact contact = data.get(position).entity;
        // A row whose wrapped entity is null keeps whatever the reused holder last showed.
        if (contact != null) {
            holder.radioButton.setCustomerType(customerType);
            // Holders are reused for other rows, so the button is first reset to unchecked. It is
            // then checked if any passenger has the same name and the same phone after both
            // numbers pass through getFullNumberWithoutFormatter, so differently formatted copies
            // of one number still count as selected.
            holder.radioButton.setChecked(false);
            for (Contact passenger : job.passengers) {
                if (contact.getNameValue().equals(passenger.getNameValue()) &&
                        PhoneNumberUtils.getFullNumberWithoutFormatter(contact.phone).equals(
                                PhoneNumberUtils.getFullNumberWithoutFormatter(passenger.phone))) {
                    holder.radioButton.setChecked(true);
                }
            }
            holder.nameTextView.setText(contact.name);

            if (StringUtils.isNotEmpty(contact.email)) {
                holder.emailTextView.setVisibility(View.VISIBLE);
                holder.emailTextView.setText(contact.email);
            } else {
                holder.emailTextView.setVisibility(View.GONE);
            }

            // The displayed phone goes through getFormattedValue and then getFullNumber, while the
            // match above uses the unformatted form.
            if (StringUtils.isNotEmpty(contact.phone)) {
                holder.phoneTextView.setVisibility(View.VISIBLE);
                holder.phoneTextView.setText(PhoneNumberUtils.getFullNumber(
                        PhoneNumberUtils.getFormattedValue(contact.phone)
                ));
            } else {
                holder.phoneTextView.setVisibility(View.GONE);
            }

            // The button may be unchecked by tapping it, and its click reports the button's
            // current checked state. A tap elsewhere on the row first flips the button itself and
            // then reports the new state.
            holder.radioButton.setUncheckAvailable(true);
            holder.radioButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Item radio button click");
                    onCheckedChangeListener.onCheckedChanged(holder.radioButton.isChecked(), contact);

                }
            });
            holder.itemView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Item click");
                    holder.radioButton.setChecked(!holder.radioButton.isChecked());
                    onCheckedChangeListener.onCheckedChanged(holder.radioButton.isChecked(), contact);

                }
            });
        }
    }

    /**
     * Orders rows as job passengers first, sorted by name among themselves, then job.contact, then
     * everyone else by name. Passenger membership here is tested with contains, that is with
     * equals. Example: passengers [Bob], contact Carol, others Ann and Dan gives Bob, Carol, Ann,
     * Dan. Bob beats Carol at the passenger test, Carol beats Ann at the contact test, and Ann
     * against Dan falls through to the name compare.
     */
    @Override
    public int compare(WrappedEntity<Contact> o1, WrappedEntity<Contact> o2) {
        if (job.passengers.contains(o1.entity) && job.passengers.contains(o2.entity)) {
            return o1.entity.getNameValue().compareTo(o2.entity.getNameValue());
        } else if (job.passengers.contains(o1.entity) && !job.passengers.contains(o2.entity)) {
            return -1;
        } else if (!job.passengers.contains(o1.entity) && job.passengers.contains(o2.entity)) {
            return 1;
        } else if (o1.entity.equals(job.contact) && !o2.entity.equals(job.contact)) {
            return -1;
        } else if (!o1.entity.equals(job.contact) && o2.entity.equals(job.contact)) {
            return 1;
        } else {
            return o1.entity.getNameValue().compareTo(o2.entity.getNameValue());
        }
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        return oldItem.entity.equals(newItem.entity);
    }

    /**
     * Always true, so once areItemsTheSame matches, an item is never reported as having changed
     * contents.
     */
    @Override
    public boolean areContentsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        return true;
    }

    /**
     * After the base filter has narrowed data, a non-blank query appends every job passenger not
     * already present by equals, so selected passengers stay visible whatever the search text. A
     * blank query leaves the base result as it is. Example: passengers Ann and Bob with a base
     * result of [Ann, Dana] ends as [Ann, Dana, Bob].
     */
    @Override
    public void filter(String filter) {
        super.filter(filter);
        if (StringUtils.isNotBlank(filter)){
            List<Contact> listForSearch = Lists.newArrayList();
            for (Contact contact : job.passengers) {
                boolean isPassengerInList = false;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).entity.equals(contact)){
                        isPassengerInList = true;
                        break;
                    }
                }
                if (!isPassengerInList) {
                    listForSearch.add(contact);
                }
            }
            List<WrappedEntity<Contact>> wrappedEntityList = wrapData(listForSearch);
            data.addAll(wrappedEntityList);
        }
    }

    @Override
    public void replaceAll(List<WrappedEntity<Contact>> wrappedEntityList) {
        data.replaceAll(wrappedEntityList);
    }

    /**
     * Only the contact's name is offered as the text to filter on.
     */
    @Override
    public String collectDataToFilter(Contact contact) {
        return contact.getNameValue();
    }
}
