/*
 * Base for address lists that holds the customer type and search type, an AddressSearchModel it
 * observes, and the item-click listener given to the adapter. onCreate retains the instance and
 * registers with the model; onViewCreated tints the progress wheel and calls the subclass's
 * performLoadData; onDestroy unregisters and releases the model only when the activity is
 * finishing. A click checks the address's restrictions, then either asks the model to check
 * service availability or hands the address to the activity as a new stop. The task callbacks
 * treat the availability-check id as a progress-dialog task and every other id as the list's load.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.retain.Retain;

public abstract class BaseRecyclerAddressFragment extends BaseRecyclerFragment implements ActiveModel.Observer {

    /**
     * Task id that separates the availability check from list loading in the callbacks below.
     */
    private static final int CHECK_AVAILABLE_SERVICES_TASK = C.tasks.CHECK_AVAILABLE_SERVICES;

    /**
     * Kept in the saved-state bundle by applySaveRetains; it stays null unless a subclass sets it,
     * as BerthsFragment.newInstance does.
     */
    @Retain
    protected AddressSearchType addressSearchType;

    /**
     * Kept in the saved-state bundle by applySaveRetains; used for colors and passed to the
     * adapter and model calls.
     */
    @Retain
    protected CustomerType customerType;

    /**
     * One model per fragment instance; because the instance is retained, the same model and its
     * observer registration survive configuration changes.
     */
    protected AddressSearchModel addressSearchModel = new AddressSearchModel();

    /**
     * Handed to AddressAdapter in initAdapter; it routes adapter selections to
     * onRecyclerItemClick.
     */
    protected AddressItemSelectedListener itemSelectedListener = new AddressItemSelectedListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment skips onCreate and onDestroy on a configuration change, so
        // registerObserver and the matching unregister each run once per instance.
        setRetainInstance(true);   // retain all members of the fragment across configuration changes
        addressSearchModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProgressWheel progressBar = (ProgressWheel)view.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        progressBar.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        // Loading starts only after the view, and so the list and adapter, exist.
        performLoadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void updateEmptyButton(View emptyView) {
        super.updateEmptyButton(emptyView);
        TextView retryButton = (TextView)emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerRetryButton);
        // RETAIL gets the individual color; any other value, including null, gets the corporate
        // color.
        retryButton.setTextColor(ContextCompat.getColor(getActivity(),
                customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color));
    }

    @Override
    public RecyclerView.Adapter initAdapter() {
        // The adapter receives the types at creation; later changes to these fields do not reach
        // it.
        return new AddressAdapter(customerType, addressSearchType, itemSelectedListener);
    }

    public abstract void performLoadData();

    @Override
    public void onDestroy() {
        addressSearchModel.unregisterObserver(this);
        // The model is released only when the activity is really closing, not when it is being
        // recreated.
        if (getActivity().isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == CHECK_AVAILABLE_SERVICES_TASK) {
            ((ActivityDialogProvider)getActivity()).showProgressDialog();
        } else {
            setListShown(false);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        if (taskId == CHECK_AVAILABLE_SERVICES_TASK) {
            ((ActivityDialogProvider)getActivity()).dismissProgressDialog();
            // The response address, not the clicked one, becomes the new stop when service is
            // available; a non-OK status shows the server's error message.
            CheckServicesResponse responseContainer = (CheckServicesResponse)actionResult.value;
            if (responseContainer.status == ResponseStatus.OK) {
                if (responseContainer.available) {
                    Logger.INSTANCE.i("On check available services result");
                    onServiceAvailable(customerType, responseContainer.address);
                } else {
                    ((ActivityDialogProvider)getActivity()).showMessageFragment(R.string.searchAddressActivity_serviceUnavailable);
                }
            } else {
                ((ActivityDialogProvider)getActivity()).showMessageFragment(responseContainer.errorMessage);
            }
        } else {
            // Any other task is a list load: the default empty view is restored and the list is
            // shown.
            setEmptyViewByDefault();
            showList();
        }
    }

    @Override
    public void onTaskFailed(RestActionResult actionResult, int taskId) {
        if (taskId == CHECK_AVAILABLE_SERVICES_TASK) {
            ((ActivityDialogProvider)getActivity()).dismissProgressDialog();
            ((ActivityDialogProvider)getActivity()).onCheckWsConnectionProblem(actionResult);
        } else {
            // A failed load shows an empty view built from the error before the list is revealed.
            setEmptyViewByRestActionError(actionResult);
            showList();
        }
    }

    /**
     * The host activity must implement OnCreateNewStopListener, otherwise the cast throws
     * ClassCastException.
     */
    public void onServiceAvailable(CustomerType customerType, Address address) {
        Logger.INSTANCE.i("onServiceAvailable: create new stop");
        ((OnCreateNewStopListener)getActivity()).onCreateNewStop(customerType, address);
    }

    /**
     * For PICKUP searches the address first goes through the service-availability check; any other
     * search type, including null, becomes a stop directly.
     */
    public void onRecyclerItemClick(Address address) {
        AddressesRestrictions restrictions = address.restrictions;
        // An address without restrictions, or a fragment without a search type, is never blocked
        // here.
        if (restrictions != null &&
                addressSearchType != null &&
                restrictions.isRestricted(addressSearchType)) {
            ((ActivityDialogProvider)getActivity()).showMessageFragment(R.string.baseRecyclerAddressFragment_notAllowedAddress_dialogMsg);
            return;
        }
        // search address from where client would takes rides
        if (addressSearchType == AddressSearchType.PICKUP) {
            Logger.INSTANCE.d("Item selected: checking service");
            addressSearchModel.checkAvailableServices(address, customerType);
        } else { // search address where client would come
            Logger.INSTANCE.d("Item selected: create new stop");
            onServiceAvailable(customerType, address);
        }
    }

    public class AddressItemSelectedListener<T extends Address> extends OnListItemSelectedListener<WrappedEntity<T>> {
        @Override
        public void onItemSelected(WrappedEntity<T> selectedEntity) {
            // The inner listener calls the fragment's onRecyclerItemClick, so subclass overrides
            // such as BerthsFragment's take effect.
            onRecyclerItemClick(selectedEntity.entity);
        }
    }
}
