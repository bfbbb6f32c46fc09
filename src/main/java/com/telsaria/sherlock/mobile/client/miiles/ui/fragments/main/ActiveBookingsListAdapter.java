/*
 * Binds a list of active bookings into a swipe-to-remove recycler list, with a header that shows
 * how many there are. Each row shows the driver's name and cached photo, or a pending label,
 * unless the SHOW_DRIVER_DETAILS preference is false. It also shows a status badge whose colours
 * depend on the booking status, the pickup text, and a drop-off text that may be replaced by an
 * as-directed duration or a destination-unknown label. The injected preferences and Application
 * are read on every bind, so injection must finish before any header or row is bound. The header
 * count is refreshed when the header is bound and after each removal.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.RoundedTransformation;
import com.telsaria.taxidroid.client.miiles.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class ActiveBookingsListAdapter extends SwipeToRemoveAdapter<BookingListDto> {

	/**
	 * Read on every item bind and set by ActiveBookingsListAdapter_Metacode.inject, not by the
	 * constructor.
	 */
	@Inject
	protected SharedPreferences prefs;
	/**
	 * Supplies strings, colours, plurals and the cache directory, and is injected the same way as
	 * prefs.
	 */
	@Inject
	protected Application app;

	public ActiveBookingsListAdapter(List<BookingListDto> data, OnItemRemoveListener<BookingListDto> removeListener, OnListItemSelectedListener<BookingListDto> onItemSelectedListener) {
		super(data, true, true, onItemSelectedListener);
		// The remove listener is passed by a setter because the super constructor here takes only
		// the selection listener.
		setOnItemRemoveListener(removeListener);
	}

	@Override
	public BaseSwipeAdapter.BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__base_recycler_view_header, parent, false);
		return new HeaderViewHolder(headerView);
	}

	@Override
	public BaseSwipeAdapter.SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_active_job_list, parent, false);
		return new ItemViewHolder(itemView);
	}

	@Override
	public BaseSwipeAdapter.BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		// The footer reuses the header layout and the header holder type.
		View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__base_recycler_view_header, parent, false);
		return new HeaderViewHolder(footerView);
	}

	@Override
	public void onBindHeaderViewHolder(BaseViewHolder viewHolder) {
		updateHeaderText((HeaderViewHolder) viewHolder);
	}

	@Override
	public void onItemRemoved() {
		// Recomputes the count after a swipe removal, and assumes the base class's
		// headerViewHolder exists and is a HeaderViewHolder.
		updateHeaderText((HeaderViewHolder) headerViewHolder);
	}

	@Override
	public void onBindItemViewHolder(SwipeItemViewHolder viewHolder, int position, int adapterPosition) {
		super.onBindItemViewHolder(viewHolder, position, adapterPosition);
		ItemViewHolder holder = (ItemViewHolder) viewHolder;
		BookingListDto itemData = this.data.get(position);

		// A null entry skips all binding, so the row keeps whatever a recycled holder showed
		// before.
		if (itemData != null) {
			// A missing preference counts as true. Both branches set visibility explicitly because
			// recycled holders may arrive hidden from an earlier bind.
			if (prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
				holder.driverImageView.setVisibility(View.VISIBLE);
				holder.driverNameTextView.setVisibility(View.VISIBLE);
				// A booking with no driver yet shows the pending label instead of a name.
				holder.driverNameTextView.setText(itemData.driver == null? app.getText(R.string.historyActivity_historyItem_pending) : itemData.driver.name);

				if (itemData.driver != null && itemData.driver.photoId != null) {
					// The photo is read from a file in the app cache directory named after
					// photoId. It is scaled and centre-cropped to 56dp square and rounded with
					// 28dp, half that size, and the default driver icon shows while it loads.
					Picasso.get().load(new File(app.getCacheDir(), itemData.driver.photoId.toString()))
							.resize(AppUtils.dpToPx(56),  AppUtils.dpToPx(56))
							.centerCrop()
							.placeholder(R.drawable.ic_driver_default)
							.transform(new RoundedTransformation(AppUtils.dpToPx(28)))
							.into(holder.driverImageView);
				} else {
					// Resetting the image keeps a recycled row from showing another booking's
					// driver photo.
					holder.driverImageView.setImageResource(R.drawable.ic_driver_default);
				}
			} else {
				holder.driverNameTextView.setVisibility(View.GONE);
				holder.driverImageView.setVisibility(View.GONE);
			}

			holder.statusTextView.setText(JobHelper.getBookingStatusDescription(itemData.status));
			// BOOKED gets its own background and text colour. Every other status gets white text,
			// the pending background for WAITING_FOR_CONFIRMATION and the in-progress background
			// otherwise.
			if (itemData.status == BookingStatus.BOOKED) {
				holder.statusTextView.setBackgroundResource(R.drawable.shape__active_job_status_booked_bg);
				holder.statusTextView.setTextColor(ContextCompat.getColor(app, R.color.job_item_status_booked_text_color));
			} else {
				holder.statusTextView.setTextColor(ContextCompat.getColor(app, R.color.white_text));
				if (itemData.status == BookingStatus.WAITING_FOR_CONFIRMATION) {
					holder.statusTextView.setBackgroundResource(R.drawable.shape__active_job_status_pending_bg);
				} else {
					holder.statusTextView.setBackgroundResource(R.drawable.shape__active_job_status_in_progress_bg);
				}
			}

			holder.pickupTextView.setText(itemData.getPickup());

			String dropoffText = itemData.getDrop();
			// An as-directed booking always shows a duration instead of the drop text, while
			// destinationUnknown applies only when the drop text is empty.
			if (itemData.routeInfo != null) {
				if (itemData.routeInfo.asDirected) {
					// Up to 59 minutes uses the minutes-only string; from 60 the value is split,
					// e.g. 135 minutes gives 135 / 60 = 2 hours and 135 % 60 = 15 minutes.
					if (itemData.routeInfo.asDirectedMinutes <= 59)
						dropoffText = app.getString(R.string.historyActivity_historyItem_asDirected, itemData.routeInfo.asDirectedMinutes);
					else
						dropoffText = app.getString(R.string.historyActivity_historyItem_asDirected_hour, (itemData.routeInfo.asDirectedMinutes / 60), (itemData.routeInfo.asDirectedMinutes % 60));
				} else {
					if (StringUtils.isEmpty(dropoffText) && itemData.routeInfo.destinationUnknown)
						dropoffText = app.getString(R.string.historyActivity_historyItem_destinationUnknown);
				}
			}
			holder.dropoffTextView.setText(dropoffText);
		}
	}

	/**
	 * Joins the title, formatted with the list size, a space, and the count_orders plural chosen
	 * for that same size; with three bookings both parts are given 3.
	 */
	public void updateHeaderText(HeaderViewHolder viewHolder){
		StringBuilder str = new StringBuilder();
		str.append(app.getString(R.string.activeBookingsListFragment_activeJobsTitle, data.size()));
		str.append(" ").append(app.getResources().getQuantityString(R.plurals.count_orders, data.size()));
		viewHolder.headerTextView.setText(str.toString());
	}

	@Override
	public void replaceData(List<BookingListDto> data) {
		// Keeps a reference to the given list rather than copying it, then redraws every row.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public String getIntroductionPrefsKey() {
		// Constant preferences key for this list, returned through the overridden base method.
		return "ACTIVE_BOOKINGS_INTRODUCTION_OPENED";
	}

	/**
	 * Holder for both header and footer rows, whose headerTextView is filled by the generated
	 * find-view code.
	 */
	public static class HeaderViewHolder extends BaseViewHolder {

		@FindView
		TextView headerTextView;

		public HeaderViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * Row holder whose five views are assigned by id in
	 * ActiveBookingsListAdapter_ItemViewHolder_Metacode.
	 */
	public static class ItemViewHolder extends SwipeToRemoveAdapter.ItemViewHolder {

		@FindView
		TextView dropoffTextView;
		@FindView
		TextView pickupTextView;
		@FindView
		TextView driverNameTextView;
		@FindView
		ImageView driverImageView;
		@FindView
		TextView statusTextView;

		public ItemViewHolder(View view) {
			super(view);
		}
	}
}
