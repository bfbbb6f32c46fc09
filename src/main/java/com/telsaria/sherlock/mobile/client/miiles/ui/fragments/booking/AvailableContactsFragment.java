/*
 * Screen that lists the user's available contacts behind a search box and hands one chosen contact
 * back to a target fragment. On view creation it sets up the toolbar and search field and asks the
 * profile model to load the contact book. The task callbacks onTaskStarted, onTaskSucceeded and
 * onTaskFailed then hide the list, fill and filter the adapter, and show it again. Typing is
 * debounced through a Handler, so the adapter is refiltered only after input pauses. A row tap
 * sends RESULT_OK with the contact and goes back. Leaving without a selection is reported as
 * RESULT_CANCELED in onDestroy, guarded by resultDelivered.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.telsaria.china.R;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class AvailableContactsFragment extends BaseRecyclerFragment implements ActiveModel.Observer {

    /**
     * Each keystroke removes the pending message of this type and posts a new one delayed by
     * DEFAULT_AUTOCOMPLETE_DELAY milliseconds. Typing "abc" quickly therefore filters once, about
     * 300 ms after the "c".
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 300;

    @FindView
    protected RelativeLayout confirmButton;
    @FindView
    protected CustomFontTextView confirmDesc;
    @FindView
    protected AppCompatImageView toolbarBackButton;
    @FindView
    protected CustomFontTextView toolbarTitle;
    @FindView
    protected CustomFontEditText searchEditText;
    @FindView
    protected AppCompatImageView searchClearButton;

    @Retain
    protected CustomerType customerType;
    @Retain
    protected Contact contact;
    /**
     * Set once a selection has sent RESULT_OK to the target, so onDestroy does not send
     * RESULT_CANCELED as well.
     */
    private boolean resultDelivered;
    protected ProfileModel profileModel = new ProfileModel();
    /**
     * Queues the delayed filter requests posted by searchByText.
     */
    private final Handler searchContactHandler = new SearchContactHandler(AvailableContactsFragment.this);

    protected final TextChangedAdapter availableContactsSearchAdapter = new TextChangedAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // The clear button becomes INVISIBLE rather than GONE, so it keeps its space and the
            // field does not shift. Every change, including clearing, schedules a refilter.
            searchClearButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            searchByText(s.toString());
        }
    };

    public static AvailableContactsFragment newInstance(CustomerType customerType, Contact contact) {
        AvailableContactsFragment fragment = new AvailableContactsFragment();
        fragment.customerType = customerType;
        fragment.contact = contact;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is kept across configuration changes, so onCreate and the observer
        // registration below run once per instance rather than on every rotation.
        setRetainInstance(true);

        profileModel.registerObserver(this);

        UiHelper.setStatusBarColor(getActivity(), R.color.black);
        UiHelper.setSystemBarTheme(getActivity(), true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(com.telsaria.taxidroid.client.miiles.R.layout.fragment__available_contacts, parent, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarTitle.setText(com.telsaria.taxidroid.client.miiles.R.string.availableContactsFragment_title);
        toolbarBackButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.i("Search toolbar back button click");
                getActivity().onBackPressed();
            }
        });

        searchEditText.setHint(com.telsaria.taxidroid.client.miiles.R.string.available_contacts_search_contacts_hint);
        searchEditText.addTextChangedListener(availableContactsSearchAdapter);
        searchClearButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                searchEditText.getEditableText().clear();
            }
        });
        searchEditText.requestFocus();

        // Runs before the load starts, so the confirm button is hidden from the first frame.
        updateConfirmButtonVisibility();

        ProgressWheel progressWheel = (ProgressWheel) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.baseRecyclerFragment_listProgressBar);
        // The progress bar belongs to the base recycler layout, so it is looked up by id here
        // instead of through a FindView field.
        progressWheel.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));

        // Runs on every view creation; with the retained instance, a rotation recreates the view
        // and reloads the contact book.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops task callbacks from reaching a destroyed fragment. The model
        // is released only when the whole activity is finishing; popping this screen off a running
        // activity only detaches the observer.
        profileModel.unregisterObserver(this);

        if (getActivity().isFinishing()) {
            profileModel.release();
        }

        super.onDestroy();

        // With no back stack entry left, this was the only screen and the activity is closed.
        // Otherwise the target gets RESULT_CANCELED with null data, unless a selection already
        // sent RESULT_OK.
        if(getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        } else {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null && !resultDelivered) {
                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
            }
        }
    }

    public void updateConfirmButtonVisibility() {
        // The confirm button is always hidden here because a row tap delivers the result at once.
        confirmButton.setVisibility(View.GONE);
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        // Row taps end here. The chosen contact travels as the "CONTACT" extra in a direct call to
        // the target's onActivityResult with the stored request code. resultDelivered is set only
        // when a target exists.
        return new AvailableContactAdapter(customerType, new OnListItemSelectedListener<WrappedEntity<Contact>>() {
            @Override
            public void onItemSelected(WrappedEntity<Contact> item) {
                Logger.INSTANCE.i("Adapter item selected: back");
                Fragment targetFragment = getTargetFragment();
                if (targetFragment != null) {
                    Intent data = new Intent();
                    data.putExtra("CONTACT", item.entity);
                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                    resultDelivered = true;
                }
                // Going back pops this screen; its onDestroy then sees resultDelivered and skips
                // the cancel notice.
                getActivity().onBackPressed();
            }
        });
    }

    public void initData() {
        // Starts the contact book load; its outcome arrives through the task callbacks below.
        profileModel.loadAddressContactBook();
    }

    @Override
    public String getEmptyText() {
        return getString(com.telsaria.taxidroid.client.miiles.R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public int getEmptyImageResId() {
        return com.telsaria.taxidroid.client.miiles.R.drawable.ic_empty_placeholder_search;
    }

    @Override
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);
        ImageView emptyImageView = (ImageView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.baseRecyclerFragment_emptyContainerImageView);
        // After the base sets the placeholder, it is tinted with the customer type's primary
        // color.
        emptyImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    public void searchByText(String text) {
        // Removing any pending message first keeps at most one filter request queued. The search
        // text rides along in msg.obj.
        searchContactHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        Message msg = searchContactHandler.obtainMessage(MESSAGE_TEXT_CHANGED, text);
        searchContactHandler.sendMessageDelayed(msg, DEFAULT_AUTOCOMPLETE_DELAY);
    }

    @Override
    public void onTaskStarted(int taskType) {
        // The list stays hidden while a task runs; the success and failure paths call showList to
        // reveal it again.
        setListShown(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskSucceeded(RestActionResult result, int taskType) {
        // C.tasks.LOAD_CONTACT_BOOK: available contacts loading task
        if (taskType == C.tasks.LOAD_CONTACT_BOOK) {
            // The cast relies on LOAD_CONTACT_BOOK results carrying a
            // LoadAvailableContactsResponse.
            LoadAvailableContactsResponse contactBookEntrySet = (LoadAvailableContactsResponse) result.value;

            // On a non-OK status the adapter keeps its previous data, but the list is still shown.
            // New data is filtered with the current search text, so text typed before the load
            // finished still applies.
            if (contactBookEntrySet.status == ResponseStatus.OK) {
                addExistingContacts(contactBookEntrySet.contacts);
                ((BaseFilterAdapter)adapter).setData(contactBookEntrySet.contacts);
                ((BaseFilterAdapter)adapter).filter(searchEditText.getText().toString());
                adapter.notifyDataSetChanged();
            }
            showList();
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskType) {
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        showList();
    }

    /**
     * Hook called with the freshly loaded contacts just before they are set on the adapter; it
     * does nothing here.
     */
    public void addExistingContacts(List<Contact> contactList) {

    }

    public class SearchContactHandler extends Handler {

        private final WeakReference<Fragment> fragmentRef;

        public SearchContactHandler(Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Fragment fragment = fragmentRef.get();
            // Drops the message once the fragment has left its activity, for example after going
            // back within the 300 ms delay.
            if ((fragment.getActivity() == null) || !fragment.isAdded()) {
                return;
            }

            // Refilters with the text captured when the message was posted, then scrolls to the
            // top so the first match is visible.
            String text = (String) msg.obj;
            ((BaseFilterAdapter)adapter).filter(text);
            adapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
