/*
 * A full-screen modal list of the user's phone contacts, loaded through ProfileModel and filtered
 * from a search toolbar. ProfileModel reports progress through the ActiveModel.Observer callbacks:
 * a start hides the list, and success or failure shows it again. Success also fills the
 * ContactAdapter when the response status is OK. Picking a contact hands it to the target fragment
 * through onActivityResult and then goes back. Because the instance is retained, the model and the
 * loaded data outlive a view rebuild, and customerType is also saved and restored by the generated
 * Retain metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class ContactsModalFragment extends BaseRecyclerFragment implements ActiveModel.Observer, SearchToolbarView.OnQueryTextListener  {
    @Retain
    protected CustomerType customerType;

    protected ProfileModel profileModel = new ProfileModel();

    @FindView
    protected SearchToolbarView searchToolbarView;

    /**
     * newInstance assigns the field directly, so the value exists only on this instance until the
     * Retain metacode saves it.
     */
    public static ContactsModalFragment newInstance(CustomerType passengerType) {
        ContactsModalFragment contactsModalFragment = new ContactsModalFragment();
        contactsModalFragment.customerType = passengerType;
        return contactsModalFragment;
    }

    @Override public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate and onDestroy bracket the whole life of the model,
        // and the observer registered here is removed in onDestroy.
        setRetainInstance(true);
        profileModel.registerObserver(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_base_address_list, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchToolbarView.setTitle(R.string.contactsFragment_title);
        searchToolbarView.setMaxLines(1);
        searchToolbarView.setTextSize(20);
        searchToolbarView.setBackground(ContextCompat.getDrawable(getActivity(), com.telsaria.china.R.color.white));
        searchToolbarView.setOnQueryTextListener(this);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Search toolbar: back");
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) searchToolbarView.getLayoutParams();
        // The existing LayoutParams object is changed in place: 64 dp is converted to pixels for
        // the screen density.
        toolbarParams.height = AppUtils.dpToPx(64);

        // An empty back stack means this fragment is the root screen, so the button shows a close
        // icon; otherwise it shows a back arrow.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) {
            searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_close);
        } else {
            searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        }

        if (getActivity() != null) {
            searchToolbarView.setColorScheme(getActivity().getResources().getColor(R.color.individual_primary_color), R.drawable.shape__search_view_cursor_white);
        }

        ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        progressWheel.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        // Loading starts only for an empty adapter, so rebuilding the view of the retained
        // fragment (for example after rotation) reuses the contacts already loaded.
        if (adapter.getItemCount() == 0) {
            performLoadData();
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Adjust-pan moves the window up when the keyboard opens for the search field, instead
            // of resizing the list.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onDestroy() {
        profileModel.unregisterObserver(this);
        // The model is released only when the activity itself is finishing; in every other case
        // only the observer link is dropped.
        if (getActivity() != null && getActivity().isFinishing()) {
            profileModel.release();
        }
        super.onDestroy();

        // When this fragment was the root, with nothing on the back stack, the hosting activity is
        // finished as well.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    @Override public BaseRecyclerAdapter initAdapter() {
        return new ContactAdapter(customerType, new OnListItemSelectedListener<WrappedEntity<Contact>>() {
            @Override public void onItemSelected(WrappedEntity<Contact> item) {
                Logger.INSTANCE.d("Contact selected: back");
                selectContact(item.entity);
            }
        });
    }

    /**
     * The result bypasses the fragment manager: the target's onActivityResult is called directly
     * with its request code, RESULT_OK and the contact under "CONTACT". onBackPressed then closes
     * the modal, even when no target is set.
     */
    public void selectContact(Contact contact) {
        Logger.INSTANCE.i("selectContact: back");
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra("CONTACT", contact);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void performLoadData() {
        profileModel.loadPhoneContactBook();
    }

    @Override public String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override public void setEmptyImage(View emptyView) {
        super.setEmptyImage(emptyView);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        imageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override public void onQueryTextSubmit(String query) {
        searchByText(query);
    }

    /**
     * Both typing and submitting run the same filter; each change scrolls the list back to the top
     * so the best matches are in view.
     */
    @Override public void onQueryTextChange(String newText) {
        searchByText(newText);
    }

    private void searchByText(String s) {
        ((ContactAdapter) adapter).filter(s);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override public void onTaskStarted(int taskId) {
        // Hides the list so the progress wheel shows while the contact book loads.
        setListShown(false);
    }

    @Override public void onTaskSucceeded(RestActionResult result, int taskId) {
        LoadAvailableContactsResponse response = (LoadAvailableContactsResponse) result.value;
        // The data is replaced only on an OK status; any other status keeps the previous rows, and
        // showList runs either way so the progress state always ends.
        if (response.status == ResponseStatus.OK) {
            ((ContactAdapter) adapter).setData(response.contacts);
        }
        showList();
    }

    @Override public void onTaskFailed(RestActionResult result, int taskId) {
        // On failure the current rows, or the empty view, are shown again with no error message.
        showList();
    }
}
