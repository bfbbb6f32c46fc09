/*
 * Shows bookings as rows of a recycler list for the lost-property screen, with filtering, sorting
 * and diffing supplied to BaseFilterAdapter. onCreateItemViewHolder inflates a row layout and
 * onBindItemViewHolder fills it from the wrapped BookingDetails at that position: date and time,
 * status, an optional job number, pickup and dropoff stops, and a divider. Rows are ordered newest
 * date first by compare. Search text is matched against the string from
 * HistoryViewHelper.collectDataToFilter. resources must be injected before any row that has a job
 * number is bound.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class LostPropertyListAdapter extends BaseFilterAdapter<BookingDetails> {

    /**
     * Set by LostPropertyListAdapter_Metacode.inject from the app scope; used only to format the
     * job number text.
     */
    @Inject
    protected Resources resources;

    public LostPropertyListAdapter(OnListItemSelectedListener<WrappedEntity<BookingDetails>> onListItemSelectedListener) {
        super(false, false, onListItemSelectedListener);
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__lost_property_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder holder, int position, int adapterPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The data list is indexed with position, not adapterPosition, so the two may differ when
        // the base adapter adds rows of its own.
        BookingDetails entity = data.get(position).entity;

        HistoryViewHelper.updateDateViews(viewHolder.timeTextView, viewHolder.dateTextView, entity.date);
        HistoryViewHelper.updateStatusView(viewHolder.statusTextView, entity.status);

        // A blank number hides the view with GONE so it takes no space; because rows are recycled,
        // the VISIBLE branch must reset a view that an earlier binding hid.
        if (StringUtils.isNotBlank(entity.number)) {
            viewHolder.orderNumTextView.setVisibility(View.VISIBLE);
            viewHolder.orderNumTextView.setText(
                    resources.getString(R.string.common_jobNumberFormat, entity.number));
        } else {
            viewHolder.orderNumTextView.setVisibility(View.GONE);
        }

        HistoryViewHelper.StopsViewHolder holderHelper = new HistoryViewHelper.StopsViewHolder(
                viewHolder.pickupTextView,
                viewHolder.dropoffTextView
        );

        HistoryViewHelper.updateStopListView(holderHelper,
                        (entity.getStops()),
                        entity.routeInfo,
                        R.color.primary_text
        );

        // Only the last data row hides its divider, and INVISIBLE keeps the row height the same as
        // other rows; the else branch restores the divider on recycled views.
        if (position == (data.size() - 1)) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean areContentsTheSame(WrappedEntity<BookingDetails> oldItem, WrappedEntity<BookingDetails> newItem) {
        // A row is redrawn only when version or status changes, so edits to other fields that keep
        // both values equal will not refresh the row.
        return oldItem.entity.version == newItem.entity.version &&
                oldItem.entity.status == newItem.entity.status;
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<BookingDetails> oldItem, WrappedEntity<BookingDetails> newItem) {
        // Item identity relies on BookingDetails.equals.
        return oldItem.entity.equals(newItem.entity);
    }

    @Override
    public String collectDataToFilter(BookingDetails entity) {
        return HistoryViewHelper.collectDataToFilter(entity);
    }

    @Override
    public int compare(WrappedEntity<BookingDetails> o1, WrappedEntity<BookingDetails> o2) {
        // The arguments are reversed to sort by descending date: when o2 is later than o1 the
        // result is positive, so o1 is placed after o2.
        return o2.entity.date.compareTo(o1.entity.date);
    }

    /**
     * Its fields are filled by LostPropertyListAdapter_ViewHolder_Metacode, which looks up each
     * view by id in the inflated row.
     */
    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView
        TextView statusTextView;

        @FindView
        TextView timeTextView;

        @FindView
        TextView dateTextView;

        @FindView
        TextView pickupTextView;

        @FindView
        TextView dropoffTextView;

        @FindView
        View divider;

        @FindView
        TextView orderNumTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
