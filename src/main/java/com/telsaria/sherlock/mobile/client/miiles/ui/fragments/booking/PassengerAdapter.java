/*
 * Lists passenger contacts by name in a RecyclerView using the booking options passenger row
 * layout. Rows are built by onCreateItemViewHolder and filled by onBindItemViewHolder from the
 * base class's data list at the given position.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Passengers list adapter
 */
public class PassengerAdapter extends BaseRecyclerAdapter<Contact> {

    /**
     * Injected from ChinaAppScope by the metacode, but row inflation uses the parent's context
     * instead.
     */
    @Inject
    protected Context context;

    public PassengerAdapter() {
        // Starts with an empty list, so nothing shows until data is set through the base class.
        super(new ArrayList<Contact>(), false, false);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__booking_options_item_passenger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {
        // The cast holds because onCreateItemViewHolder only creates this ViewHolder type.
        ViewHolder vh = (ViewHolder) holder;
        Contact contact = data.get(position);
        // The list may hold null entries; for those, the row's name text is cleared here.
        if (contact != null) {
            vh.nameTextView.setText(contact.name);
        } else {
            vh.nameTextView.setText(null);
        }
    }

    public static class ViewHolder extends BaseItemViewHolder {
        @FindView
        public TextView nameTextView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
