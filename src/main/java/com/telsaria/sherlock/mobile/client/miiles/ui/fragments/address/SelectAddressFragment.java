/*
 * Shows an address picker for one customer type and search type. For drop-off searches it shows
 * one list of addresses loaded around the job's pickup position. For other searches it shows fixed
 * HOME and WORK rows above a paged list of recent addresses. performLoadData starts the loads
 * through addressSearchModel, and the task callbacks fill the views; favourites must succeed
 * first, and that success requests the first recent page. homeAddress, workAddress and
 * canLoadRecentAddresses are shared by the callbacks, the click handlers and the paging methods.
 * Choosing, creating and removing HOME or WORK goes through other activities, whose results return
 * to the host activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressByAddressIdAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetFavouriteAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetRecentAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadDropoffAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class SelectAddressFragment extends BaseRecyclerAddressFragment {
    /**
     * Size of the first recent-address page. A page that comes back exactly full is the only thing
     * that lets another page be requested.
     */
    public static final int START_PAGE_SIZE = 15;
    /**
     * Size of each later page, which is 30.
     */
    public static final int PAGE_SIZE = START_PAGE_SIZE * 2;

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    @Inject
    protected Class<? extends SearchAddressActivity> searchAddressActivity;
    /**
     * Filled by the static block at the end of the class. newInstance reads it, so it must be set
     * before any instance is built.
     */
    @Inject
    protected static Provider<SelectAddressFragment> provider;

    @FindView
    protected CustomFontTextView workTextView;
    @FindView
    protected SwipeLayout workAddressLayout;
    @FindView
    protected CustomFontTextView homeTextView;
    @FindView
    protected CustomFontTextView homeAddressTextView;
    @FindView
    protected SwipeLayout homeAddressLayout;
    @FindView
    protected CustomFontTextView workAddressTextView;
    @FindView
    protected LinearLayout specialFavouritesLayout;

    /**
     * Null while the HOME slot is empty. A click on the row then opens a search to create the
     * favourite instead of selecting an address.
     */
    private FavouriteAddress homeAddress = null;
    private FavouriteAddress workAddress = null;
    /**
     * Paging gate. It is cleared before each recent-address request and set again only when a
     * non-empty page arrives, so a second request cannot start while one is pending.
     */
    private boolean canLoadRecentAddresses = true;

    public SelectAddressFragment() {
    }

    /**
     * Builds the fragment through the injected provider rather than the constructor, then sets the
     * two types directly as fields.
     */
    public static SelectAddressFragment newInstance(CustomerType customerType, AddressSearchType addressType) {
        SelectAddressFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressType;
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__select_address, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    /**
     * HOME and WORK swiping starts disabled and is enabled only when setSpecialFavouriteAddress
     * fills a slot, so an empty slot cannot reveal its remove button. Tapping the surface selects
     * or creates an address; tapping the bottom view removes it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //swipe settings
        recyclerView.setVerticalScrollBarEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        homeAddressLayout.setSwipeEnabled(false);
        workAddressLayout.setSwipeEnabled(false);
        homeAddressLayout.setClickToClose(true);
        workAddressLayout.setClickToClose(true);
        homeAddressLayout.setClickable(false);
        workAddressLayout.setClickable(false);
        homeAddressLayout.getSurfaceView().setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("On home address click");
                // homeAddress is read at click time, not when the listener is set, so the click
                // sees the slot's current state.
                openSearchAddressActivity(homeAddress, FavouriteAddress.FavouriteAddressType.HOME);
            }
        });
        workAddressLayout.getSurfaceView().setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("On work address click");
                openSearchAddressActivity(workAddress, FavouriteAddress.FavouriteAddressType.WORK);
            }
        });
        homeAddressLayout.getCurrentBottomView().setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Closes the row with animation before the removal screen opens, so it is not left
                // swiped open.
                homeAddressLayout.close(true);
                openRemoveFavouriteAddressDialog(homeAddress);
            }
        });

        workAddressLayout.getCurrentBottomView().setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                workAddressLayout.close(true);
                openRemoveFavouriteAddressDialog(workAddress);
            }
        });
    }

    @Override
    public RecentAddressAdapter initAdapter() {
        // Drop-off searches get their own adapter. Both adapters take the host activity as the
        // favourite-action listener, so the host must implement OnFavouriteAddressActionListener
        // or the cast throws ClassCastException.
        if (addressSearchType == AddressSearchType.DROPOFF) {
            return new SelectDropOffAddressAdapter(itemSelectedListener, ((OnFavouriteAddressActionListener) getActivity()));
        } else {
            return new SelectAddressAdapter(itemSelectedListener, ((OnFavouriteAddressActionListener) getActivity()));
        }
    }

    @Override
    public void setEmptyImage(View view) {
        // Tints the empty-state image with the primary colour of the current customer type.
        super.setEmptyImage(view);
        ((ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView)).setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public View.OnClickListener getEmptyButtonClickListener() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The retry always restarts from the favourites load, which then chains into the
                // recent addresses again.
                addressSearchModel.getFavouriteAddresses(customerType, addressSearchType);
            }
        };
    }

    @Override
    public void performLoadData() {
        // Drop-off needs the pickup coordinates. Other search types start with favourites, and
        // that success callback requests the recent addresses.
        if (addressSearchType == AddressSearchType.DROPOFF) {
            LatLng pickUpPosition = getPickUpPosition();
            addressSearchModel.loadDropOffAddresses(pickUpPosition.latitude, pickUpPosition.longitude, customerType);
        } else {
            addressSearchModel.getFavouriteAddresses(customerType, addressSearchType);
        }
    }

    /**
     * Treats the first stop as the pickup. It reads the stop from JOB_CONTEXT when present,
     * otherwise from JOB_STOP_LIST. Precondition: the intent carries one of these extras with at
     * least one stop.
     */
    private LatLng getPickUpPosition() {
        Intent intent = requireActivity().getIntent();
        if (intent.hasExtra("JOB_CONTEXT")) {
            JobContext context = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
            return context.stops.get(0).address.getPosition();
        }

        ArrayList<Stop> stops = (ArrayList<Stop>) intent.getSerializableExtra("JOB_STOP_LIST");
        return stops.get(0).address.getPosition();
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The HOME/WORK block is hidden while favourites or drop-off addresses load. Only a
        // recent-address success shows it again, so it stays hidden in drop-off mode. Only the
        // service check reaches the base class; other task ids are ignored here.
        switch (taskId) {
            // drop-off address list
            case C.tasks.LOAD_DROP_ADDRESS_LIST:
                // Task C.tasks.LOAD_DROP_ADDRESS_LIST opens a progress dialog here. Both its success and its failure paths
                // must dismiss that dialog.
                specialFavouritesLayout.setVisibility(View.GONE);
                ((ActivityDialogProvider) getActivity()).showProgressDialog();
                break;
            // favourite address list
            case C.tasks.LOAD_FAVORITE_ADDRESS_FROM_DB:
                specialFavouritesLayout.setVisibility(View.GONE);
                break;
            case C.tasks.CHECK_AVAILABLE_SERVICES:
                super.onTaskStarted(taskId);
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // favourite address list
            case C.tasks.LOAD_FAVORITE_ADDRESS_FROM_DB:
                GetFavouriteAddressesResponse response = (GetFavouriteAddressesResponse) result.value;
                // Own addresses come first, then global ones. If both contain a HOME (or WORK)
                // entry, the later one wins, because setSpecialFavouriteAddress overwrites the
                // slot.
                List<FavouriteAddress> addressList = Lists.newArrayList(response.myAddresses);
                addressList.addAll(response.globalAddresses);
                if (ArrayUtils.isNotEmpty(addressList)) {
                    for (FavouriteAddress address : addressList) {
                        // Filters out DEFAULT and null types first, because
                        // setSpecialFavouriteAddress switches on the type.
                        if (isSpecialFavouriteAddress(address)) {
                            setSpecialFavouriteAddress(address);
                        }
                    }
                }
                // Blocks paging until the first recent page arrives.
                canLoadRecentAddresses = false;
                // Requests offset 0, size 15.
                addressSearchModel.getRecentAddresses(addressSearchType, customerType, 0, START_PAGE_SIZE);
                break;
            // recent address list
            case C.tasks.LOAD_RECENT_ADDRESS_FROM_DB:
                GetRecentAddressResponse recentAddressResponse = (GetRecentAddressResponse) result.value;
                // An empty result leaves both the adapter and the gate unchanged. The gate was
                // cleared before the request, so paging stops.
                if (ArrayUtils.isNotEmpty(recentAddressResponse.addresses)) {
                    // Only non-drop-off searches request recent addresses here, and initAdapter
                    // gives those searches a SelectAddressAdapter.
                    SelectAddressAdapter adapter = (SelectAddressAdapter) this.adapter;
                    if (adapter.hasData()) {
                        adapter.appendData(recentAddressResponse.addresses);
                        // For example, a request for 30 rows at offset 15 that returns 30 keeps
                        // paging; one that returns 12 ends it.
                        canLoadRecentAddresses = recentAddressResponse.addresses.size() == PAGE_SIZE;
                    } else {
                        adapter.setData(recentAddressResponse.addresses);
                        // A full first page of 15 means more rows may exist.
                        canLoadRecentAddresses = recentAddressResponse.addresses.size() == START_PAGE_SIZE;
                    }
                }
                specialFavouritesLayout.setVisibility(View.VISIBLE);
                // The base class finishes the result after the special rows are shown again.
                super.onTaskSucceeded(result, taskId);
                break;
            // drop-off address list
            case C.tasks.LOAD_DROP_ADDRESS_LIST:
                LoadDropoffAddressListResponse loadDropoffAddressListResponse = (LoadDropoffAddressListResponse) result.value;
                ArrayList<RecentAddress> dropoffAddresses = loadDropoffAddressListResponse.addresses;

                if (ArrayUtils.isNotEmpty(dropoffAddresses)) {
                    // A non-empty result replaces the list; an empty one keeps the rows already
                    // shown.
                    RecentAddressAdapter dropoffAdapter = (RecentAddressAdapter) this.adapter;
                    dropoffAdapter.setData(dropoffAddresses);
                }

                ((ActivityDialogProvider) requireActivity()).dismissProgressDialog();
                break;
            default:
                super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // A failed drop-off load closes the dialog opened in onTaskStarted and passes the result
        // to the host's connection check. Every other task falls back to the base class.
        if (taskId == C.tasks.LOAD_DROP_ADDRESS_LIST) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        } else {
            super.onTaskFailed(result, taskId);
        }
    }

    /**
     * Fills a slot: it stores the address for the click handlers, enables swiping so the remove
     * button can be reached, and shows the caption. Types other than HOME and WORK change nothing.
     * A null type would throw in the switch.
     */
    public void setSpecialFavouriteAddress(FavouriteAddress address) {
        switch (address.favouriteAddressType) {
            case HOME:
                homeAddress = address;
                homeAddressLayout.setSwipeEnabled(true);
                homeAddressTextView.setVisibility(View.VISIBLE);
                homeTextView.setText(R.string.selectFavouriteAddressFragment_home);
                homeAddressTextView.setText(address.caption);
                break;
            case WORK:
                workAddress = address;
                workAddressLayout.setSwipeEnabled(true);
                workAddressTextView.setVisibility(View.VISIBLE);
                workTextView.setText(R.string.selectFavouriteAddressFragment_work);
                workAddressTextView.setText(address.caption);
                break;
        }
    }

    public void createFavouriteAddress(FavouriteAddress address) {
        // Drop-off reloads the whole list from the server. Other searches let the adapter animate
        // the new row in.
        if (addressSearchType == AddressSearchType.DROPOFF) {
            performLoadData();
        } else {
            ((RecentAddressAdapter) adapter).startCreateFavouriteAddressAnimation(address);
        }
    }

    public void removeFavouriteAddress(FavouriteAddress address) {
        if (addressSearchType == AddressSearchType.DROPOFF) {
            performLoadData();
        } else if (isSpecialFavouriteAddress(address)) {
            // For HOME or WORK, runs a synchronous lookup for the recent entry with the same
            // address id and customer type, so the address returns to the list.
            GetRecentAddressByAddressIdAction action = new GetRecentAddressByAddressIdAction(
                    address.addressId,
                    address.customerType
            );
            RecentAddress addr = actionExecutor.execute(action);
            if (addr != null) {
                List<RecentAddress> data = ((RecentAddressAdapter) adapter).getData();
                data.add(addr);
                // Sorts by usageCount, highest first. For example, counts 7 and 2 plus a re-added
                // 5 become 7, 5, 2.
                Collections.sort(data, Collections.reverseOrder((o1, o2) -> o1.usageCount.compareTo(o2.usageCount)));
                ((RecentAddressAdapter) adapter).setData(data);
            }
            // The slot is cleared whether or not a matching recent entry was found.
            dropSpecialFavouriteAddress(address);
        } else {
            ((RecentAddressAdapter) adapter).startRemoveFavouriteAddressAnimation((RecentAddress) address);
        }
    }

    /**
     * Reverses setSpecialFavouriteAddress. It clears the stored address, disables swiping, hides
     * the caption and restores the "add" label, so the next click opens the create search.
     */
    public void dropSpecialFavouriteAddress(FavouriteAddress address) {
        switch (address.favouriteAddressType) {
            case HOME:
                homeAddress = null;
                homeAddressLayout.setSwipeEnabled(false);
                homeAddressTextView.setVisibility(View.GONE);
                homeTextView.setText(R.string.selectFavouriteAddressFragment_addHome);
                break;
            case WORK:
                workAddress = null;
                workAddressLayout.setSwipeEnabled(false);
                workAddressTextView.setVisibility(View.GONE);
                workTextView.setText(R.string.selectFavouriteAddressFragment_addWork);
                break;
        }
    }

    /**
     * A null address means the slot is empty, so a search is opened to create a HOME or WORK
     * favourite (request code C.requests.CREATE_SPECIAL_FAVOURITE_ADDRESS). Current coordinates are passed through and default to 0 when
     * missing.
     */
    private void openSearchAddressActivity(FavouriteAddress address, FavouriteAddress.FavouriteAddressType addressType) {
        if (address == null) {
            Intent intent = new Intent(getActivity(), searchAddressActivity);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
            intent.putExtra("FAVOURITE_ADDRESS_TYPE", addressType);
            intent.putExtra("CURRENT_LATITUDE", getActivity().getIntent().getDoubleExtra("CURRENT_LATITUDE", 0));
            intent.putExtra("CURRENT_LONGITUDE", getActivity().getIntent().getDoubleExtra("CURRENT_LONGITUDE", 0));
            getActivity().startActivityForResult(intent, C.requests.CREATE_SPECIAL_FAVOURITE_ADDRESS);
            ActivityAnimationUtils.startActivityInUp(getActivity());
        } else {
            AddressesRestrictions addressesRestrictions = address.restrictions;
            // Restrictions apply only to existing favourites, and only when both the restrictions
            // and the search type are known. A restricted address shows a message and nothing is
            // selected.
            if (addressesRestrictions != null && addressSearchType != null && addressesRestrictions.isRestricted(addressSearchType)) {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.baseRecyclerAddressFragment_notAllowedAddress_dialogMsg);
                return;
            }
            // Pickup goes through a service check first. Other search types become a new stop at
            // once, which requires the host to implement OnCreateNewStopListener.
            if (addressSearchType == AddressSearchType.PICKUP) {
                Logger.INSTANCE.d("Item selected: checking service");
                addressSearchModel.checkAvailableServices(address, customerType);
            } else {
                Logger.INSTANCE.d("Item selected: create new stop");
                //noinspection ConstantConditions
                ((OnCreateNewStopListener) getActivity()).onCreateNewStop(customerType, address);
            }
        }
    }

    private boolean isSpecialFavouriteAddress(FavouriteAddress address) {
        // Any non-null type except DEFAULT counts as special. setSpecialFavouriteAddress then acts
        // only on HOME and WORK.
        return address.favouriteAddressType != null && address.favouriteAddressType != FavouriteAddress.FavouriteAddressType.DEFAULT;
    }

    /**
     * The removal runs in a separate activity. Its result comes back to the host activity under
     * request code C.requests.REMOVE_FAVOURITE_ADDRESS.
     */
    public void openRemoveFavouriteAddressDialog(FavouriteAddress address) {
        Logger.INSTANCE.i("onRemoveFavouriteAddress");
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // The tag and the address are the only inputs the action activity receives for the
        // removal.
        intent.putExtra("FRAGMENT_CONTENT_TAG", "REMOVE_FAVOURITE_ADDRESS_FRAGMENT");
        intent.putExtra("ADDRESS", address);
        getActivity().startActivityForResult(intent, C.requests.REMOVE_FAVOURITE_ADDRESS);
    }

    @Override
    public void onRecyclerItemClick(Address address) {
        super.onRecyclerItemClick(address);
    }

    /**
     * No empty-state text is supplied; the base class receives null.
     */
    @Override
    public String getEmptyText() {
        return null;
    }

    public boolean canLoadRecentAddresses() {
        // Drop-off never pages, whatever the flag says.
        return canLoadRecentAddresses && addressSearchType != AddressSearchType.DROPOFF;
    }

    public void loadNextAddressesPage() {
        if (addressSearchType != AddressSearchType.DROPOFF && canLoadRecentAddresses) {
            // The offset is the number of rows already shown. For example, after a full first page
            // of 15 the next request is offset 15, size 30, and after that offset 45.
            int offset = ((SelectAddressAdapter) adapter).getDataSize();
            Logger.INSTANCE.e("offset = " + offset);
            // Cleared before the request, so repeated scroll callbacks do not send duplicate page
            // requests.
            canLoadRecentAddresses = false;
            Logger.INSTANCE.e("loadNextAddressesPage");
            addressSearchModel.getRecentAddresses(addressSearchType, customerType, offset, PAGE_SIZE);
        }
    }

    static {
        // Runs when the class loads and installs the provider that newInstance depends on.
        MetaHelper.injectStatic(SelectAddressFragment.class);
    }
}
