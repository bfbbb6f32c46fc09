/*
 * Shows the user's favourite bookings in a centred list over a tappable backdrop, and handles
 * their removal by swipe. Its adapter loads the bookings for the logged-in customer types through
 * the action executor. A swipe asks the job history model to remove the booking, and the model
 * reports the outcome back through the observer callbacks. The customer type and the loaded list
 * survive state saving through the retain metacode. The model is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetFavouriteBookingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;

public class FavoriteBookingsListFragment extends BaseRecyclerFragment<FavoriteBookingsListAdapter> implements ActiveModel.Observer {

    @Retain
    protected CustomerType customerType;
    @Retain
    protected ArrayList<BookingDetails> favoriteBookings;

    protected OnListItemSelectedListener<BookingDetails> listItemSelectedListener;

    protected JobHistoryModel jobHistoryModel;

    @Inject
    protected ActionExecutor actionExecutor;

    public FavoriteBookingsListFragment() {
    }

    /**
     * Create through this factory. The listener is set only here and jobHistoryModel is set here
     * or recreated in onCreate; neither is among the retained fields.
     */
    public static FavoriteBookingsListFragment newInstance(CustomerType customerType, OnListItemSelectedListener<BookingDetails> listItemSelectedListener) {
        FavoriteBookingsListFragment favoriteBookingsListFragment = new FavoriteBookingsListFragment();
        favoriteBookingsListFragment.jobHistoryModel = new JobHistoryModel();
        favoriteBookingsListFragment.customerType = customerType;
        favoriteBookingsListFragment.listItemSelectedListener = listItemSelectedListener;
        return favoriteBookingsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This covers an instance built by the system without newInstance, such as after
        // recreation, so the observer can always be registered.
        if (jobHistoryModel == null) {
            jobHistoryModel = new JobHistoryModel();
        }
        // This registration must be paired with the unregister in onDestroy, or the model keeps a
        // reference to a dead fragment.
        jobHistoryModel.registerObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // The cast below assumes the base layout places the list inside a RelativeLayout.
            RecyclerView list = (RecyclerView) view.findViewById(R.id.baseRecyclerFragment_list);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) list.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // With wrap-content height and centring, the list covers only its rows, so taps beside
            // it reach the list container's click listener.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            list.setLayoutParams(lp);
            list.setBackgroundColor(Color.TRANSPARENT);
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // customerType may be null here if the fragment was not created through newInstance
            // and nothing has been restored yet.
            FavoriteBookingsEmptyListAnimator.init(emptyView, customerType);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the area around the list dismisses the screen like the back button.
        listContainer.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Container click: back");
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // Release happens only when the hosting activity is finishing, not when the fragment alone
        // is destroyed, for example on a configuration change.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }

        super.onDestroy();
    }

    @Override
    public FavoriteBookingsListAdapter initAdapter() {
        List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();

        // With no logged-in customer types, no adapter is built and the favourites action is not
        // run, so favoriteBookings keeps any value it already had.
        if (ArrayUtils.isEmpty(customerTypes)) {
            return null;
        }

        List<BookingDetails> bookingsList = actionExecutor.execute(new GetFavouriteBookingsAction(customerTypes));
        // The copy is an ArrayList so the retain metacode can save it with putSerializable.
        favoriteBookings = new ArrayList<>(bookingsList);

        return new FavoriteBookingsListAdapter(favoriteBookings, new SwipeToRemoveAdapter.OnItemRemoveListener<BookingDetails>() {
            @Override
            public void onRemove(BookingDetails item) {
                // The swipe only starts the removal; the result arrives later in onTaskSucceeded.
                jobHistoryModel.removeFavouriteBooking(item);
            }
        }, listItemSelectedListener);
    }

    @Override
    public void onTaskStarted(int taskId) {

    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // C.tasks.REMOVE_FAVOURITE_BOOKING: favourite booking removal task
        if (taskId == C.tasks.REMOVE_FAVOURITE_BOOKING) {
            // The cast assumes the removal task always yields a BaseResponse; the adapter then
            // learns whether the status was OK.
            BaseResponse response = (BaseResponse) result.value;
            adapter.onItemRemoved(response.status == ResponseStatus.OK, true, null);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {

    }

    @Override
    public int getEmptyViewLayoutId() {
        // Empty-state layout shown when there are no favourites; onCreateView animates it with the
        // customer type.
        return R.layout.layout__favorite_bookings_empty;
    }

}
