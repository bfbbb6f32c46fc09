/*
 * Shows the available services as a horizontal carousel of cards and reports taps and selections
 * to the host activity, which is cast to OnServiceSelectionListeners. initViews wires up the
 * adapter, the click handling and a scale transformer whose onPageSelected stores selectedItem and
 * notifies the activity. updateServiceView rebuilds the items, keeps the earlier selection by
 * server id and locks paging. Paging is unlocked again when a delay result other than LOADING
 * arrives or when loading fails. Delay updates change items inside adapter.data, set delayChanged
 * and notify the adapter, which redraws only what changed.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import au.com.glassechidna.velocityviewpager.VelocityViewPager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceCarouselView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.ui.FindView;

public class ServiceCarouselFragment extends ServiceSelectionFragment {

    @FindView
    protected ServiceCarouselView serviceCarouselView;

    private ServiceCarouselAdapter serviceCarouselAdapter;
    private ServiceCarouselItem selectedItem = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__service_carousel, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        serviceCarouselAdapter = new ServiceCarouselAdapter(getActivity());
        serviceCarouselView.setAdapter(serviceCarouselAdapter);
        // Starts at 3, and updateServiceView later raises it to the item count so that every card
        // stays instantiated and cached for scaling.
        serviceCarouselView.setOffscreenPageLimit(3);
        serviceCarouselView.setCurrentItem(0, true);
        // Margin between pages of pager.
        serviceCarouselView.setPageMargin(16);
        serviceCarouselView.setOnItemClickListener(new VelocityViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                // A tap on the centred card counts as a selection, while a tap on a side card only
                // scrolls to it.
                if (position == serviceCarouselView.getCurrentItem()) {
                    Logger.INSTANCE.d("Service carousel item click: item selected");
                    ((OnServiceSelectionListeners) getActivity()).onServiceClicked(serviceCarouselItems, position);
                } else {
                    Logger.INSTANCE.d("Service carousel item click: item scrolled");
                    serviceCarouselView.setCurrentItem(position, true);
                }
            }
        });

        // The transformer calls this override after a drag settles; it stores the selection and
        // forwards it.
        ServiceCarouselCardScaleTransformer transformer = new ServiceCarouselCardScaleTransformer(serviceCarouselView, serviceCarouselAdapter) {

            //Fire events when scrolled has ended.
            @Override
            public void onPageSelected(int position) {
                Logger.INSTANCE.i("On service selected");
                // Yields null when the adapter has no data, and the activity then receives null.
                selectedItem = serviceCarouselAdapter.getDataItem(position);
                ((OnServiceSelectionListeners) getActivity()).onServiceChanged(selectedItem);
            }
        };
        // At this point the adapter cache is empty, so only the flag is set and no card gets
        // animated.
        transformer.enableScaling(true);
        serviceCarouselView.setOnPageChangeListener(transformer);

        // Set first and last pages visible partially.
        serviceCarouselView.post(new Runnable() {
            @Override
            public void run() {
                int padding = (serviceCarouselView.getWidth() - AppUtils.dpToPx(160))/2;
                serviceCarouselView.setPadding(padding, 0, padding, 0);
            }
        });
    }

    @Override
    public void updateServiceView(List<ServiceItem> serviceItems, boolean visible) {
        // An empty or missing list hides the carousel instead.
        if (ArrayUtils.isNotEmpty(serviceItems)) {
            serviceCarouselItems.clear();
            for (ServiceItem item : serviceItems) {
                ServiceCarouselItem carouselItem = new ServiceCarouselItem();
                carouselItem.serviceItem = item;
                serviceCarouselItems.add(carouselItem);
            }
            // addData copies the list, so adapter.data and serviceCarouselItems hold the same item
            // objects, and changes made through either list reach both.
            serviceCarouselAdapter.addData(serviceCarouselItems);
            serviceCarouselView.setOffscreenPageLimit(serviceCarouselAdapter.getCount());
            // Paging stays locked until setServiceDelay reports a state other than LOADING or
            // onUpdateServiceViewFailed runs.
            serviceCarouselView.setPagingEnabled(false);

            if (selectedItem != null) {
                // Re-binds the selection to the new object that has the same server id, or to null
                // if that service is gone.
                selectedItem = serviceCarouselAdapter.getDataItem(selectedItem.serviceItem.service);
            }

            // With no selection, the first card is used.
            int selectedItemPosition = 0;
            if (selectedItem != null) {
                selectedItemPosition = serviceCarouselAdapter.indexOf(selectedItem);
            }

            if (selectedItemPosition == -1) {
                if (ArrayUtils.isNotEmpty(serviceCarouselItems)) {
                    serviceCarouselView.setCurrentItem(0, true);
                }
            } else {
                serviceCarouselView.setCurrentItem(selectedItemPosition, true);
            }

            // The carousel is shown only when the caller says it is not already visible.
            if (!visible) setVisibleCarousel(true);

        } else {
            setVisibleCarousel(false);
        }
    }

    @Override
    public void onUpdateServiceViewFailed() {
        // Marks every delay as UNDEFINED so that cards show the default text, and then unlocks
        // paging.
        if (ArrayUtils.isEmpty(serviceCarouselAdapter.data)) return;

        for (ServiceCarouselItem item : serviceCarouselAdapter.data) {
            item.delayState = DelayState.UNDEFINED;
            item.delayChanged = true;
        }
        updateCarouselView();
        serviceCarouselView.setPagingEnabled(true);
    }

    @Override
    public JobService getSelectedService() {
        ServiceCarouselItem serviceCarouselItem = getSelectedServiceCarouselItem();
        return serviceCarouselItem != null ? serviceCarouselItem.serviceItem.service : null;
    }

    @Override
    public ServiceCarouselItem getSelectedServiceCarouselItem() {
        // Returns null while the carousel is hidden, and falls back to the first item when nothing
        // has been selected yet.
        if (serviceCarouselView.getVisibleCarousel()) {
            if (selectedItem != null) {
                return selectedItem;
            } else if (ArrayUtils.isNotEmpty(serviceCarouselItems)) {
                return serviceCarouselItems.get(0);
            }
        }
        return null;
    }

    @Override
    public void setVisibleCarousel(boolean visible, int duration) {
        setVisibleCarousel(visible, duration, null);
    }

    public void setVisibleCarousel(boolean visible, int duration, Animator.AnimatorListener listener) {
        serviceCarouselView.setVisibleCarousel(visible, duration, listener);
    }

    @Override
    public void setVisibleCarousel(boolean visible) {
        // Uses a default duration of 400.
        setVisibleCarousel(visible, 400);
    }

    @Override
    public void setServiceDelay(Integer delay, DelayState delayState, JobService service, @Nullable JobService offerService, @Nullable String errorMsg) {
        // Unknown services and an empty carousel are ignored.
        if (service == null || serviceCarouselAdapter.getCount() <= 0) return;
        ServiceCarouselItem carouselItem = serviceCarouselAdapter.getDataItem(service);

        if (carouselItem == null) return;
        carouselItem.delay = delay;
        carouselItem.delayState = delayState;
        // Only the presence of an offer service is kept, not the service itself.
        carouselItem.offerServiceAvailable = offerService != null;
        carouselItem.delayChanged = true;
        carouselItem.errorMsg = errorMsg;
        updateCarouselView();
        // LOADING keeps paging locked, and any other state unlocks it.
        if (delayState != DelayState.LOADING) serviceCarouselView.setPagingEnabled(true);
    }

    @Override
    public void resetServicesDelay() {
        if (ArrayUtils.isEmpty(serviceCarouselAdapter.data)) return;

        for (ServiceCarouselItem item : serviceCarouselAdapter.data) {
            // Every card shows the loading dots, and paging stays locked until a delay result or a
            // failure arrives.
            item.delayState = DelayState.LOADING;
            item.delayChanged = true;
        }
        serviceCarouselView.setPagingEnabled(false);
        updateCarouselView();
    }

    private void updateCarouselView() {
        // The pager calls getItemPosition for each view it holds, and the adapter then redraws
        // fields such as the delay flagged with delayChanged.
        serviceCarouselAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelection(int position) {
        // Scrolls to the position with animation.
        serviceCarouselView.setCurrentItem(position, true);
    }
}
