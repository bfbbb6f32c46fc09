/*
 * Shows the user's favorite bookings in a swipeable list that can remove rows, under a header with
 * the booking count. The constructor collects the distinct services of the bookings. It then runs
 * one action to load their service items and indexes them by server id. Each bind picks the retail
 * or corporate backgrounds, shows the service image from its file or a default for the service,
 * and sets the caption and favorite name. Removing a row updates the header count through the
 * stored header holder.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetServiceItemsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceImageView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class FavoriteBookingsListAdapter extends SwipeToRemoveAdapter<BookingDetails> {

    /**
     * Maps a service's server id to its ServiceItem; filled once in the constructor and read on
     * each bind.
     */
    private Map<UUID, ServiceItem> serviceItemsMap = new HashMap<>();

    @Inject
    protected Application app;

    @Inject
    protected Resources resources;

    /**
     * Must already be set when the constructor's loop runs, because the service items are fetched
     * there.
     */
    @Inject
    protected ActionExecutor executor;

    public FavoriteBookingsListAdapter(List<BookingDetails> data,
                                       OnItemRemoveListener<BookingDetails> onItemRemoveListener,
                                       OnListItemSelectedListener<BookingDetails> onListItemSelectedListener) {
        super(data, true, true, onListItemSelectedListener);
        setOnItemRemoveListener(onItemRemoveListener);

        // ServiceItems provide the image files of the services
        List<JobService> jobServices = new ArrayList<>();
        // Builds the distinct services with equals-based contains; for example, five bookings on
        // two services give a list of two.
        for (BookingDetails bookingDetails : data) {
            if (!jobServices.contains(bookingDetails.service)) {
                jobServices.add(bookingDetails.service);
            }
        }

        // If several items share a server id, only the first one returned is kept.
        for (ServiceItem serviceItem : executor.execute(new GetServiceItemsAction(jobServices))) {
            if (!serviceItemsMap.containsKey(serviceItem.service.serverEntityId)) {
                serviceItemsMap.put(serviceItem.service.serverEntityId, serviceItem);
            }
        }
    }

    @Override
    public BaseSwipeAdapter.BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__base_recycler_view_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public BaseSwipeAdapter.BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer uses the same layout and holder type as the header.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__base_recycler_view_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseSwipeAdapter.BaseViewHolder baseViewHolder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) baseViewHolder;
        updateHeaderText(headerViewHolder);
    }

    @Override
    public SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__item_favorite_booking_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onItemRemoved() {
        // Uses the header holder kept by the base adapter, so after a removal the header shows the
        // new count.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) this.headerViewHolder;
        updateHeaderText(headerViewHolder);
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder baseViewHolder, int position, int adapterPosition) {
        super.onBindItemViewHolder(baseViewHolder, position, adapterPosition);
        ItemViewHolder viewHolder = (ItemViewHolder) baseViewHolder;
        // position indexes data, while adapterPosition counts the header row as well.
        BookingDetails bookingDetails = data.get(position);

        if (bookingDetails.customerType == CustomerType.RETAIL) {
            viewHolder.accountIndicatorView.setBackgroundResource(R.drawable.shape__active_job_account_individual_indicator_bg);
            viewHolder.serviceBackgroundView.setBackgroundResource(R.drawable.shape__favorite_bookings_item_service_individual_bg);
        } else {
            viewHolder.accountIndicatorView.setBackgroundResource(R.drawable.shape__active_job_account_corporate_indicator_bg);
            viewHolder.serviceBackgroundView.setBackgroundResource(R.drawable.shape__favorite_bookings_item_service_corporate_bg);
        }

        // Looks up the loaded item for this booking's service. A non-empty filename is decoded
        // from disk each time the row is bound; otherwise the view picks an image for the service
        // itself.
        String conceptImagePath = serviceItemsMap.get(bookingDetails.service.serverEntityId).filename;
        if (StringUtils.isNotEmpty(conceptImagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(conceptImagePath);
            viewHolder.serviceImageView.setImageBitmap(bitmap);
        } else {
            viewHolder.serviceImageView.setServiceImageResource(bookingDetails.service);
        }

        // serviceImageRTL - the side of the service icon is set from resources
        int side = (resources.getBoolean(R.bool.serviceImageRTL)) ? 1 : -1;
        viewHolder.serviceImageView.setTranslationX(side * AppUtils.dpToPx(23));

        viewHolder.favoriteService.setText(bookingDetails.service.caption);
        viewHolder.favoriteName.setText(bookingDetails.favouriteName);
    }

    public void updateHeaderText(HeaderViewHolder headerViewHolder) {
        // The title is formatted with the count, then the plural form for that count is added
        // after a space; with 3 bookings both parts use 3.
        String headerText = resources.getString(R.string.favoriteBookingsListFragment_favoriteJobsTitle, data.size())
                + " " + resources.getQuantityString(R.plurals.count_bookings, data.size());
        headerViewHolder.headerTextView.setText(headerText);
    }


    @Nullable
    @Override
    public String getIntroductionPrefsKey() {
        // Key under which the base adapter records that the introduction was shown for this list.
        return "FAVORITE_BOOKING_INTRODUCTION_OPENED";
    }

    /**
     * Booking row holder; its annotated views are filled in by FindView lookups by field name.
     */
    public static class ItemViewHolder extends SwipeToRemoveAdapter.ItemViewHolder {

        @FindView
        View accountIndicatorView;

        @FindView
        ServiceImageView serviceImageView;

        @FindView
        TextView favoriteName;

        @FindView
        TextView favoriteService;

        @FindView
        View serviceBackgroundView;

        public ItemViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Header and footer holder that has only the title text view.
     */
    public static class HeaderViewHolder extends BaseSwipeAdapter.BaseViewHolder {
        @FindView
        TextView headerTextView;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

}
