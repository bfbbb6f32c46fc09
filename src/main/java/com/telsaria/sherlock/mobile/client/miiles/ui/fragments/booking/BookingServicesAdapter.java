/*
 * Lists booking service items in a RecyclerView with a footer row and keeps exactly one item
 * highlighted: full alpha and a selected background, while the others are dimmed to 0.3.
 * selectedServicePosition drives the styling at bind time, and selectedServiceViewHolder lets a
 * click restyle the old and new rows directly without a rebind. A tapped row beyond the first
 * numberOfVisibleServices positions is instead swapped into the selected slot and the list scrolls
 * to the top. Both click paths report the new service through callbacks.onServiceChanged. The
 * updateService methods change item fields and rebind one row, and the setters change flags that
 * are only read on the next bind.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.BookingDetailsServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.discount.DiscountInfoDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;
import java.util.List;

import org.brooth.androjeta.ui.FindView;

public class BookingServicesAdapter extends BaseRecyclerAdapter<BookingDetailsServiceItem> {

    private final BookingDetailsFragment.Callbacks callbacks;

    /**
     * Index in data of the highlighted item; starts at the first item.
     */
    private int selectedServicePosition = 0;
    /**
     * Holder last bound at the selected position; deselectOldServiceView dims it, so it must have
     * been bound before a click on a visible row.
     */
    private ServiceViewHolder selectedServiceViewHolder = null;
    private boolean isPricesVisible = true;
    private boolean isJobPrebooking = false;
    private boolean isServiceSlidingLayoutExpanded = false;
    /**
     * Positions 0 to numberOfVisibleServices - 1 count as on screen; a tap beyond them takes the
     * swap path instead.
     */
    private int numberOfVisibleServices = 3;

    /**
     * Set in onAttachedToRecyclerView; setData and the swap path dereference it, so both need the
     * adapter to be attached first.
     */
    private RecyclerView recyclerView;

    public BookingServicesAdapter(List<BookingDetailsServiceItem> data, BookingDetailsFragment.Callbacks callbacks) {
        super(data, false, true);
        this.callbacks = callbacks;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the root LayoutParams in the item layout are not applied to the
        // inflated view.
        View view = View.inflate(parent.getContext(), R.layout.layout__item_service_booking_details, null);
        return new ServiceViewHolder(view);
    }

    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the footer root's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__booking_details_service_recycler_footer, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, final int position, int adapterPosition) {
        final BookingDetailsServiceItem item = data.get(position);
        final ServiceViewHolder holder = (ServiceViewHolder) viewHolder;
        final Context context = holder.layout.getContext();

        // Cached so that a later click can dim this row directly.
        if(position == selectedServicePosition) {
            selectedServiceViewHolder = holder;
        }
        // Drawable selection
        holder.layout.setBackground(ContextCompat.getDrawable(context, position == selectedServicePosition ?
                        R.drawable.selector__booking_details_selected_service_layout : R.drawable.selector__clickable_layout));

        // Listeners
        setListItemSelectedListener(new OnListItemSelectedListener<BookingDetailsServiceItem>() {
            // Footer selection is ignored here.
            @Override
            public void onFooterSelected() {

            }
        });
        // The listener captures this bind's position and is replaced on every rebind, so it always
        // uses the row's current index.
        holder.layout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Return if this view is selected
                if(position == selectedServicePosition) {
                    // Re-tapping the selected row does not notify callbacks.
                    return;
                }
                // If recyclerView item which have to be selected is not among the visible positions - swap them
                if (position > numberOfVisibleServices - 1) {
                    // Example: three visible, selected 0, tap at 4: data[0] and data[4] trade
                    // places and both rows rebind. The tapped item now sits at index 0, so
                    // selectedServicePosition is unchanged and still marks it.
                    Collections.swap(data, selectedServicePosition, position);
                    notifyItemChanged(position);
                    notifyItemChanged(selectedServicePosition);
                    // Brings the top rows, where the newly selected item now sits, into view.
                    recyclerView.scrollToPosition(0);
                }
                // If items are among the visible positions - change their alpha explicitly
                else {
                    // Restyles views in place rather than rebinding them; the order does not
                    // matter because the two holders differ.
                    deselectOldServiceView(context);
                    selectNewServiceView(holder, context);

                    // The position and holder are updated after the restyling, so the next click
                    // dims this row.
                    selectedServiceViewHolder = holder;
                    selectedServicePosition = position;
                }
                // Reached on both branches, after the selection has changed.
                callbacks.onServiceChanged(item.service);
            }
        });

        // Service name textView
        if (item.service != null) {
            // When service is null the text view keeps whatever text it already had.
            holder.serviceTextView.setText(item.service.caption);
        }

        // Service image imageView
        if (StringUtils.isNotEmpty(item.filename)) {
            // The file is decoded on every bind; decodeFile returns null when it cannot decode the
            // file, which leaves the image empty.
            holder.serviceImageView.setImageBitmap(BitmapFactory.decodeFile(item.filename));
        } else {
            holder.serviceImageView.setImageResource(R.drawable.ic_service_sedan);
        }
        // Selected row is fully opaque and the others are dimmed to 0.3, matching the click-time
        // styling.
        holder.serviceImageView.setAlpha(position == selectedServicePosition ? 1f: 0.3f);

        // Prices
        if (isPricesVisible) {
            // Visibility is set on every bind because holders are recycled between rows.
            holder.priceTextView.setVisibility(View.VISIBLE);
            updatePriceView(holder, item, position);
        }
        else {
            // INVISIBLE keeps the price's space, so the row height stays the same when prices are
            // hidden.
            holder.priceTextView.setVisibility(View.INVISIBLE);
        }

        // Delay
        if (item.delay != null && !isJobPrebooking) {
            // The delay integer is placed into a formatted string resource.
            holder.delayTextView.setText(context.getString(R.string.bookingDetailsOptionsFragment_delayFormat, item.delay));
        }
        else {
            holder.delayTextView.setText("");
        }
        // The delay dims with the rest of the row when it is not selected.
        holder.delayTextView.setAlpha(position == selectedServicePosition ? 1f : 0.3f);
    }

    private void selectNewServiceView(ServiceViewHolder holder, Context context) {
        holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.selector__booking_details_selected_service_layout));
        holder.delayTextView.setAlpha(1f);
        holder.priceTextView.setAlpha(1f);
        holder.pricePrefixTextView.setAlpha(1f);
        holder.serviceImageView.setAlpha(1f);
    }

    private void deselectOldServiceView(Context context) {
        selectedServiceViewHolder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.selector__clickable_layout));
        selectedServiceViewHolder.delayTextView.setAlpha(0.3f);
        selectedServiceViewHolder.priceTextView.setAlpha(0.3f);
        selectedServiceViewHolder.pricePrefixTextView.setAlpha(0.3f);
        selectedServiceViewHolder.serviceImageView.setAlpha(0.3f);
    }

    private void updatePriceView(ServiceViewHolder holder, BookingDetailsServiceItem item, int position) {
        // Optional parts are reset to GONE first because a recycled holder may carry state from
        // another item.
        holder.basePriceLayout.setVisibility(View.GONE);
        holder.pricePrefixTextView.setVisibility(View.GONE);
        holder.extPriceTextView.setVisibility(View.GONE);
        holder.pricePrefixTextView.setAlpha(position == selectedServicePosition ? 1f : 0.3f);
        holder.priceTextView.setAlpha(position == selectedServicePosition ? 1f : 0.3f);
        holder.priceTextView.setVisibility(View.VISIBLE);

        // Example: gross "12.00" and baseTotal "15.00" show 12.00 with 15.00 in the base layout;
        // if both read "12.00", the base layout stays hidden.
        if (item.priceResponseStatus == ResponseStatus.OK && item.price != null) {
            holder.priceTextView.setText(item.price.gross.formattedValue);

            // The check compares formatted strings, not numeric amounts.
            if (item.price.baseTotal != null && !item.price.baseTotal.formattedValue.equals(item.price.gross.formattedValue)) {
                holder.basePriceLayout.setVisibility(View.VISIBLE);
                holder.basePriceTextView.setText(item.price.baseTotal.formattedValue);
            }
        }
        else if (item.priceResponseStatus == ResponseStatus.PAYMENT_TYPE_NOT_SUPPORTED
                || item.priceResponseStatus == ResponseStatus.INSTRUCTION_VALIDATION_FAILED
                )
        {
            // The failure text appears only while the sliding layout is expanded; collapsed rows
            // show no price.
            if (isServiceSlidingLayoutExpanded) {
                holder.priceTextView.setText(R.string.bookingDetailsOptionsFragment_priceFailed);
            }
            else {
                holder.priceTextView.setText("");
            }
        }
        else {
            holder.priceTextView.setText("");
        }

        // The prefix is shown only when the layout is expanded and the prefix is non-empty;
        // otherwise its text is cleared and it stays GONE from the reset above.
        if (isServiceSlidingLayoutExpanded && item.price != null && StringUtils.isNotEmpty(item.price.prefix)) {
            holder.pricePrefixTextView.setVisibility(View.VISIBLE);
            holder.pricePrefixTextView.setText(item.price.prefix);
        }
        else {
            holder.pricePrefixTextView.setText("");
        }
    }

    /**
     * Linear scan that returns the last matching index, or 0 when nothing matches, the same value
     * as a match at 0; service must be non-null.
     */
    public int getServicePosition(JobService service) {
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            if (service.equals(data.get(i).service)) {
                position = i;
            }
        }
        return position;
    }

    /**
     * servicePosition must be a valid index into data; notifyItemChanged rebinds that row so the
     * new delay shows.
     */
    public void updateServiceDelay(int servicePosition, Integer delay) {
        data.get(servicePosition).delay = delay;
        notifyItemChanged(servicePosition);
    }

    /**
     * Discount fields keep their previous values in this overload.
     */
    public void updateServicePrice(int servicePosition, Price price, Price extPrice, ResponseStatus priceResponseStatus) {
        data.get(servicePosition).price = price;
        data.get(servicePosition).extPrice = extPrice;
        data.get(servicePosition).priceResponseStatus = priceResponseStatus;
        notifyItemChanged(servicePosition);
    }

    /**
     * Same as the other overload, but also replaces both discount fields before the row rebinds.
     */
    public void updateServicePrice(int servicePosition, Price price, Price extPrice, DiscountInfoDto discountInfo,
                                   DiscountInfoDto extDiscountInfo, ResponseStatus priceResponseStatus) {
        data.get(servicePosition).price = price;
        data.get(servicePosition).extPrice = extPrice;
        data.get(servicePosition).discount = discountInfo;
        data.get(servicePosition).extDiscount = extDiscountInfo;
        data.get(servicePosition).priceResponseStatus = priceResponseStatus;
        notifyItemChanged(servicePosition);
    }

    @Override
    public void setData(List<BookingDetailsServiceItem> data) {
        // Example: two items with three visible gives 64dp of bottom padding. This method never
        // clears that padding for a later, longer list.
        if (data.size() < numberOfVisibleServices) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), AppUtils.dpToPx(64));
        }
        super.setData(data);
    }

    /**
     * None of these setters notify the adapter; the flags take effect when rows next bind.
     */
    public void setJobPrebooking(boolean jobPrebooking) {
        isJobPrebooking = jobPrebooking;
    }

    public void setNumberOfVisibleServices(int numberOfVisibleServices) {
        this.numberOfVisibleServices = numberOfVisibleServices;
    }

    public void setPricesVisible(boolean pricesVisible) {
        this.isPricesVisible = pricesVisible;
    }

    public void setServiceSlidingLayoutExpanded(boolean serviceSlidingLayoutExpanded) {
        isServiceSlidingLayoutExpanded = serviceSlidingLayoutExpanded;
    }

    /**
     * Holds the views of one service row; they are filled through MetaHelper.findViews rather than
     * by hand.
     */
    public static class ServiceViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {
        @FindView
        protected AppCompatImageView serviceImageView;
        @FindView
        protected RelativeLayout layout;
        @FindView
        AppCompatTextView priceTextView;
        @FindView
        AppCompatTextView basePriceTextView;
        @FindView
        ViewGroup basePriceLayout;
        @FindView
        AppCompatTextView pricePrefixTextView;
        @FindView
        AppCompatTextView extPriceTextView;
        @FindView
        AppCompatTextView delayTextView;
        @FindView
        AppCompatTextView serviceTextView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // Views are looked up before inject runs, so injection can rely on them being set.
            MetaHelper.findViews(this, itemView);
            MetaHelper.inject(this);
        }
    }
}
