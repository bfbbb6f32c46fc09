/*
 * Lists corporate contacts as selectable caller options in a filterable recycler list.
 * onCreateItemViewHolder inflates the row layout and wraps it in ViewHolder, whose four views are
 * filled by the Jeta @FindView lookup. onBindItemViewHolder then copies a contact's name, email
 * and phone into those views. compare, areItemsTheSame, areContentsTheSame and collectDataToFilter
 * supply BaseFilterAdapter with ordering, item identity and search text.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class CorporateLoginCallerOptionsAdapter extends BaseFilterAdapter<Contact> {

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView
        public ImageView iconImageView;

        @FindView
        public TextView callerNameTextView;
        @FindView
        public TextView callerEmailTextView;
        @FindView
        public TextView callerPhoneTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CorporateLoginCallerOptionsAdapter(OnListItemSelectedListener<WrappedEntity<Contact>> itemSelectedListener) {
        super(false, false, itemSelectedListener);
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the recycler attaches the row itself; passing
        // parent lets the layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__item_corporate_login_caller_option, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int position, int adapterPosition) {
        // The cast holds because onCreateItemViewHolder creates only ViewHolder instances.
        ViewHolder holder = (ViewHolder) viewHolder;

        // position indexes data, the list of wrapped contacts; a null entity leaves the reused
        // row's views as they were last bound.
        Contact contact = data.get(position).entity;
        if (contact != null) {
            // The icon is tinted with the corporate customer colour on every bound row, whatever
            // the contact.
            holder.iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(CustomerType.CORPORATE));

            holder.callerNameTextView.setText(contact.name);
            // Email and phone set their visibility in both branches because a reused holder may
            // still show a previous contact's row as visible.
            if (StringUtils.isNotBlank(contact.email)) {
                holder.callerEmailTextView.setVisibility(View.VISIBLE);
                holder.callerEmailTextView.setText(contact.email);
            } else
                holder.callerEmailTextView.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(contact.phone)) {
                holder.callerPhoneTextView.setVisibility(View.VISIBLE);
                // The raw phone passes through getFormattedValue first and getFullNumber second
                // before it is shown.
                holder.callerPhoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(contact.phone)));
            } else
                holder.callerPhoneTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int compare(WrappedEntity<Contact> o1, WrappedEntity<Contact> o2) {
        // Lowercasing both names makes the order case-insensitive: raw compareTo puts "Bob" before
        // "alice" since 'B' is 66 and 'a' is 97, but lowercased "alice" comes first.
        return o1.entity.getNameValue().toLowerCase().compareTo(o2.entity.getNameValue().toLowerCase());
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<Contact> item1, WrappedEntity<Contact> item2) {
        // Identity is Contact.equals, so two rows count as one item whenever their contacts are
        // equal.
        return item1.entity.equals(item2.entity);
    }

    @Override
    public boolean areContentsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Every pair reported as the same item is also reported as having unchanged contents.
        return true;
    }

    @Override
    public String collectDataToFilter(Contact item) {
        // Filter text is the name, email and phone joined with no separator. A null field is
        // appended as empty text.
        return (item.name != null ? item.name : "") + (item.email != null ? item.email : "") + (item.phone != null ? item.phone : "");
    }
}
