/*
 * Feeds the service carousel pager with one card view per ServiceCarouselItem, and caches each
 * card view by position in a list that runs parallel to the data list. The transformer uses that
 * cache to scale cards. addData replaces the contents and resets the cache, then notifies the
 * pager. The pager then calls getItemPosition for each view it still holds. That call matches the
 * item tagged on the view to the new list by server entity id, refreshes only the fields that
 * changed, and puts the view back in the cache at its new index. instantiateItem inflates and
 * fills cards for positions that have no view yet.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceImageView;
import com.telsaria.taxidroid.client.miiles.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceCarouselAdapter extends PagerAdapter {

    /**
     * Holds one slot per data item, and each slot stays null until instantiateItem or
     * getItemPosition stores a view there; addData keeps this list the same length as data, so one
     * position indexes both lists.
     */
    private ArrayList<View> views;
    /**
     * Protected so that the fragment can read these items and change their delay fields in place
     * before it notifies the pager.
     */
    protected ArrayList<ServiceCarouselItem> data;
    private Context context;
    // If disabled, pager will look like a viewPager. If enabled, it will look like a gallery.
    private boolean scalingEnabled = false;

    public ServiceCarouselAdapter(Context context) {
        this.context = context;
        this.data = Lists.newArrayList();
        this.views = Lists.newArrayList();
    }

    public void addData(List<ServiceCarouselItem> data) {
        this.data.clear();
        this.data.addAll(data);
        // Every cached view is dropped and replaced by null, so three items give [null, null,
        // null]; the slots fill again when the pager re-positions kept views or instantiates new
        // ones.
        views = Lists.newArrayList(Collections.nCopies(this.data.size(), (View)null));
        notifyDataSetChanged();
    }

    /**
     * Goes by ServiceCarouselItem equality and returns -1 when the item is not in the list.
     */
    public int indexOf(ServiceCarouselItem item) {
        return data.indexOf(item);
    }

    @Nullable
    public View getViewAtPosition(int position) {
        // Only the upper bound is checked, so a request past the last card, such as the
        // transformer asking for position + 1 at the end, returns null.
        if (position >= views.size()) {
            return null;
        }
        return views.get(position);
    }

    @Nullable
    public ServiceCarouselItem getDataItem(int position) {
        // Returns null only when the list is empty; in any other case the position must lie within
        // data.
        if (ArrayUtils.isEmpty(data)) return null;
        return data.get(position);
    }

    @Nullable
    public ServiceCarouselItem getDataItem(final JobService service) {
        if (ArrayUtils.isEmpty(data)) return null;
        // Matches on serverEntityId instead of object identity, so a JobService coming from
        // elsewhere still finds its card; the first match is returned, or null if there is none.
        for (ServiceCarouselItem carouselItem : data) {
            if (carouselItem.serviceItem.service.serverEntityId.equals(service.serverEntityId)) {
                return carouselItem;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        // The tag is the item that this view last rendered, set by prepareItemView or
        // updateItemView, and it serves as the old side of the diff.
        final ServiceCarouselItem viewItem = (ServiceCarouselItem) view.getTag();

        if (viewItem == null) {
            // POSITION_NONE makes the pager destroy this view and instantiate a fresh one if the
            // position is still needed.
            return POSITION_NONE;
        }

        Optional<ServiceCarouselItem> itemOptional = Iterables.tryFind(data, new Predicate<ServiceCarouselItem>() {
            @Override
            public boolean apply(ServiceCarouselItem item) {
                return item.serviceItem.service.serverEntityId.equals(viewItem.serviceItem.service.serverEntityId);
            }
        });

        if (itemOptional.isPresent()) {
            ServiceCarouselItem item = itemOptional.get();
            // Only the fields that differ between the tagged item and the new item are redrawn,
            // and the view is then re-tagged with the new item.
            updateItemView(view, viewItem, item);
            int index = data.indexOf(item);
            // Puts back the cache entry that addData cleared, so the transformer can keep scaling
            // a view that the pager reused.
            views.set(index, view);
            return index;
        } else {
            // The service is no longer listed, so the pager removes this view.
            return POSITION_NONE;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching it, and it is added to the container by hand
        // below, as PagerAdapter requires.
        View view = LayoutInflater.from(context).inflate(R.layout.layout__item_service_carousel, container, false);
        prepareItemView(view, data.get(position));
        views.set(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The matching slot in views is left untouched here.
        container.removeView((View) object);
    }

    private void prepareItemView(View view, ServiceCarouselItem item) {
        TextView serviceNameView = view.findViewById(R.id.serviceCarouselItem_serviceNameTextView);
        TextView passengerNumberView = view.findViewById(R.id.serviceCarouselItem_passengerNumberTextView);
        TextView delayView = view.findViewById(R.id.serviceCarouselItem_delayTextView);
        ServiceImageView serviceImageView = view.findViewById(R.id.serviceCarouselItem_serviceImageView);
        DilatingDotsProgressBar delayProgressView = view.findViewById(R.id.serviceCarouselItem_dotsProgressBar);

        ServiceItem serviceItem = item.serviceItem;

        serviceNameView.setText(serviceItem.service.caption);
        setPassengerNumber(passengerNumberView, serviceItem.service.passengerCount);
        setDelay(delayView, delayProgressView, item.delay, item.delayState);
        setServiceImage(serviceImageView, serviceItem);
        setBackgrounds(view, serviceItem.service.customerType);
        // The tag records what this view shows, and getItemPosition later diffs against it.
        view.setTag(item);

        // If scaling enabled on constructing the view then scale down it
        if (scalingEnabled) {
            view.setScaleX(ServiceCarouselCardScaleTransformer.DEFAULT_SCALE);
            view.setScaleY(ServiceCarouselCardScaleTransformer.DEFAULT_SCALE);
            view.setAlpha(ServiceCarouselCardScaleTransformer.DEFAULT_ALPHA);
        }
    }

    private void setPassengerNumber(TextView passengerNumberView, Integer passCount) {
        if (passCount != null) {
            passengerNumberView.setVisibility(View.VISIBLE);
            passengerNumberView.setText(String.valueOf(passCount));
        } else {
            // INVISIBLE rather than GONE keeps the layout space, so the card does not shift when
            // the count is missing.
            passengerNumberView.setVisibility(View.INVISIBLE);
        }
    }

    private void setDelay(TextView delayView, DilatingDotsProgressBar dotsProgressBar, Integer delay, DelayState delayState) {
        // Any state other than LOADING hides the dots and shows the text; the LOADING case below
        // does the reverse.
        if (delayState != DelayState.LOADING) {
            dotsProgressBar.hideNow();
            delayView.setVisibility(View.VISIBLE);
        }

        switch (delayState) {
            case LOADED:
                // Formats the delay value into the minutes string resource.
                delayView.setText(context.getString(R.string.mainActivity_serviceDelayMin, delay));
                break;
            case LOADING:
                dotsProgressBar.showNow();
                delayView.setVisibility(View.INVISIBLE);
                break;
            case PREBOOK:
                delayView.setText(R.string.mainActivity_serviceItemDelayPrebook);
                break;
            // UNDEFINED and UNAVAILABLE both show the same default text.
            case UNDEFINED:
                delayView.setText(context.getString(R.string.mainActivity_serviceDelayDefault));
                break;
            case UNAVAILABLE:
                delayView.setText(context.getString(R.string.mainActivity_serviceDelayDefault));
                break;
        }
    }

    private void setServiceImage(ServiceImageView imageView, ServiceItem serviceItem) {
        // A non-empty filename is decoded from that file; otherwise the image view chooses its
        // picture from the service entity.
        if (StringUtils.isNotEmpty(serviceItem.filename)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(serviceItem.filename));
        } else {
            imageView.setServiceImageResource(serviceItem.service);
        }
    }

    private void setBackgrounds(View view, CustomerType customerType) {
        // RETAIL gets the individual background, and every other customer type gets the corporate
        // one.
        if (customerType == CustomerType.RETAIL) {
            view.setBackgroundResource(R.drawable.shape__service_carousel_item_individual_bg);
        } else {
            view.setBackgroundResource(R.drawable.shape__service_carousel_item_corporate_bg);
        }
    }

    private void updateItemView(View view, ServiceCarouselItem oldItem, ServiceCarouselItem newItem) {
        TextView serviceNameView = view.findViewById(R.id.serviceCarouselItem_serviceNameTextView);
        TextView passengerNumberView = view.findViewById(R.id.serviceCarouselItem_passengerNumberTextView);
        TextView delayView = view.findViewById(R.id.serviceCarouselItem_delayTextView);
        ServiceImageView serviceImageView = view.findViewById(R.id.serviceCarouselItem_serviceImageView);
        DilatingDotsProgressBar delayProgressView = view.findViewById(R.id.serviceCarouselItem_dotsProgressBar);

        ServiceItem oldServiceItem = oldItem.serviceItem;
        ServiceItem newServiceItem = newItem.serviceItem;
        Context context = view.getContext();
        // The name label's background and colour follow the last active profile customer type, not
        // this item's type, and they are reapplied on every update whether or not anything
        // changed.
        CustomerType currentCustomerType = ProfileUtils.getLastActiveCustomerType();
        serviceNameView.setBackground(ContextCompat.getDrawable(context, currentCustomerType ==
                CustomerType.RETAIL
                ? R.drawable.shape__service_carousel_item_text_individual
                : R.drawable.shape__service_carousel_item_text_corporate));
        serviceNameView.setTextColor(ContextCompat.getColor(view.getContext(), ProfileUtils.getLastActiveCustomerType() ==
                CustomerType.RETAIL
                ? R.color.service_carousel_item_text_color_individual
                : R.color.service_carousel_item_text_color_corporate));
        String newCaption = newServiceItem.service.caption;
        if (!Objects.equal(newCaption, oldServiceItem.service.caption)) {
            serviceNameView.setText(newCaption);
        }

        Integer newPassCount = newServiceItem.service.passengerCount;
        if (!Objects.equal(newPassCount, oldServiceItem.service.passengerCount)) {
            setPassengerNumber(passengerNumberView, newPassCount);
        }

        // delayChanged is set by the fragment and cleared here, so later notifies leave the delay
        // display alone until the fragment sets the flag again.
        if (newItem.delayChanged) {
            setDelay(delayView, delayProgressView, newItem.delay, newItem.delayState);
            newItem.delayChanged = false;
        }

        if (!Objects.equal(newServiceItem.filename, oldServiceItem.filename)) {
            setServiceImage(serviceImageView, newServiceItem);
        }

        CustomerType newCustomerType = newServiceItem.service.customerType;
        if (!Objects.equal(newCustomerType, oldServiceItem.service.customerType)) {
            setBackgrounds(view, newCustomerType);
        }

        // Re-tagging makes the next diff compare against this item.
        view.setTag(newItem);
    }

    /**
     * Affects only cards built after this call; the transformer animates the card that is already
     * on screen.
     */
    public void enableScaling(boolean enable) {
        this.scalingEnabled = enable;
    }
}
