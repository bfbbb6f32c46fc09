/*
 * Searches addresses by typed text with a delay, shows the results in a list, and turns a picked
 * result into a final address, sometimes through extra server lookups. performSearch drops any
 * queued query and posts the new one to SearchAddressHandler, which after 650 ms calls the model's
 * searchAddressByName with the fragment's search type, coordinates and customer type.
 * onTaskSucceeded filters the results and hands them to the adapter. Picking an autocomplete item
 * first loads its details. An airport in a pickup search loads terminals, and a ship terminal
 * loads berths. Those lists either resolve at once or open a selection activity whose answer comes
 * back through onActivityResult.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class SearchAddressByNameFragment extends BaseRecyclerAddressFragment {

    /**
     * Delay in milliseconds before a query is sent; a new call within this window replaces the
     * queued one, so typing "a", "ab", "abc" quickly sends only "abc".
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 650;
    /**
     * Message code used both to queue a query and to remove only queued queries from the handler.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;

    /**
     * Filled by the static injection block; newInstance obtains every fragment from it.
     */
    @Inject
    protected static Provider<SearchAddressByNameFragment> provider;

    /**
     * Activity class opened by showTerminalsFragment for the terminal or berth selection screen.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Sent with every search and read by the handler when the message is delivered, not when it
     * was posted.
     */
    protected double latitude;
    protected double longitude;
    /**
     * Initial query, searched by performLoadData.
     */
    protected String searchText;

    /**
     * Created per fragment; its queued messages are cleared by performSearch before each new
     * query.
     */
    private final Handler searchAddressHandler = new SearchAddressHandler(this);

    static {
        // Runs when the class is loaded, so provider is set before any newInstance call.
        MetaHelper.injectStatic(SearchAddressByNameFragment.class);
    }

    public static SearchAddressByNameFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType,
                                                          String searchText,
                                                          double latitude, double longitude) {
        SearchAddressByNameFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.latitude = latitude;
        fragment.longitude = longitude;
        fragment.searchText = searchText;
        return fragment;
    }

    @Override
    public SearchAddressByNameAdapter initAdapter() {
        // The hosting activity must implement OnFavouriteAddressActionListener, or this cast
        // throws.
        return new SearchAddressByNameAdapter(itemSelectedListener, (OnFavouriteAddressActionListener) getActivity());
    }

    @Override
    public void performLoadData() {
        // The initial text goes through the same delayed path as typed text.
        performSearch(searchText);
    }

    public void performSearch(final String searchString) {
        // Releases the model and removes any queued query before queuing a new one, so only the
        // latest string reaches the handler.
        addressSearchModel.release();
        searchAddressHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        // A null or empty string only cancels; no search is sent and the list is left as it was.
        if (StringUtils.isNotEmpty(searchString)) {
            Message msg = searchAddressHandler.obtainMessage(MESSAGE_TEXT_CHANGED, searchString);
            searchAddressHandler.sendMessageDelayed(msg, DEFAULT_AUTOCOMPLETE_DELAY);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The three lookup tasks show a blocking progress dialog, which is dismissed for the same
        // ids in onTaskSucceeded or onTaskFailed; other ids are ignored here.
        switch (taskId) {
            // airport terminals, berths, address details
            case C.tasks.LOAD_TERMINAL_LIST:
            case C.tasks.LOAD_BERTH_LIST:
            case C.tasks.LOAD_ADDRESS_DETAILS:
                ((ActivityDialogProvider) getActivity()).showProgressDialog();
                break;
            // address search by query
            case C.tasks.SEARCH_ADDRESS_BY_NAME:
                // Hides the list while a query runs; the success path for C.tasks.SEARCH_ADDRESS_BY_NAME passes through super
                // to update the view.
                setListShown(false);
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.SEARCH_ADDRESS_BY_NAME:
                AddressSearchByQueryResponse addresses = (AddressSearchByQueryResponse) result.value;
                // Keeps results with no favourite type or with the DEFAULT type; for example,
                // results typed [DEFAULT, null, another type] keep the first two. toList returns
                // an immutable list.
                if (addresses.status == ResponseStatus.OK) {
                    addresses.addresses = FluentIterable
                            .from(addresses.addresses)
                            .filter(new Predicate<RecentAddress>() {
                                @Override
                                public boolean apply(RecentAddress address) {
                                    return address.favouriteAddressType == null ||
                                            address.favouriteAddressType == FavouriteAddress.FavouriteAddressType.DEFAULT;
                                }
                            })
                            .toList();

                    ((SearchAddressByNameAdapter) adapter).setData(addresses.addresses);
                }
                // super runs for every status, then the adapter is refreshed; on a non-OK status
                // the adapter keeps its previous data.
                super.onTaskSucceeded(result, taskId);
                adapter.notifyDataSetChanged();
                break;
            case C.tasks.LOAD_BERTH_LIST:
            case C.tasks.LOAD_TERMINAL_LIST:
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                // Terminal and berth lookups share one response type, and taskId tells them apart.
                LoadRelatedAddressesResponse terminalsResponse = (LoadRelatedAddressesResponse) result.value;
                if (terminalsResponse.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(terminalsResponse.addresses)) {
                        // A single terminal is chosen automatically, but berths always open the
                        // selection screen, even when there is only one. Calling
                        // super.onServiceAvailable bypasses this class's override, so the chosen
                        // terminal is not looked up again.
                        if (taskId == C.tasks.LOAD_TERMINAL_LIST && terminalsResponse.addresses.size() == 1) {
                            super.onServiceAvailable(customerType, terminalsResponse.addresses.get(0));
                        } else {
                            showTerminalsFragment(terminalsResponse.addresses, terminalsResponse.parentAddress.getCaption(),
                                    taskId == C.tasks.LOAD_TERMINAL_LIST ? AddressSource.AIRPORT_TERMINAL : AddressSource.BERTH);
                        }
                    } else {
                        // When no children come back, the parent address itself is used.
                        super.onServiceAvailable(customerType, terminalsResponse.parentAddress);
                    }
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(terminalsResponse.errorMessage);
                }
                break;
            case C.tasks.LOAD_ADDRESS_DETAILS:
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                AddressResponse addressResponse = (AddressResponse) result.value;
                if (addressResponse.status == ResponseStatus.OK) {
                    // Calls super so the detailed address is not sent back through this class's
                    // autocomplete check, which would load details again.
                    super.onRecyclerItemClick(addressResponse.address);
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(addressResponse.errorMessage);
                }
                break;
            default:
                super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Lookup failures dismiss the dialog and hand the result to the activity's connection
        // check; every other task id goes to super.
        switch (taskId) {
            case C.tasks.LOAD_BERTH_LIST:
            case C.tasks.LOAD_TERMINAL_LIST:
            case C.tasks.LOAD_ADDRESS_DETAILS:
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
                break;
            default:
                super.onTaskFailed(result, taskId);
        }
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View emptyContainer) {
        super.setEmptyImage(emptyContainer);
        ImageView emptyImageView = (ImageView) emptyContainer.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        // Tints the empty-state image with the customer type's primary color, after super has set
        // it up.
        emptyImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onServiceAvailable(CustomerType selectedCustomerType, Address address) {
        // Terminals are loaded only for pickup searches, so any other search type sends an airport
        // straight to super. A ship terminal loads berths in every search type.
        boolean showTerminals = addressSearchType == AddressSearchType.PICKUP &&
                address.source == AddressSource.AIRPORT;
        if (showTerminals) {
            Logger.INSTANCE.i("onServiceAvailable: load terminals");
            addressSearchModel.loadTerminals(address);
        } else if (address.source == AddressSource.SHIP_TERMINAL) {
            Logger.INSTANCE.i("onServiceAvailable: load berths");
            addressSearchModel.loadBerths(address);
        } else {
            super.onServiceAvailable(selectedCustomerType, address);
        }
    }

    private void showTerminalsFragment(List<Address> terminals, String airportName, AddressSource addressSource) {
        Logger.INSTANCE.i("showTerminalsFragment");
        // "FRAGMENT_CONTENT_TAG" picks the terminal or berth screen; the list is copied into an
        // ArrayList so it can be put as a Serializable extra.
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", addressSource == AddressSource.AIRPORT_TERMINAL ? "TERMINALS_FRAGMENT" : "BERTHS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        intent.putExtra("TERMINALS", new ArrayList<>(terminals));
        intent.putExtra("PARENT_ADDRESS_NAME", airportName);
        // Request code C.requests.CREATE_NEW_STOP is matched in onActivityResult.
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // C.requests.CREATE_NEW_STOP: terminal / berth selection
        if (requestCode == C.requests.CREATE_NEW_STOP && data != null) {
            CustomerType selectedCustomerType = null;
            switch (resultCode) {
                case Activity.RESULT_OK:
                    selectedCustomerType = customerType;
                    break;
                // selection returned together with its own customer type
                case C.results.CUSTOMER_TYPE_CHANGED:
                    selectedCustomerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
                    break;
                default:
                    return;
            }
            // The chosen terminal or berth is passed to super, so it is not checked for terminals
            // or berths again.
            Address selectedTerminal = (Address) data.getSerializableExtra("ADDRESS");
            super.onServiceAvailable(selectedCustomerType, selectedTerminal);
        }
    }

    @Override
    public void onRecyclerItemClick(Address item) {
        // Autocomplete items need their details loaded first (task C.tasks.LOAD_ADDRESS_DETAILS), and the click then
        // completes in onTaskSucceeded.
        if (item.source == AddressSource.PLACE_AUTOCOMPLETE) {
            addressSearchModel.loadAddressDetails(item, customerType);
        } else {
            super.onRecyclerItemClick(item);
        }
    }

    /**
     * Holds the fragment only through a weak reference, so a queued message does not keep the
     * fragment reachable.
     */
    public static class SearchAddressHandler extends Handler {
        private final WeakReference<SearchAddressByNameFragment> fragmentRef;

        public SearchAddressHandler(SearchAddressByNameFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchAddressByNameFragment fragment = fragmentRef.get();
            // A message whose fragment was collected, detached or has no activity is dropped
            // without searching; msg.obj carries the query string posted by performSearch.
            if (fragment != null && fragment.getActivity() != null && fragment.isAdded()) {
                fragment.addressSearchModel.searchAddressByName(fragment.addressSearchType, (String) msg.obj,
                        fragment.latitude, fragment.longitude, fragment.customerType);
            }
        }
    }
}
