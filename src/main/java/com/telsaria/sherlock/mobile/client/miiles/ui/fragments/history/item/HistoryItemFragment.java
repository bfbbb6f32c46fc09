/*
 * Shows one booking as a map with a sliding panel. The collapsed panel holds a
 * HistoryDetailsFragment, the expanded panel holds a HistoryMoreDetailsFragment, and a
 * HistoryItemMapFragment draws the driver. newInstance sets bookingDetails and customerType, and
 * both are retained across recreation. onViewCreated attaches the child fragments, reusing any
 * that already exist, wires the panel animation and sets the progress bar. Each driver-position
 * event updates bookingDetails in place, moves the map marker and starts a background delay
 * request, whose result in minutes goes to all three children. updateBookingDetailsViews forwards
 * a new booking to both detail fragments, so it depends on onViewCreated having assigned them.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.services.HistoryItemActivitySubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map.HistoryItemMapFragment;
import com.telsaria.taxidroid.client.miiles.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryItemFragment extends ChinaFragment {

    @FindView
    protected SlidingUpPanelLayout slidingLayout;

    @FindView
    protected FrameLayout historyMoreDetailsContainer;

    @FindView
    protected FrameLayout historyDetailsContainer;

    @FindView
    protected FrameLayout mapViewsMask;

    @FindView
    protected ProgressBar progressBar;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected TimeProvider timeProvider;

    /**
     * onReceivedDriverPosition changes this object in place, and updateBookingDetailsViews
     * replaces it.
     */
    @Retain
    protected BookingDetails bookingDetails;

    @Retain
    protected CustomerType customerType;

    protected HistoryItemMapFragment mapFragment;

    private HistoryDetailsFragment historyDetailsFragment;

    private HistoryMoreDetailsFragment historyMoreDetailsFragment;

    @Inject
    protected GetDirectionDataAction getDirectionDataAction;

    /**
     * Set when the view was rebuilt from saved state. onResume then forces the panel to COLLAPSED.
     */
    private boolean recreated;

    /**
     * Only the most recent delay request is held here, and onStop unsubscribes it.
     */
    private Subscription requestDriverDelaySubscription;

    /**
     * The fields are set directly, not through an arguments Bundle. After recreation they come
     * back only through the retain save and restore.
     */
    public static HistoryItemFragment newInstance(CustomerType customerType, BookingDetails bookingDetails){
        HistoryItemFragment fragment = new HistoryItemFragment();
        fragment.bookingDetails = bookingDetails;
        fragment.customerType = customerType;
        return fragment;
    }


    @Override
    public void onStop() {
        super.onStop();
        // The subscription stays null until the first driver position has started a request.
        if (requestDriverDelaySubscription != null) {
            requestDriverDelaySubscription.unsubscribe();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__history_item, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recreated = savedInstanceState != null;

        // After recreation the child FragmentManager has already restored the children into their
        // containers. Looking them up first prevents adding a second copy, and a new child is
        // created only when none is found.
        historyDetailsFragment = (HistoryDetailsFragment) getChildFragmentManager().findFragmentById(R.id.historyDetailsFragmentContainer);
        historyMoreDetailsFragment = (HistoryMoreDetailsFragment) getChildFragmentManager().findFragmentById(R.id.historyMoreDetailsFragmentContainer);
        if (historyDetailsFragment == null) {
            historyDetailsFragment = HistoryDetailsFragment.newInstance(bookingDetails);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.historyDetailsFragmentContainer, historyDetailsFragment)
                    .commit();
        }
        if (historyMoreDetailsFragment == null) {
            historyMoreDetailsFragment = HistoryMoreDetailsFragment.newInstance(bookingDetails);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.historyMoreDetailsFragmentContainer, historyMoreDetailsFragment)
                    .commit();
        }

        addMapFragment();
        slidingLayout.setScrollableViewHelper(new HistoryMoreDetailsFragment.HistoryMoreDetailsScrollableViewHelper());
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) { //0 collapsed 1 expanded
                // The more-details container is resized only when its height differs from the
                // sliding layout's height. It is then given the fragment view's full height, so
                // the expanded panel can fill the screen.
                if (historyMoreDetailsContainer.getHeight() != slidingLayout.getHeight()) {
                    // stretch the more details container to the full fragment height
                    historyMoreDetailsContainer.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getView().getHeight()
                    ));
                }
                View historyDetailsView = historyDetailsFragment.getView();
                View historyMoreDetailsView = historyMoreDetailsFragment.getView();
                // Child views can still be missing on an early slide, because the add transactions
                // commit asynchronously.
                if (historyDetailsView != null && historyMoreDetailsView != null) {
                    // Example: with slideOffset 0.5 and a details view 200 px high, the details
                    // container fades to alpha 0.5, the more-details container shows at 0.5, and
                    // both move up by 100 px. At 1, the details are invisible and moved up by
                    // their full height.
                    historyDetailsContainer.setAlpha(1 - slideOffset);
                    historyDetailsContainer.setTranslationY(-(historyDetailsView.getHeight() * slideOffset));
                    historyMoreDetailsContainer.setAlpha(slideOffset);
                    historyMoreDetailsContainer.setTranslationY(-(historyDetailsView.getHeight() * slideOffset));
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        // Moves the bar up by the detail panel's height plus 2 dp converted to pixels.
        progressBar.setTranslationY(- getResources().getDimensionPixelSize(R.dimen.history_details_fragment_height) - AppUtils.dpToPx(2));

        // Shown only for an ASAP booking still in BOOKED state, and bookingDetails must be
        // non-null here. updateBookingDetailsViews applies the same check.
        if( bookingDetails.status == BookingStatus.BOOKED && bookingDetails.asap) {
            Logger.INSTANCE.i("update progress bar: visible");
            progressBar.setVisibility(View.VISIBLE);
        } else {
            Logger.INSTANCE.i("update progress bar: invisible");
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh view keeps the panel state it starts with. Only a recreated view is collapsed.
        if (recreated) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    public void updateBookingDetailsViews(BookingDetails bookingDetails) {
        this.bookingDetails = bookingDetails;
        // A null booking is still stored, but nothing else changes, so the child views keep
        // showing the previous booking.
        if (bookingDetails != null) {
            if(bookingDetails.status == BookingStatus.BOOKED && bookingDetails.asap) {
                Logger.INSTANCE.i("update progress bar: visible");
                progressBar.setVisibility(View.VISIBLE);
            } else {
                Logger.INSTANCE.i("update progress bar: invisible");
                progressBar.setVisibility(View.INVISIBLE);
            }

            // These calls require onViewCreated to have assigned both child fragments.
            historyDetailsFragment.updateViews(bookingDetails);
            historyMoreDetailsFragment.updateBookingDetailsViews(bookingDetails);
        }
    }

    private void addMapFragment() {
        //add a map fragment to this fragment
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After recreation the existing map fragment is reused. The transaction is begun either
        // way, but it is committed only when a new fragment is added.
        mapFragment = (HistoryItemMapFragment) fm.findFragmentById(R.id.map_fragment);
        if (mapFragment == null) {
            //create google map options
            GoogleMapOptions mapOptions = new GoogleMapOptions();
            LatLng defaultMapPosition = AppUtils.getDefaultMapPosition(customerType);

            if (defaultMapPosition != null) {
                // If there is no default position for the customer type, the map starts with the
                // default camera of GoogleMapOptions. Otherwise it centres on that position at
                // zoom 7.
                mapOptions.camera(CameraPosition.fromLatLngZoom(defaultMapPosition,  7));
            }

            mapFragment = HistoryItemMapFragment.newInstance(mapOptions, bookingDetails);
            ft.add(R.id.map_fragment, mapFragment).commit();
        }
    }


    @Subscribe
    public void onReceivedDriverPosition(HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent coordinatesEvent) {
        // A null event is dropped before any thread hop.
        if (coordinatesEvent == null) {
            return;
        }

        // The field writes, the marker update and the start of the delay request all run on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Positions are ignored until a booking with a driver is present. The driver
                // fields are written here, on the UI thread that swaps the booking, so an update
                // to a booking without a driver cannot come between the check and the writes.
                if (bookingDetails == null || bookingDetails.driver == null) {
                    return;
                }
                bookingDetails.driver.latitude = coordinatesEvent.getLatitude();
                bookingDetails.driver.longitude = coordinatesEvent.getLongitude();
                bookingDetails.driver.bearing = coordinatesEvent.getBearing();

                // The driver fields are already updated at this point, even when the activity is
                // finishing and the map is not touched.
                if (getActivity() == null || getActivity().isFinishing() ||  mapFragment == null) {
                    return;
                }

                mapFragment.updateDriverPosition(bookingDetails);

                // getDriverDelay runs on a new thread, and its result is delivered back on the
                // main thread. A new position replaces this field with the latest request.
                requestDriverDelaySubscription = Observable.fromCallable(() -> getDirectionDataAction.getDriverDelay(bookingDetails))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                // A response with no route is ignored, as is any response that
                                // arrives after the fragment has lost its activity.
                                if (response == null || response.route == null || getActivity() == null) {
                                    return;
                                }

                                // Duration in traffic is used when present, and plain duration
                                // otherwise. For example, 754 seconds is passed on, and
                                // updateDelayView turns it into 12 minutes.
                                int durationSecs = response.durationInTraffic != null ? response.durationInTraffic.intValue() : response.duration.intValue();
                                updateDelayView(durationSecs);
                            });
            }
        });
    }

    private void updateDelayView(int durationSecs) {
        // Integer division truncates: 754 s gives 12 minutes, and any value under 60 s gives 0.
        int durationMins = durationSecs / 60;
        // The same whole-minute value goes to both detail fragments and the map, so all three show
        // the same delay.
        historyMoreDetailsFragment.updateDriverArrivalTime(durationMins);
        historyDetailsFragment.updateDriverArrivalTime(durationMins);
        mapFragment.updateDelayView(durationMins);
    }

    public void removeDriverPositionMarker() {
        // Does nothing when the map fragment has not been created yet.
        if (mapFragment != null) {
            mapFragment.removeDriverPositionMarker();
        }

    }


}
