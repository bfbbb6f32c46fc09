/*
 * Shows the services a booking can use inside a sliding bottom panel, and the hosting activity
 * drives it. initAdapter seeds the list with four empty items until updateServices supplies the
 * real list. Per-service updatePriceView and updateDateView calls map a JobService to its adapter
 * position and refresh only that row. Panel slide callbacks rotate the close button, shift the
 * header and toggle scrolling. startProgress and stopProgress share delayRequestsCounter, which
 * keeps the progress bar visible while requests are pending. The host activity must implement
 * Callbacks, because both the adapter and the close button cast getActivity() to it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.BookingDetailsServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.discount.DiscountInfoDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class BookingDetailsFragment extends BaseRecyclerFragment<BookingServicesAdapter> {
    public static final String DATE_TIME_FORMAT = "d MMM, HH:mm";

    @Inject protected SharedPreferences prefs;

    @Inject protected ActionExecutor actionExecutor;

    @FindView protected LinearLayout headerLayout;

    @FindView protected TextView selectServiceTextView;

    @FindView protected AppCompatImageView closeButton;

    @FindView protected View fragment__base_recycler;

    @FindView protected ProgressBar progressBar;

    /**
     * Number of pending delay requests: startProgress sets it, stopProgress lowers it but never
     * below zero, and the progress bar shows only while it is above zero.
     */
    Integer delayRequestsCounter = 0;

    @Override
    public BookingServicesAdapter initAdapter() {
        //placeholder items shown until the real services are set
        List<BookingDetailsServiceItem> fakeData = new ArrayList<>();
        fakeData.add(new BookingDetailsServiceItem());
        fakeData.add(new BookingDetailsServiceItem());
        fakeData.add(new BookingDetailsServiceItem());
        fakeData.add(new BookingDetailsServiceItem());
        // The cast fails unless the host activity implements Callbacks; the adapter reports
        // service picks through it.
        return new BookingServicesAdapter(fakeData, (Callbacks) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.fragment__booking_details_options, container, false);
        setEmptyView(inflater, fragmentLayout);
        return fragmentLayout;
    }

    @Override
    public void onRecyclerViewInited() {
        // ServiceLinearLayoutManager is required here, because
        // updateRecyclerViewScrollAvailability casts layoutManager back to it to switch vertical
        // scrolling.
        layoutManager = new ServiceLinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list starts sized to its content rather than filling its parent.
        setResizeRecyclerByContent(true);
        closeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.i("Booking details fragment: close button click");
                if (getActivity() != null) {
                    // Scrolls back to the first row before the activity is told the list closed,
                    // so the list reopens at the top.
                    recyclerView.scrollToPosition(0);
                    ((Callbacks) getActivity()).onServiceListClosed();
                }
            }
        });
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.bookingDetailsActivity_serviceUnavailable);
    }

    public void updateServices(List<BookingDetailsServiceItem> services, boolean asapTimeStart, int visibleServices, boolean preBookingPanelVisible) {
        updateEmptyStatus();
        adapter.setPricesVisible(asapTimeStart);
        adapter.setNumberOfVisibleServices(visibleServices);
        // While the pre-booking panel is visible, services marked asapOnly are dropped; for
        // example, five services with two asap-only ones leave three rows. Otherwise the list is
        // used as given.
        adapter.setData(preBookingPanelVisible ? Lists.newArrayList(Iterables.filter(services,
                bookingDetailsServiceItem -> !bookingDetailsServiceItem.service.asapOnly)) : services);
    }

    public void hideServices(RestActionResult restActionResult) {
        // A REST failure gets an empty view matched to that error; a null result falls back to the
        // plain empty state.
        if (restActionResult != null) {
            setEmptyViewByRestActionError(restActionResult);
        } else {
            updateEmptyStatus(true);
        }
    }

    public void updateCloseButtonOnSlide(float slideOffset) {
        // An offset of 0 leaves the button unrotated, 1 turns it 270 degrees, and 0.5 gives 135
        // degrees.
        closeButton.setRotation(slideOffset * 270);
    }

    public void updateRecyclerViewScrollAvailability(boolean isScrollAvailable) {
        ((ServiceLinearLayoutManager)layoutManager).setScrollVerticallyAvailable(isScrollAvailable);
    }

    public void updateHeaderVisibilityOnSlide(float offset) {
        ViewGroup.MarginLayoutParams headerLayoutParams = (ViewGroup.MarginLayoutParams) selectServiceTextView.getLayoutParams();
        // At offset 1 both margins are 0 and the header is fully visible; at 0 the header moves up
        // by its whole height and the recycler's bottom margin grows by the same amount. With a 60
        // px header and offset 0.25, the top margin becomes -45 and the bottom margin 45.
        headerLayoutParams.topMargin = (int) (- selectServiceTextView.getHeight() * (1 - offset));
        ViewGroup.MarginLayoutParams baseRecyclerViewLayoutParams = (ViewGroup.MarginLayoutParams) fragment__base_recycler.getLayoutParams();
        baseRecyclerViewLayoutParams.bottomMargin = (int) (selectServiceTextView.getHeight() * (1 - offset));
        // The changed margins take effect only when the params are set back on the views.
        selectServiceTextView.setLayoutParams(headerLayoutParams);
        fragment__base_recycler.setLayoutParams(baseRecyclerViewLayoutParams);
    }

    public void updateAllPriceViews(int panelState) {
        //state BottomSheetBehavior.STATE_EXPANDED means the sliding panel is expanded
        if (panelState == BottomSheetBehavior.STATE_EXPANDED || panelState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Only states BottomSheetBehavior.STATE_EXPANDED and BottomSheetBehavior.STATE_COLLAPSED trigger a refresh; any other state leaves the price views
            // untouched.
            adapter.setServiceSlidingLayoutExpanded(panelState == BottomSheetBehavior.STATE_EXPANDED);
            // Every row is rebound so that each price view redraws with the new expanded flag.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }


    /**
     * Both overloads find the row by its service and refresh only that row's price; the second
     * overload also carries discount info for the retail and fact prices.
     */
    public void updatePriceView(JobService service,
                                Price retailPrice, Price factPrice, ResponseStatus status) {
        int position = adapter.getServicePosition(service);
        adapter.updateServicePrice(position, retailPrice, factPrice, status);
    }

    public void updatePriceView(JobService service,
                                Price retailPrice, Price factPrice, DiscountInfoDto discountRetailPrice, DiscountInfoDto discountFactPrice, ResponseStatus status) {
        int position = adapter.getServicePosition(service);
        adapter.updateServicePrice(position, retailPrice, factPrice, discountRetailPrice, discountFactPrice, status);
    }

    public void updateDateView(JobService service, Integer delay) {
        // A null delay means the date lookup failed; setDateFailed passes null on, so both
        // branches end in updateDelayView.
        if (delay != null) {
            updateDelayView(service, delay);
        } else {
            setDateFailed(service);
        }
    }

    public void setDateFailed(JobService service) {
        updateDelayView(service, null);
    }

    public void updateDelayView(JobService service, Integer delay) {
        int position = adapter.getServicePosition(service);
        adapter.updateServiceDelay(position, delay);
    }

    public void updateAllDelaysVisibility(boolean jobPrebooking) {
        adapter.setJobPrebooking(jobPrebooking);
        // Notifies getItemCount() - 1 rows starting at position 0; with 4 items, that is positions
        // 0, 1 and 2.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount() - 1);
    }

    /**
     * Implemented by the host activity: the adapter reports the picked service through
     * onServiceChanged, and the close button calls onServiceListClosed.
     */
    public interface Callbacks {
        void onServiceChanged(JobService selectedService);

        void onServiceListClosed();
    }

    public void startProgress(int delayRequestsCounterValue) {
        // Replaces the count instead of adding to it, so a new batch of requests restarts the
        // pending total.
        delayRequestsCounter = delayRequestsCounterValue;
        updateProgressBar();
    }


    public void stopProgress() {
        // Keeps the counter at zero when stopProgress is called more often than requests were
        // started.
        if (delayRequestsCounter > 0) {
            --delayRequestsCounter;
        }
        updateProgressBar();
    }

    private void updateProgressBar() {
        if (delayRequestsCounter > 0) {
            Logger.INSTANCE.i("update progress bar: visible");
            progressBar.setVisibility(View.VISIBLE);
        } else {
            Logger.INSTANCE.i("update progress bar: invisible");
            progressBar.setVisibility(View.INVISIBLE);
            // Any call that finds the counter at zero hides the bar and vibrates, including
            // repeated stopProgress calls made after the counter has already reached zero.
            AppUtils.vibrate(40, 255);
        }
    }


    public void setResizeRecyclerByContent(boolean resizeByContent) {
        //recycler view height: wrap its content or match the parent
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.height = resizeByContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        // The new height applies only once the params are set back on the recycler.
        recyclerView.setLayoutParams(params);
    }

    public void onBackPressed() {
        // The back press only resets the list to its first row; it does not close the panel.
        recyclerView.scrollToPosition(0);
    }
}
