/*
 * Shows the customer's booking history as a list that can be refreshed and paged. On the first
 * view it asks JobHistoryModel for the history stored on the device. The model reports back
 * through the ActiveModel.Observer callbacks, and onTaskSucceeded then starts a server refresh, so
 * stored rows appear first and server data follows. Two swipe-refresh layouts, one around the list
 * and one around the empty view, both call refreshData, and both are reset when the server task
 * ends. The adapter asks for further pages by offset. The host activity must implement the
 * adapter's two action interfaces and be a HistoryListActivity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DetailedBookingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Each task callback below switches on ids from C.tasks, and any id not listed falls through
 * without effect.
 */
public class HistoryListFragment extends BaseRecyclerFragment<HistoryListAdapter> implements SwipeRefreshLayout.OnRefreshListener, ActiveModel.Observer {

    @FindView
    protected SwipeRefreshLayout swipeRefreshListLayout;

    @FindView
    protected SwipeRefreshLayout swipeRefreshEmptyLayout;

    /**
     * Each fragment instance builds its own model in onCreate. onDestroy unregisters it every time
     * but releases it only when the activity is finishing.
     */
    private JobHistoryModel jobHistoryModel;

    /**
     * Set by injection only when the scope is a ClientAppScope. It is the target class of the
     * detail Intent built in initAdapter.
     */
    @Inject
    protected Class<? extends HistoryItemActivity> historyItemActivityClass;

    /**
     * Taken from the activity's CUSTOMER_TYPE extra. It picks the tint for the progress wheel and
     * the empty-state image.
     */
    private CustomerType customerType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the value is already set when onCreateView runs later.
        customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        super.onCreate(savedInstanceState);


        // The model has to exist and be observed before onViewCreated, which starts the first
        // database load.
        jobHistoryModel = new JobHistoryModel();
        jobHistoryModel.registerObserver(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__history_list, container, false);

        // One colour, chosen by customer type, tints both the progress wheel and the empty-state
        // image.
        int color = UiHelper.getCustomerTypePrimaryColor(customerType);
        ((ProgressWheel) view.findViewById(R.id.baseRecyclerFragment_listProgressBar)).setBarColor(color);

        setEmptyView(inflater, view);
        ((ImageView)emptyView.findViewById(R.id.historyListFragment_emptyContainerImageView)).setColorFilter(color);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The database load runs only when there is no adapter or it holds no rows. A view
        // recreated while the adapter still has rows skips the reload.
        if (adapter == null || adapter.getItemCount() == 0)
            jobHistoryModel.loadDbHistoryList(false);
    }

    @Override
    public void onDestroy() {
        // Dropping the observer on every destroy keeps later task results from reaching this
        // destroyed fragment.
        jobHistoryModel.unregisterObserver(HistoryListFragment.this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }

        super.onDestroy();
    }

    @Override
    public HistoryListAdapter initAdapter() {
        // The host activity is cast to both adapter interfaces, so an activity lacking either one
        // throws ClassCastException here.
        return new HistoryListAdapter(
                (HistoryListAdapter.JobItemActionsPerformer) getActivity(),
                (HistoryListAdapter.MapSnapshotProvider) getActivity(),
                new OnListItemSelectedListener<WrappedEntity<BookingDetails>>() {
                    @Override
                    public void onItemSelected(final WrappedEntity<BookingDetails> wrappedItem) {
                        Logger.INSTANCE.d("History item selected");

                        // The detail screen receives the booking's id, customer type and number. A
                        // CANCELLED or DONE booking also gets BOOKING_CANCELLED_STATUS set to
                        // true.
                        final BookingDetails details = wrappedItem.entity;
                        final Activity activity = getActivity();
                        Intent historyItemActivity = new Intent(activity, historyItemActivityClass);
                        historyItemActivity.putExtra("BOOKING_HISTORY_ITEM_ID", details.id);
                        historyItemActivity.putExtra("CUSTOMER_TYPE", details.customerType);
                        historyItemActivity.putExtra("BOOKING_NUMBER", details.number);

                        if (details.status == BookingStatus.CANCELLED || details.status == BookingStatus.DONE)
                            historyItemActivity.putExtra("BOOKING_CANCELLED_STATUS", true);

                        // Started from the activity rather than the fragment, so the result
                        // reaches the activity's onActivityResult with request code
                        // C.requests.HISTORY_ITEM_ACTIVITY.
                        activity.startActivityForResult(historyItemActivity, C.requests.HISTORY_ITEM_ACTIVITY);
                        ActivityAnimationUtils.startActivityInLeft(activity);
                    }
                },
                offset -> {
                    // The adapter supplies the offset for the next page. The result arrives as
                    // task C.tasks.LOAD_MORE_HISTORY_ITEMS, where the adapter is marked loaded again.
                    Logger.INSTANCE.d("Load more history items: offset - " + offset);
                    jobHistoryModel.loadWsHistoryList(false, offset);
                }
        );
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both layouts get the same two colours and the same listener, so pulling either one calls
        // refreshData.
        setColorSchemeSwipeRefreshLayout(swipeRefreshListLayout);
        setColorSchemeSwipeRefreshLayout(swipeRefreshEmptyLayout);
        swipeRefreshListLayout.setOnRefreshListener(this);
        swipeRefreshEmptyLayout.setOnRefreshListener(this);
    }

    private void setColorSchemeSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.individual_primary_color, R.color.corporate_primary_color);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * A full reload from the server. The spinners are switched on through post, so the change runs
     * on a later pass of the UI thread rather than inside this call.
     */
    public void refreshData() {
        swipeRefreshListLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshListLayout.setRefreshing(true);
            }
        });

        swipeRefreshEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshEmptyLayout.setRefreshing(true);
            }
        });
        // With no offset this is the full refresh. Task C.tasks.LOAD_HISTORY_LIST, on success or failure, turns both
        // spinners off.
        jobHistoryModel.loadWsHistoryList(false);
    }

    @Override
    public void onTaskStarted(final int taskId) {
        // Only the database load hides the list. Server loads show their progress through the
        // swipe spinners instead.
        switch (taskId) {
            // loading history from the local database
            case C.tasks.LOAD_DB_HISTORY_LIST:
                setListShown(false);
                break;
        }
    }

    @Override
    public void onTaskSucceeded(final RestActionResult result, final int taskId) {
        switch (taskId) {
            // history loaded from the local database
            case C.tasks.LOAD_DB_HISTORY_LIST: {
                DetailedBookingsResponse response = (DetailedBookingsResponse) result.value;
                // An empty database result goes straight to the server without showing the
                // spinners. The list then stays hidden until task C.tasks.LOAD_HISTORY_LIST finishes.
                if (ArrayUtils.isEmpty(response.bookings)) {
                    //if list is empty, may be there are some items in the service database, try to load them
                    jobHistoryModel.loadWsHistoryList(false);
                } else {
                    // Stored rows are shown at once. onRefresh then turns on both spinners and
                    // asks the server for the whole list.
                    updateData(response.bookings);
                    showList();
                    //start loading actual items from the server
                    onRefresh();
                }
                break;
            }
            // history refreshed from the server
            case C.tasks.LOAD_HISTORY_LIST: {
                // Both spinners are cleared, whichever layout started the refresh.
                swipeRefreshListLayout.setRefreshing(false);
                swipeRefreshEmptyLayout.setRefreshing(false);
                DetailedBookingsResponse response = (DetailedBookingsResponse) result.value;
                updateData(response.bookings);
                // Removals are applied after the update, and only when the server sent any.
                if (ArrayUtils.isNotEmpty(response.removedBookings))
                    adapter.removeData(response.removedBookings);
                adapter.setFinishPaging(response.finishPaging);
                showList();
                break;
            }
            // next page of history loaded from the server
            case C.tasks.LOAD_MORE_HISTORY_ITEMS: {
                DetailedBookingsResponse response = (DetailedBookingsResponse) result.value;
                updateData(response.bookings);
                if (ArrayUtils.isNotEmpty(response.removedBookings))
                    adapter.removeData(response.removedBookings);
                adapter.setLoaded();
                adapter.setFinishPaging(response.finishPaging);
                showList();
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult result, final int taskId) {
        // The list is shown for any failed task. A failed page load still marks the adapter
        // loaded, and a failed full refresh turns both spinners off. A failed database load only
        // shows the list.
        showList();
        switch (taskId) {
            case C.tasks.LOAD_MORE_HISTORY_ITEMS:
                adapter.setLoaded();
                break;
            case C.tasks.LOAD_HISTORY_LIST:
                swipeRefreshListLayout.setRefreshing(false);
                swipeRefreshEmptyLayout.setRefreshing(false);
                break;
        }
    }

    private void updateData(List<BookingDetails> bookings) {
        adapter.updateData(bookings);
    }

    /**
     * Empty text shows the normal empty view with pull-to-refresh. Any other text swaps that view
     * for the empty-search container. In both cases the adapter then filters and the list scrolls
     * back to the top.
     */
    public void searchHistoryByText(String text) {
        View emptySearchContainerView = emptyView.findViewById(R.id.historyListFragment_emptySearchContainer);
        if(StringUtils.isEmpty(text)) {
            emptySearchContainerView.setVisibility(View.GONE);
            swipeRefreshEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptySearchContainerView.setVisibility(View.VISIBLE);
            swipeRefreshEmptyLayout.setVisibility(View.GONE);
        }
        adapter.filter(text);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * This method and the three after it pass changes to single bookings straight to the adapter.
     */
    public void onItemMarkAsFavoriteChanged(BookingDetails bookingDetails) {
        adapter.onItemMarkedAsFavorite(bookingDetails);
    }

    public void onItemHidden(BookingDetails bookingDetails) {
        adapter.onItemHidden(bookingDetails);
    }

    public void onItemRated(BookingDetails bookingDetails) {
        adapter.onItemRated(bookingDetails);
    }

    public void onItemChanged(BookingDetails bookingDetails) {
        adapter.onItemChanged(bookingDetails);
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.layout__history_list_empty;
    }

    /**
     * Tells the host activity whether the empty view is visible. This needs the host to be a
     * HistoryListActivity.
     */
    @Override
    public void onListShown(boolean hasCache) {
        ((HistoryListActivity) getActivity()).setAdapterEmptyState(emptyView.getVisibility() == View.VISIBLE);
    }

}
