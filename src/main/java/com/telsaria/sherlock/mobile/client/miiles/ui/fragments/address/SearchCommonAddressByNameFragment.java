/*
 * Lists addresses for a text query. An empty query loads recent addresses, while typed text is
 * debounced through a Handler, so only text left unchanged for 650 ms reaches AddressSearchModel's
 * name search. Every new query first releases the model and drops the pending message. Results
 * from the name search and from the recent-address load replace the adapter data, and picking a
 * row hands its address to the host SearchAddressActivity. newInstance sets the customer type,
 * search type and reference coordinates as plain fields rather than fragment arguments.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Collections;

import com.google.common.collect.FluentIterable;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetRecentAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;
import com.telsaria.china.log.Logger;
import org.brooth.jeta.log.Log;

public class SearchCommonAddressByNameFragment extends BaseRecyclerAddressFragment {

    @Log
    protected Logger logger;

    /**
     * Debounce window, in milliseconds, between the last text change and the name search.
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 650;
    /**
     * Message code of the pending name search; performSearch removes it to cancel the previous
     * one.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;

    /**
     * Reference position passed with every name search.
     */
    protected double latitude;
    protected double longitude;

    static {
        // Runs static injection for this class once, when the class loads.
        MetaHelper.injectStatic(SearchCommonAddressByNameFragment.class);
    }

    public static SearchCommonAddressByNameFragment newInstance(CustomerType customerType, AddressSearchType searchType,
                                                                double latitude, double longitude) {
        SearchCommonAddressByNameFragment fragment = new SearchCommonAddressByNameFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = searchType;
        fragment.latitude = latitude;
        fragment.longitude = longitude;
        return fragment;
    }

    @Override
    public AddressAdapter<RecentAddress> initAdapter() {
        // Row taps require the host to be a SearchAddressActivity, which receives the selected
        // address.
        return new AddressAdapter<RecentAddress>(new OnListItemSelectedListener<WrappedEntity<RecentAddress>>() {
                @Override
                public void onItemSelected(WrappedEntity<RecentAddress> entity) {
                    ((SearchAddressActivity) getActivity()).getFavouriteAddressDetails(entity.entity);
                }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resize mode makes the window shrink above the soft keyboard instead of letting the
        // keyboard cover the list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void performLoadData() {
        // The first load runs with no text, which shows recent addresses.
        performSearch(null);
    }

    /**
     * Example: typing ab and then abc within 650 ms schedules two messages, but the second call
     * removes the first, so only abc is searched. Clearing the text cancels any pending search and
     * loads recent addresses at once.
     */
    public void performSearch(String searchText) {
        addressSearchModel.release();
        searchAddressHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        if (StringUtils.isNotEmpty(searchText)) {
            Message msg = searchAddressHandler.obtainMessage(MESSAGE_TEXT_CHANGED, searchText);
            searchAddressHandler.sendMessageDelayed(msg, DEFAULT_AUTOCOMPLETE_DELAY);
        } else {
            addressSearchModel.getRecentAddresses(addressSearchType, customerType, true);
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment, and handleMessage runs on that thread.
     */
    private final Handler searchAddressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            addressSearchModel.searchAddressByName(addressSearchType, (String) msg.obj, latitude, longitude, customerType);
        }
    };

    @Override
    public void onTaskStarted(int taskId) {
        switch (taskId) {
            // Both task ids hide the list while loading; C.tasks.SEARCH_ADDRESS_BY_NAME is also handled below as the
            // name-search result.
            case C.tasks.LOAD_RECENT_ADDRESS_LIST:
            case C.tasks.SEARCH_ADDRESS_BY_NAME:
                setListShown(false);
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.SEARCH_ADDRESS_BY_NAME:
                AddressSearchByQueryResponse searchResponse = (AddressSearchByQueryResponse) result.value;
                // Transport addresses are filtered out. A non-OK response leaves the adapter's
                // previous data in place; an empty one clears it.
                if (searchResponse.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(searchResponse.addresses)) {
                    searchResponse.addresses = FluentIterable.from(searchResponse.addresses)
                        .filter(address -> !JobHelper.isTransportAddress(address))
                        .toList();
                    ((AddressAdapter)adapter).setData(searchResponse.addresses);
                } else if (searchResponse.status == ResponseStatus.OK) {
                    ((AddressAdapter)adapter).setData(Collections.emptyList());
                }
                // Each branch still calls the superclass, after the adapter has been updated.
                super.onTaskSucceeded(result, taskId);
                break;
            // Recent addresses from the database replace the list only when non-empty; an empty
            // result keeps what is shown.
            case C.tasks.LOAD_RECENT_ADDRESS_FROM_DB:
                GetRecentAddressResponse recentAddressesResponse = (GetRecentAddressResponse) result.value;
                if (ArrayUtils.isNotEmpty(recentAddressesResponse.addresses)) {
                    ((AddressAdapter)adapter).setData(recentAddressesResponse.addresses);
                }
                super.onTaskSucceeded(result, taskId);
                break;
            default:
                super.onTaskSucceeded(result, taskId);
                break;
        }
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View emptyLayout) {
        super.setEmptyImage(emptyLayout);
        final ImageView emptyImageView = emptyLayout
            .findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        // The empty-state image is tinted in the customer type's primary colour.
        emptyImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

}
