/*
 * Shows a searchable list of airlines and returns the chosen one to the host activity as a
 * RESULT_OK intent under "AIRLINE". Each text change in the search toolbar is debounced through a
 * Handler: any pending message is dropped and a new one is queued 750 ms later, which asks the
 * fragment's AddressSearchModel to load airlines for that query. The fragment observes the model
 * from onCreate to onDestroy. The model's task callbacks hide the list while loading, fill the
 * adapter on an OK response and show the list again.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.AirlinesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class AirlinesFragment
        extends BaseRecyclerFragment
        implements ActiveModel.Observer, SearchToolbarView.OnQueryTextListener {
    /**
     * Tints the progress wheel and the empty image. AirlinesFragment_Metacode saves and restores
     * it in a Bundle under "AirlinesFragment_customerType".
     */
    @Retain
    protected CustomerType customerType;
    /**
     * Bound to R.id.search_toolbar by AirlinesFragment_Metacode. onViewCreated uses it at once, so
     * it must be bound before that point.
     */
    @FindView
    protected SearchToolbarView searchToolbarView;

    /**
     * Debounce delay in milliseconds. A load runs only after typing has paused this long.
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;
    private static final int MESSAGE_TEXT_CHANGED = 100;

    /**
     * Each MESSAGE_TEXT_CHANGED message carries the query text in obj. Only the latest one is
     * delivered, because searchAirline removes pending messages before it queues a new one.
     */
    private final Handler searchAirlineHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            performLoadData((String) msg.obj);
        }
    };

    /**
     * Owned by this fragment. Because the instance is retained, the model and its observer
     * registration outlive configuration changes.
     */
    private AddressSearchModel addressSearchModel = new AddressSearchModel();

    public static AirlinesFragment newInstance(CustomerType customerType) {
        AirlinesFragment fragment = new AirlinesFragment();
        // The value is set straight on the field, not through fragment arguments. Its survival
        // across recreation therefore rests on the retain save and restore in the Metacode class.
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is not recreated on configuration changes, so the observer
        // registration below is made once per fragment.
        setRetainInstance(true);
        addressSearchModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_base_address_list, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchToolbarView.setTitle(R.string.airlinesFragment_title);
        searchToolbarView.setOnQueryTextListener(this);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setColorScheme(
                getResources().getColor(com.telsaria.china.R.color.white),
                R.drawable.shape__search_view_cursor_white);
        searchToolbarView.setTextColor(getResources().getColor(R.color.white_text));

        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Search toolbar: back button click");
                getActivity().onBackPressed();
            }
        });

        ProgressWheel progressWheel =
                (ProgressWheel) view.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        progressWheel.setBarColor(
                UiHelper.getCustomerTypePrimaryColor(customerType));

        // Only an empty adapter triggers the initial, unfiltered load (null query). A retained
        // fragment whose view is rebuilt keeps its rows instead of fetching them again.
        if (adapter.getItemCount() == 0) {
            performLoadData(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With pan mode the keyboard slides the window up rather than resizing it, so the list
        // layout keeps its size.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        addressSearchModel.unregisterObserver(this);

        // The model is released only when the activity is really finishing. A configuration change
        // leaves it intact for the retained fragment.
        if (getActivity().isFinishing()) {
            addressSearchModel.release();
        }

        super.onDestroy();
        // Runs after super.onDestroy: the destruction of this fragment also ends its host
        // activity.
        getActivity().finish();
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        return new AirlineAdapter(new OnListItemSelectedListener<Airline>() {
            @Override
            public void onItemSelected(Airline item) {
                Logger.INSTANCE.d("Item selected: back with result - OK");

                final Intent intent = new Intent();
                // The selected Airline travels to the caller in the result intent under "AIRLINE",
                // and the back press closes the screen.
                intent.putExtra("AIRLINE", item);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
        });
    }

    private void performLoadData(String query) {
        addressSearchModel.loadAirlines(query);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View emptyView) {
        super.setEmptyImage(emptyView);

        ImageView emptyImageView = (ImageView) emptyView
                .findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        emptyImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onQueryTextSubmit(String query) {
        searchAirline(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        searchAirline(newText);
    }

    /**
     * Example: typing "lo" and then "lon" within 750 ms removes the "lo" message, so only "lon" is
     * loaded, 750 ms after the last keystroke. release() is called on the model first, before
     * rescheduling.
     */
    private void searchAirline(String query) {
        addressSearchModel.release();
        searchAirlineHandler.removeMessages(MESSAGE_TEXT_CHANGED);

        Message message = searchAirlineHandler.obtainMessage(MESSAGE_TEXT_CHANGED, query);
        searchAirlineHandler.sendMessageDelayed(message, DEFAULT_AUTOCOMPLETE_DELAY);
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The list is hidden for every task start; onTaskSucceeded and onTaskFailed both call
        // showList to bring it back.
        setListShown(false);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // A non-OK status leaves the previous rows in the adapter, but the list is shown again
        // either way.
        AirlinesResponse serverResult = (AirlinesResponse) result.value;

        if (serverResult.status == ResponseStatus.OK) {
            ((BaseRecyclerAdapter) adapter).setData(serverResult.airlines);
        }
        showList();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        // The host activity must implement ActivityDialogProvider, since the failure result is
        // handed to it through a cast.
        showList();
    }

}
