/*
 * Lists the customer's bookings for reporting lost property and opens a detail screen for the row
 * the user picks. The customer type read from the activity intent sets the colors of the progress
 * wheel and of the empty and error views. performLoadData asks JobHistoryModel for the web-service
 * list. On an OK response the list is updated and a database reload follows, and that reload's
 * success shows the list. A non-OK status or a failed load shows the error layout, whose retry
 * button runs performLoadData again. searchHistoryByText filters the adapter and swaps the
 * empty-state views.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DetailedBookingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.LostPropertyListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.BaseLoadingRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.FullscreenProgressLayout;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import org.brooth.jeta.inject.Inject;

public class LostPropertyListFragment
        extends BaseLoadingRecyclerFragment<BookingDetails, JobHistoryModel, LostPropertyListAdapter>
        implements ActiveModel.Observer {

    /**
     * Read from the activity intent in onCreate and stays null when the extra is missing;
     * onCreateView then falls back to the corporate color.
     */
    private CustomerType customerType;

    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set when onCreateView later uses it for
        // colors.
        customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // emptyView is a base-class field inflated from getEmptyViewLayoutId, so the lookups below
        // work only after super.onCreateView has returned.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ProgressWheel progressWheel = (ProgressWheel) v.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        final int color = UiHelper.getCustomerTypePrimaryColor(customerType);
        progressWheel.setBarColor(color);

        // tint the empty layout with the customer type color
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.historyListFragment_emptyContainerImageView);
        FullscreenProgressLayout errorLayout = (FullscreenProgressLayout) emptyView.findViewById(R.id.historyListEmpty_emptyContainerErrorLayout);
        // Only RETAIL uses the individual color; every other value, null included, gets the
        // corporate color.
        if (customerType == CustomerType.RETAIL) {
            errorLayout.setCustomerTypeColor(R.color.individual_primary_color);
        } else {
            errorLayout.setCustomerTypeColor(R.color.corporate_primary_color);
        }
        emptyImageView.setColorFilter(color);
        errorLayout.disableBackButton();
        errorLayout.scaleErrorImageView(0.75f);
        // Retry follows the same path as the first load, so a success hides the error layout again
        // through onListShown.
        errorLayout.setOnRetryButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Error layout click: perform load data");
                performLoadData();
            }
        });
        return v;
    }

    @Override
    public JobHistoryModel initActiveModel() {
        return new JobHistoryModel();
    }

    @Override
    public void performLoadData() {
        // When this load succeeds with an OK status, onTaskSucceeded chains into the database
        // load.
        activeModel.loadWsHistoryList(true);
    }

    @Override
    public LostPropertyListAdapter initAdapter() {
        return new LostPropertyListAdapter(
                new OnListItemSelectedListener<WrappedEntity<BookingDetails>>() {

                    @Override
                    public void onItemSelected(WrappedEntity<BookingDetails> wrappedItem) {
                        Logger.INSTANCE.d("Lost property selected");
                        // The target activity class is injected by
                        // LostPropertyListFragment_Metacode; the fragment tag extra picks the
                        // content that the activity shows.
                        Intent activityIntent = new Intent(getContext(), baseActionActivityClass);
                        activityIntent.putExtra(
                                "FRAGMENT_CONTENT_TAG",
                                "LOST_PROPERTY_MODAL_FRAGMENT"
                        );
                        // The customer type comes from the selected booking, not from this
                        // fragment's own customerType.
                        activityIntent.putExtra("CUSTOMER_TYPE", wrappedItem.entity.customerType);
                        activityIntent.putExtra("BOOKING_HISTORY_ITEM", wrappedItem.entity);
                        // The booking is passed whole as an extra, and the result comes back under
                        // HISTORY_ACTION_MENU_ACTIVITY.
                        startActivityForResult(activityIntent, C.requests.HISTORY_ACTION_MENU_ACTIVITY);
                    }
                }
        );
    }

    public void searchHistoryByText(String searchText) {
        View emptySearchContainer = emptyView.findViewById(R.id.historyListFragment_emptySearchContainer);
        View swipeRefreshEmptyLayout = emptyView.findViewById(R.id.historyListFragment_swipeRefreshEmptyLayout);

        // Empty text restores the normal pull-to-refresh empty state, while any search text shows
        // the "no search results" container if nothing matches.
        if (StringUtils.isEmpty(searchText)) {
            emptySearchContainer.setVisibility(View.GONE);
            swipeRefreshEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptySearchContainer.setVisibility(View.VISIBLE);
            swipeRefreshEmptyLayout.setVisibility(View.GONE);
        }

        adapter.filter(searchText);
        // Scrolls to the top so the filtered results are seen from the first row.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int actionCode) {

        // Action codes not listed here are ignored. Code C.tasks.LOAD_DB_HISTORY_LIST updates the list without checking a
        // status. Code C.tasks.LOAD_HISTORY_LIST updates the list only when the response status is OK.
        switch (actionCode) {
            case C.tasks.LOAD_DB_HISTORY_LIST:
                updateData(((DetailedBookingsResponse) result.value).bookings);
                showList();
                break;
            case C.tasks.LOAD_HISTORY_LIST:
                DetailedBookingsResponse data = (DetailedBookingsResponse) result.value;
                if (data.status == ResponseStatus.OK) {
                    // Web data is shown at once, then the database reload replaces it and reveals
                    // the list through showList.
                    updateData(data.bookings);
                    activeModel.loadDbHistoryList(true);
                } else {
                    setErrorLayout(result);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int actionCode) {
        // The base class handles the failure first. Only code C.tasks.LOAD_HISTORY_LIST also shows the error layout.
        super.onTaskFailed(result, actionCode);
        if (actionCode == C.tasks.LOAD_HISTORY_LIST) {
            setErrorLayout(result);
        }
    }

    public void setErrorLayout(RestActionResult result) {
        // Shared by a non-OK response and a failed web load.
        FullscreenProgressLayout errorLayout = (FullscreenProgressLayout) emptyView.findViewById(R.id.historyListEmpty_emptyContainerErrorLayout);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.showErrorMsgLayout(result);
    }

    private void updateData(List<BookingDetails> data) {
        adapter.updateData(data);
    }

    @Override
    public void onListShown(boolean shown) {
        if (shown) {
            // A shown list means the data loaded, so any error left from an earlier attempt is
            // hidden.
            emptyView.findViewById(R.id.historyListEmpty_emptyContainerErrorLayout).setVisibility(View.GONE);
        }
        ((LostPropertyListActivity) getActivity()).setAdapterEmptyState(emptyView.getVisibility() == View.VISIBLE);
    }

    @Override
    public int getEmptyViewLayoutId() {
        // This empty layout holds every id that this fragment looks up in emptyView.
        return R.layout.layout__history_list_empty;
    }
}
