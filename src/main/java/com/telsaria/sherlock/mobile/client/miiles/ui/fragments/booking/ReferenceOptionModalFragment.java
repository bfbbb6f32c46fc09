/*
 * Shows a searchable list of options for one reference field, loaded through a DataLoadingModel
 * that this fragment observes. Query changes are debounced with a Handler: each change drops the
 * pending message and posts a new one 750 ms later, and when that message fires it calls
 * performLoadData with the query. Tapping an option toggles reference.value, passes the reference
 * and the shared references list to JobHelper.removeSubReferenceValue, and goes back. When the
 * reference accepts values outside the list, an add button replaces this fragment with
 * ReferenceValueModalFragment for typed entry. The retained fields must be set by newInstance, or
 * restored, before onViewCreated and initAdapter read them.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceOptionsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Arrays;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class ReferenceOptionModalFragment extends BaseRecyclerFragment
        implements ActiveModel.Observer, SearchToolbarView.OnQueryTextListener {

    /**
     * Delay in milliseconds between the last query change and the load request it triggers.
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;

    /**
     * What value of the single delayed search message; posting and cancelling both use it, so at
     * most one search waits at a time.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;

    /**
     * Colours the toolbar, progress wheel, empty image and add button, and is passed on to the
     * adapter and the value fragment.
     */
    @Retain
    protected CustomerType customerType;

    /**
     * The reference being edited; its value field is changed in place when an option is tapped,
     * and its name becomes the toolbar title.
     */
    @Retain
    protected Reference reference;

    /**
     * Sent with every options request next to the reference's server id and the search text.
     */
    @Retain
    protected String masterValue;

    /**
     * The full set of references, handed to JobHelper after a selection and to the value fragment;
     * the options shown live in the adapter, not here.
     */
    @Retain
    protected ArrayList<Reference> references;

    @FindView
    protected SearchToolbarView searchToolbarView;

    @FindView
    protected CustomerTypeButton addButton;

    /**
     * Runs the delayed search; msg.obj carries the query string posted by searchValue.
     */
    private final Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            performLoadData((String) msg.obj);
        }
    };

    /**
     * Issues the server requests; this fragment gets its task callbacks while registered, from
     * onCreate until onDestroy.
     */
    private DataLoadingModel dataLoadingModel = new DataLoadingModel();

    public static ReferenceOptionModalFragment newInstance(CustomerType customerType,
            ArrayList<Reference> references,
            Reference reference,
            String masterValue) {
        ReferenceOptionModalFragment fragment = new ReferenceOptionModalFragment();

        fragment.customerType = customerType;
        fragment.references = references;
        fragment.reference = reference;
        fragment.masterValue = masterValue;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any view exists, so the first load in onViewCreated already reports to
        // this fragment.
        dataLoadingModel.registerObserver(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_reference_option,
                container, false);
        setEmptyView(inflater, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // reference must be non-null here; it comes from newInstance or from the restored state.
        searchToolbarView.setTitle(reference.name);
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setOnQueryTextListener(this);

        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Search toolbar back button click");
                getActivity().onBackPressed();
            }
        });

        ProgressWheel progressWheel = (ProgressWheel) view.findViewById(
                R.id.baseRecyclerFragment_listProgressBar);
        progressWheel.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));

        // Loads only when the adapter is empty, so a recreated view that still holds items does
        // not fetch again; the first load passes null as the query.
        if (adapter.getItemCount() == 0) {
            performLoadData(null);
        }

        // Shown only when the reference does not require a listed value and options are shown;
        // otherwise the button keeps its layout visibility.
        if ((!reference.mustBeInList) && reference.showOptions) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setCustomerType(customerType);
            addButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    Logger.INSTANCE.d("Add button click");

                    // Cancels any pending debounced search so it cannot start a load after this
                    // fragment is replaced.
                    searchHandler.removeMessages(MESSAGE_TEXT_CHANGED);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                            R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
                    transaction.replace(R.id.baseActionActivity_fragmentContainer,
                            ReferenceValueModalFragment.newInstance(customerType, references, reference, true));
                    transaction.commit();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Drops a queued search so the handler does not call into a destroyed fragment.
        searchHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        dataLoadingModel.unregisterObserver(this);

        // release is skipped unless the activity is finishing.
        if (getActivity().isFinishing()) {
            dataLoadingModel.release();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused search field visible when the keyboard
        // opens, instead of resizing the window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    //region Adapter
    @Override
    public ReferenceOptionAdapter initAdapter() {
        // The adapter is given the current value, and its callback toggles the selection.
        return new ReferenceOptionAdapter(customerType, reference.value, new OnListItemSelectedListener<String>() {
            @Override
            public void onItemSelected(String item) {
                // Tapping the option equal to the current value clears it (value "A", tap "A"
                // gives null); any other tap replaces it (value "A", tap "B" gives "B").
                if (StringUtils.isNotBlank(reference.value) && reference.value.equals(item)) {
                    Logger.INSTANCE.d("Reference unselected: back");
                    reference.value = null;
                } else {
                    Logger.INSTANCE.d("Reference selected: back");
                    reference.value = item;
                }

                // Called after every tap, whether the value was set or cleared.
                JobHelper.removeSubReferenceValue(reference, references);

                // Hides the keyboard before leaving, since the search field may still have focus.
                UiHelper.hideKeyboard(searchToolbarView.getSearchEditText());
                getActivity().onBackPressed();
            }
        });
    }

    //endregion
    private void performLoadData(final String value) {
        // Filters by the reference's server id, the masterValue from newInstance and the search
        // text, which is null on the first load.
        dataLoadingModel.loadReferenceOptions(reference.serverEntityId, masterValue, value);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    public void setEmptyImage(View image) {
        super.setEmptyImage(image);

        ImageView imageView = (ImageView) image.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        // Tints the empty-state image with the customer type colour, as the progress wheel is
        // tinted.
        imageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onQueryTextSubmit(String query) {
        // Submit goes through the same debounce as typing, so it also waits the full delay.
        searchValue(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        searchValue(newText);
    }

    private void searchValue(String value) {
        // release is called on every change, before the new search is scheduled.
        dataLoadingModel.release();

        searchHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        // Example: "a" typed at t=0 schedules a load for t=750; "b" typed at t=100 removes that
        // message and schedules t=850, so one load runs, with "ab".
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(MESSAGE_TEXT_CHANGED, value),
                DEFAULT_AUTOCOMPLETE_DELAY);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Hides the list while the request runs.
        setListShown(false);
    }

    @Override
    public void onTaskSucceeded(RestActionResult taskResult, int taskId) {
        ReferenceOptionsResponse response = (ReferenceOptionsResponse) taskResult.value;
        // Only an OK status replaces the adapter data; any other status keeps the previous items
        // but still shows the list.
        if (response.status == ResponseStatus.OK) {
            ReferenceOptionAdapter adapter = (ReferenceOptionAdapter) this.adapter;
            adapter.setData(Arrays.asList(response.values));
        }

        showList();
    }

    /**
     * The hosting activity must implement ActivityDialogProvider, or the cast throws; the list is
     * shown again either way.
     */
    @Override
    public void onTaskFailed(RestActionResult taskResult, int taskId) {
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(taskResult);
        showList();
    }
}
