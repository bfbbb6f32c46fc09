/*
 * Lists special place categories as the first step of a two-level picker and hands the chosen
 * category on to SpecialPlacesModalFragment. Loading goes through the shared addressSearchModel.
 * onTaskSucceeded fills the list only from an OK, non-empty response and then lets the base class
 * finish its own handling. The list is requested only while the adapter is empty, and the
 * empty-state button repeats the same request. Selecting a row replaces this fragment in the
 * activity container and pushes the step onto the back stack, so Back returns to the category
 * list.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.special_place.SpecialPlaceTypeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

public class SpecialPlaceTypesModalFragment extends BaseAddressListModalFragment {

    /**
     * Sets the inherited search fields directly on a fresh instance. Both values are later passed
     * on unchanged to SpecialPlacesModalFragment when a category is picked.
     */
    public static SpecialPlaceTypesModalFragment newInstance(CustomerType customerType,
                                                             AddressSearchType addressSearchType) {
        SpecialPlaceTypesModalFragment fragment = new SpecialPlaceTypesModalFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Override
    public void setSearchToolbarView() {
        // The base setup runs first, so the back-arrow icon set here replaces whatever left button
        // the base configured.
        super.setSearchToolbarView();
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
    }

    @Override
    public CharSequence getToolbarTitle() {
        return getString(R.string.addressesFragment_places);
    }

    @Override
    public void performLoadData() {
        // A non-empty adapter means the categories are already shown, so no second request goes
        // out. Only a zero item count triggers loadSpecialPlaceTypes.
        if (adapter.getItemCount() == 0) {
            addressSearchModel.loadSpecialPlaceTypes();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // special place types loaded
            case C.tasks.LOAD_SPECIAL_PLACE_TYPE_LIST: {
                // The cast relies on this task id always carrying a SpecialPlaceTypeResponse.
                SpecialPlaceTypeResponse response = (SpecialPlaceTypeResponse) result.value;
                // A non-OK status or an empty types list leaves the adapter as it was. For
                // example, an OK response with zero types keeps an empty list, so the empty state
                // and its retry button stay in place.
                if (response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.types)) {
                    setData(response.types);
                }
                // super runs whether or not data was set, so the base class completes its handling
                // of this task in both cases.
                super.onTaskSucceeded(result, taskId);
                break;
            }
            default:
                super.onTaskSucceeded(result, taskId);
                break;
        }
    }

    @Override
    public View.OnClickListener getEmptyButtonClickListener() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Unlike performLoadData, the retry does not check the adapter count. It always
                // issues a new request.
                addressSearchModel.loadSpecialPlaceTypes();
            }
        };
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        // The adapter receives customerType, and its selection listener performs the navigation to
        // the places of the chosen category.
        return new SpecialPlaceTypeAdapter(customerType, new OnListItemSelectedListener<WrappedEntity<SpecialPlaceType>>() {
            @Override
            public void onItemSelected(WrappedEntity<SpecialPlaceType> selectedItem) {
                Logger.INSTANCE.d("Special place type selected");
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // setCustomAnimations takes enter, exit, pop-enter and pop-exit in that order.
                // Going forward slides right-to-left, and Back slides left-to-right.
                transaction.setCustomAnimations(
                        R.anim.animation__slide_enter_rtl,
                        R.anim.animation__slide_exit_rtl,
                        R.anim.animation__slide_enter_ltr,
                        R.anim.animation__slide_exit_ltr
                );
                // selectedItem.entity unwraps the SpecialPlaceType from its list wrapper, and the
                // two search fields travel along with it.
                transaction.replace(R.id.baseActionActivity_fragmentContainer,
                        SpecialPlacesModalFragment.newInstance(customerType, addressSearchType, selectedItem.entity));
                // The unnamed back-stack entry lets Back pop the places screen and show this list
                // again.
                transaction.addToBackStack(null);
                // A plain commit() throws if the activity state has already been saved. This one
                // runs from a row tap, whereas the meeting-points navigation in
                // SpecialPlacesModalFragment uses commitAllowingStateLoss.
                transaction.commit();
            }
        });
    }

}
