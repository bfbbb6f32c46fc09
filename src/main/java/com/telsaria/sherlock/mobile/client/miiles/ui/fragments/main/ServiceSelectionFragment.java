/*
 * Base for a fragment that shows a carousel of selectable services. Subclasses supply selection,
 * delay display, view updates and carousel visibility. This class owns the list of carousel items,
 * which ServiceSelectionFragment_Metacode saves and restores under a fixed bundle key.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.retain.Retain;

public abstract class ServiceSelectionFragment extends ChinaFragment {

    /**
     * The list is stored with putSerializable by the metacode, so the items in it must be
     * serializable.
     */
    @Retain
    protected ArrayList<ServiceCarouselItem> serviceCarouselItems;

    /**
     * A host implements these callbacks. onServiceClicked receives the whole list of available
     * services and the index that was tapped. onServiceChanged receives the newly chosen item.
     */
    public interface OnServiceSelectionListeners {

        void onServiceClicked(ArrayList<ServiceCarouselItem> availableServices, int pos);

        void onServiceChanged(ServiceCarouselItem serviceItem);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate starts from a new empty list, and getServiceCarouselItems returns this
        // same instance.
        serviceCarouselItems = new ArrayList<>();
    }

    /**
     * requestedJobService and requestedCarClass may be null. etaMinutes is boxed and is not
     * annotated either way.
     */
    public abstract void setServiceDelay(Integer etaMinutes, DelayState delayState, JobService jobService, @Nullable JobService requestedJobService, @Nullable String requestedCarClass);

    public abstract void setSelection(int position);

    public abstract void updateServiceView(List<ServiceItem> serviceItems, boolean allwaysUpdateDescription);

    public abstract void onUpdateServiceViewFailed();

    public abstract JobService getSelectedService();

    public abstract ServiceCarouselItem getSelectedServiceCarouselItem();

    public abstract void setVisibleCarousel(boolean isVisible);

    public abstract void setVisibleCarousel(boolean isVisible, int visibility);

    public abstract void resetServicesDelay();

    /**
     * Returns the fragment's own list rather than a copy, so changes a caller makes show up in the
     * fragment's state.
     */
    public ArrayList<ServiceCarouselItem> getServiceCarouselItems() {
        return serviceCarouselItems;
    }
}
