/*
 * Lists cruise ship terminals in the base address list modal and drills into a selected terminal.
 * performLoadData asks AddressSearchModel for terminals, and the result fills the list under
 * C.tasks.LOAD_SHIP_TERMINAL_LIST. When the service is available for a chosen terminal, its berths
 * load without the base progress or error handling. A non-empty berth list opens BerthsFragment on
 * the back stack, and an empty one starts the injected terminal-details activity with the terminal
 * as ADDRESS. Instances come from a static provider that the static initializer fills before
 * newInstance is usable.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class CruiseTerminalsFragment extends BaseAddressListModalFragment {

    @Inject
    protected static Provider<CruiseTerminalsFragment> provider;

    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    static {
        // The static initializer runs when the class is first loaded, so provider is filled before
        // any call to newInstance.
        MetaHelper.injectStatic(CruiseTerminalsFragment.class);
    }

    public static CruiseTerminalsFragment newInstance(CustomerType customerType, AddressSearchType type){
        // The instance comes from the scope producer rather than a direct constructor call, so a
        // scope could supply a subclass.
        CruiseTerminalsFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = type;
        return fragment;
    }

    @Override
    public void setSearchToolbarView() {
        super.setSearchToolbarView();
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
    }

    @Override
    public CharSequence getToolbarTitle() {
        return getString(R.string.addressesFragment_cruiseTerminals);
    }

    @Override
    public void performLoadData() {
        // Loading happens only while the adapter is empty, so returning to an already filled list
        // does not request terminals again.
        if(adapter.getItemCount() == 0) {
            addressSearchModel.loadShipTerminals();
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // C.tasks.LOAD_BERTH_LIST: berths of a terminal are loaded silently
        if(taskId != C.tasks.LOAD_BERTH_LIST){
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // C.tasks.LOAD_SHIP_TERMINAL_LIST: ship terminals list loaded
        if(taskId == C.tasks.LOAD_SHIP_TERMINAL_LIST){
            AddressHierarchyResponse hierarchyResponse = (AddressHierarchyResponse) result.value;
            if(hierarchyResponse.status == ResponseStatus.OK){
                // A non-OK status or an empty list leaves the current data unchanged. The base
                // handler still runs in every case of this task.
                if(ArrayUtils.isNotEmpty(hierarchyResponse.addresses)){
                    setData(hierarchyResponse.addresses);
                }
            }
            super.onTaskSucceeded(result, taskId);
        }else if(taskId == C.tasks.LOAD_BERTH_LIST){
            LoadRelatedAddressesResponse response = (LoadRelatedAddressesResponse) result.value;
            if(response.status == ResponseStatus.OK){
                if(ArrayUtils.isNotEmpty(response.addresses)){
                    // Example: a terminal with three berths opens BerthsFragment titled with the
                    // terminal's caption, while a terminal with zero berths skips straight to the
                    // details activity.
                    showTerminalsFragment(response.addresses, response.parentAddress.getCaption());
                }else{
                    startShipTerminalDetailsActivity(response.parentAddress);
                }

            }else{
                ((ActivityDialogProvider)getActivity()).showMessageFragment(response.errorMessage);
            }
        }else {
            super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Berth-load failures (C.tasks.LOAD_BERTH_LIST) are not passed to the base handler, matching onTaskStarted.
        if(taskId != C.tasks.LOAD_BERTH_LIST) {
            super.onTaskFailed(result, taskId);
        }
    }

    @Override
    public View.OnClickListener getEmptyButtonClickListener() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The empty-state button retries the terminal request without checking the
                // adapter.
                addressSearchModel.loadShipTerminals();
            }
        };
    }

    public void startShipTerminalDetailsActivity(Address address){
        Logger.INSTANCE.i("startShipTerminalDetailsActivity");
        Intent intent = new Intent(getActivity(), shipTerminalDetailsActivityClass);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        // DATE and NOTES_FOR_DRIVER are forwarded from the host activity's own intent. Extras it
        // lacks are passed on as null.
        intent.putExtra("DATE", getActivity().getIntent().getSerializableExtra("DATE"));
        intent.putExtra("NOTES_FOR_DRIVER", getActivity().getIntent().getStringExtra("NOTES_FOR_DRIVER"));
        startActivity(intent);
        // Called after startActivity so the transition applies to the activity just launched.
        ActivityAnimationUtils.startActivityInUp(getActivity());
    }

    @Override
    public void onServiceAvailable(CustomerType customerType,Address address) {
        Logger.INSTANCE.i("onServiceAvailable: load berths");
        // The result arrives in onTaskSucceeded as task C.tasks.LOAD_BERTH_LIST.
        addressSearchModel.loadBerths(address);
    }

    /**
     * Swaps the whole container of the host activity for the berth list and adds the step to the
     * back stack, so Back returns to the terminals. commitAllowingStateLoss lets this run even
     * after state has been saved, at the cost of that transaction not being restored.
     */
    private void showTerminalsFragment(List<Address> list, String title) {
        Logger.INSTANCE.i("showTerminalsFragment");
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl, R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
        Fragment fragment = BerthsFragment.newInstance(customerType, addressSearchType, list, title);
        transaction.replace(R.id.baseActionActivity_fragmentContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

}
