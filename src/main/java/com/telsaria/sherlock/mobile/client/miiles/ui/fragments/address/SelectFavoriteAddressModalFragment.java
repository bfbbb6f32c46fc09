/*
 * Lists the user's favourite addresses and drops any address whose type is set to something other
 * than DEFAULT. Swipe delete and edit actions open baseActionActivityClass with a fragment tag,
 * and onActivityResult applies the returned address to the adapter. After every list change, the
 * current adapter data is put under FAVOURITE_ADDRESSES_LIST in a RESULT_CANCELED activity result,
 * so the caller sees the list even when nothing is picked. Picking an address replaces that result
 * with RESULT_OK plus ADDRESS and presses back. baseActionActivityClass is filled by the static
 * block before any instance exists.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetFavouriteAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadFavouriteAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class SelectFavoriteAddressModalFragment extends BaseAddressListModalFragment {

    static {
        MetaHelper.injectStatic(SelectFavoriteAddressModalFragment.class);
    }

    /**
     * Static field filled by MetaHelper.injectStatic when the class initialises. It stays unset if
     * the static scope is not assignable to ClientAppScope.
     */
    @Inject
    protected static Class<? extends BaseActionActivity> baseActionActivityClass;

    public static SelectFavoriteAddressModalFragment newInstance(CustomerType customerType,
                                                            AddressSearchType addressSearchType){
        SelectFavoriteAddressModalFragment fragment = new SelectFavoriteAddressModalFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Override
    public void setSearchToolbarView() {
        super.setSearchToolbarView();
        // The back arrow delegates to the activity's onBackPressed, so it behaves like the system
        // back key.
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Search toolbar: back button click");
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public CharSequence getToolbarTitle() {
        return getString(R.string.addressesFragment_favourites);
    }

    @Override
    public void performLoadData() {
        // Asks addressSearchModel for the favourites matching the current customer and search
        // type. The empty-view button repeats this same call to retry.
        addressSearchModel.getFavouriteAddresses(customerType, addressSearchType);
    }

    @Override
    public int getEmptyImageResId() {
        // Returns 0, a value no Android resource id takes, so no empty-state image is supplied.
        return 0;
    }

    @Override
    public View.OnClickListener getEmptyButtonClickListener() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                addressSearchModel.getFavouriteAddresses(customerType, addressSearchType);
            }
        };
    }

    @Override
    public String getEmptyText() {
        // Picks the message from the adapter's item count: 0 gives the no-favourites text, and any
        // positive count, for example 3, gives the search-empty text.
        if (adapter.getItemCount() == 0) {
            return getString(R.string.selectFavouriteAddressFragment_emptyMessage);
        } else {
            return getString(R.string.selectFavouriteAddressFragment_searchEmptyMessage);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Both load tasks handle an OK response the same way: set filtered data, refresh the empty
        // text, and publish the list as a RESULT_CANCELED result. The base class then runs whether
        // or not the status was OK.
        switch (taskId) {
            case C.tasks.LOAD_FAVORITE_ADDRESS_LIST: {
                LoadFavouriteAddressListResponse response = (LoadFavouriteAddressListResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    BaseFilterSwipeAdapter abstractAddressListAdapter = (BaseFilterSwipeAdapter) adapter;
                    // isNotEmpty covers both a null and an empty list. In that case the adapter
                    // gets an empty list and closeAllItems is skipped.
                    if (ArrayUtils.isNotEmpty(response.addresses)) {
                        // For example, addresses with types null, DEFAULT and any other value: the
                        // first two are kept and the third is dropped by
                        // isSpecialFavouriteAddress.
                        abstractAddressListAdapter.setData(FluentIterable.from(response.addresses)
                                .filter(address -> !isSpecialFavouriteAddress(address)).toList());
                        abstractAddressListAdapter.closeAllItems();
                    } else {
                        abstractAddressListAdapter.setData(Collections.emptyList());
                    }
                    // The empty text is refreshed only when the empty view already exists, because
                    // it depends on the new item count.
                    if (standardEmptyView != null) {
                        setEmptyText(standardEmptyView);
                    }

                    Logger.INSTANCE.i("On load favorite address list result: set result - CANCELLED");
                    Intent intent = new Intent();
                    // The adapter data is copied into an ArrayList, which is Serializable, so it
                    // can go into the Intent extra.
                    intent.putExtra("FAVOURITE_ADDRESSES_LIST", Lists.newArrayList(((BaseFilterSwipeAdapter) adapter).getAllData()));
                    getActivity().setResult(Activity.RESULT_CANCELED, intent);
                }
                // Runs after the data update, so base handling sees the adapter already refreshed.
                super.onTaskSucceeded(result, taskId);
                break;
            }
            // Builds one list of myAddresses followed by globalAddresses, filtered the same way as
            // for task C.tasks.LOAD_FAVORITE_ADDRESS_LIST. Both lists must be non-null, since newArrayList and addAll both
            // dereference them.
            case C.tasks.LOAD_FAVORITE_ADDRESS_FROM_DB: {
                GetFavouriteAddressesResponse response = (GetFavouriteAddressesResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    BaseFilterSwipeAdapter abstractAddressListAdapter = (BaseFilterSwipeAdapter) adapter;
                    List<FavouriteAddress> addressesList = Lists.newArrayList(response.myAddresses);
                    addressesList.addAll(response.globalAddresses);
                    abstractAddressListAdapter.setData(Lists.newArrayList(Iterables.filter(addressesList,
                            address -> !isSpecialFavouriteAddress(address))));
                    // Unlike the list task, this always resets open swipe items, even when the
                    // filtered list is empty.
                    abstractAddressListAdapter.closeAllItems();
                    if (standardEmptyView != null) {
                        setEmptyText(standardEmptyView);
                    }

                    Logger.INSTANCE.i("On load favorite address list result: set result - CANCELLED");
                    Intent intent = new Intent();
                    intent.putExtra("FAVOURITE_ADDRESSES_LIST", Lists.newArrayList(((BaseFilterSwipeAdapter) adapter).getAllData()));
                    getActivity().setResult(Activity.RESULT_CANCELED, intent);
                }
                super.onTaskSucceeded(result, taskId);
                break;
            }
            default: {
                super.onTaskSucceeded(result, taskId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the remove-confirmation screen started with request code C.requests.REMOVE_FAVOURITE_ADDRESS. On OK with an
            // ADDRESS extra, the address is removed from the adapter and the updated list is
            // returned in the same intent. Any other result just closes the open item.
            case C.requests.REMOVE_FAVOURITE_ADDRESS: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    FavouriteAddress address = (FavouriteAddress) data.getSerializableExtra("ADDRESS");
                    if (address != null) {
                        ((SelectFavoriteAddressAdapter) adapter).removeFavouriteAddress(address);
                        // The returned data intent is reused, so the caller receives both the
                        // removed ADDRESS extra and the updated list.
                        data.putExtra("FAVOURITE_ADDRESSES_LIST", Lists.newArrayList(((BaseFilterSwipeAdapter) adapter).getAllData()));
                        getActivity().setResult(Activity.RESULT_CANCELED, data);
                    }
                } else {
                    ((SelectFavoriteAddressAdapter) adapter).closeFavouriteAddress();
                }
                break;
            }
            // Result of the edit screen started with request code C.requests.EDIT_FAVOURITE_ADDRESS. Only an OK with an ADDRESS
            // extra changes anything; any other result leaves the list as it is.
            case C.requests.EDIT_FAVOURITE_ADDRESS: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    FavouriteAddress address = (FavouriteAddress) data.getSerializableExtra("ADDRESS");
                    if (address != null) {
                        ((SelectFavoriteAddressAdapter) adapter).editFavouriteAddress(address);
                        // The edited ADDRESS and the updated list travel back together in the same
                        // intent.
                        data.putExtra("FAVOURITE_ADDRESSES_LIST", Lists.newArrayList(((BaseFilterSwipeAdapter) adapter).getAllData()));
                        getActivity().setResult(Activity.RESULT_CANCELED, data);
                    }
                }
                break;
            }
            default:
                // Request codes not handled here fall through to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Overridden in SelectFavoriteAddressFragment. Here the result must be set before
     * onBackPressed, so it is in place when the activity closes.
     */
    @Override
    public void onServiceAvailable(CustomerType customerType, Address address) {
        Logger.INSTANCE.i("onServiceAvailable: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("ADDRESS", address);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    public SelectFavoriteAddressAdapter initAdapter() {
        return new SelectFavoriteAddressAdapter(addressSearchType, itemSelectedListener, onFavouriteAddressDeleteListener, false);
    }

    /**
     * Requires the host activity to implement ActivityDialogProvider.
     */
    private void showMassage(int messageRes) {
        ((ActivityDialogProvider)getActivity()).showMessageFragment(messageRes);
    }

    private boolean isSpecialFavouriteAddress(FavouriteAddress address) {
        // Returns true only for a non-null type other than DEFAULT, and those addresses are
        // hidden. A null type counts as an ordinary favourite.
        return address.favouriteAddressType != null && address.favouriteAddressType != FavouriteAddress.FavouriteAddressType.DEFAULT;
    }

    /**
     * Created with the fragment and handed to the adapter in initAdapter, so the adapter calls
     * back into this fragment for swipe actions.
     */
    protected SelectFavoriteAddressAdapter.OnFavouriteAddressDeleteListener onFavouriteAddressDeleteListener
            = new SelectFavoriteAddressAdapter.OnFavouriteAddressDeleteListener() {

        @Override
        public void onFavouriteAddressDelete(FavouriteAddress address) {
            // Global addresses can't be removed from here; the user only gets an explanatory
            // message and no screen opens.
            if (address.global) {
                showMassage(R.string.selectFavouriteAddressFragment_deleteGlobalAddressMsg);
            } else {
                Logger.INSTANCE.i("Show remove favorite address confirmation dialog");
                Intent intent = new Intent(getActivity(), baseActionActivityClass);
                // FRAGMENT_CONTENT_TAG tells the generic action activity which content to show,
                // and ADDRESS carries the address to confirm removal of.
                intent.putExtra("FRAGMENT_CONTENT_TAG", "REMOVE_FAVOURITE_ADDRESS_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("ADDRESS", address);

                // Request code C.requests.REMOVE_FAVOURITE_ADDRESS is matched in onActivityResult to apply the removal.
                startActivityForResult(intent, C.requests.REMOVE_FAVOURITE_ADDRESS);
            }
        }

        @Override
        public void onFavouriteAddressEdit(final FavouriteAddress address) {
            // Global addresses can't be edited either; only the message is shown.
            if (address.global) {
                showMassage(R.string.selectFavouriteAddressFragment_editGlobalAddressMsg);
            } else {
                Logger.INSTANCE.i("Show create favorite address dialog");
                Intent intent = new Intent(getActivity(), baseActionActivityClass);
                // Opens the edit content with the address; the result comes back under
                // C.requests.EDIT_FAVOURITE_ADDRESS.
                intent.putExtra("FRAGMENT_CONTENT_TAG", "EDIT_FAVOURITE_ADDRESS_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("ADDRESS", address);

                // Request code C.requests.EDIT_FAVOURITE_ADDRESS is matched in onActivityResult to apply the edit.
                startActivityForResult(intent, C.requests.EDIT_FAVOURITE_ADDRESS);
            }
        }
    };


}
