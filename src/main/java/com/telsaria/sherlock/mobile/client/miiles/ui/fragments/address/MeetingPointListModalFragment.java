/*
 * Shows a searchable list of meeting points belonging to one parent address and hands the chosen
 * one back to the hosting activity. The creator sets the state through newInstance;
 * `onViewCreated` then fills the filter adapter and styles the search toolbar in the customer
 * type's colour. Picking a row normally appends the parent caption and calls selectMeetingPoint,
 * which sets an "ADDRESS" extra with RESULT_OK and triggers back navigation. A
 * `CustomerAddressDto` whose customer type differs from this fragment's opens the nested confirm
 * fragment instead. That fragment returns the address together with its customer type under a
 * separate result code.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class MeetingPointListModalFragment extends BaseRecyclerFragment
        implements SearchToolbarView.OnQueryTextListener {

    @FindView
    protected SearchToolbarView searchToolbarView;

    @FindView
    protected TextView noMeetingPointTextView;

    @FindView
    protected LinearLayout noMeetingPointLayout;

    /**
     * Restored after recreation under the `MeetingPointListModalFragment_meetingPoints` key,
     * together with parentAddress and customerType.
     */
    @Retain
    protected ArrayList<Address> meetingPoints;

    @Retain
    protected Address parentAddress;

    @Retain
    protected CustomerType customerType;

    protected boolean meetingPointRequired = false;

    /**
     * Assigns fields directly rather than using fragment arguments, and keeps the caller's list by
     * reference, so later changes to that list show in this fragment.
     */
    public static MeetingPointListModalFragment newInstance(CustomerType customerType,
                                                            Address parentAddress,
                                                            ArrayList<Address> meetingPoints,
                                                            boolean meetingPointRequired) {
        MeetingPointListModalFragment fragment = new MeetingPointListModalFragment();
        fragment.customerType = customerType;
        fragment.parentAddress = parentAddress;
        fragment.meetingPoints = meetingPoints;
        fragment.meetingPointRequired = meetingPointRequired;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so meetingPointRequired and the other fields, alive when the
        // activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment__modal_meeting_point_list, container, false);
        setEmptyView(inflater, v);
        return v;
    }

    @Override
    public void onViewCreated(final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A required meeting point hides the opt-out row; otherwise tapping it returns
        // parentAddress itself as the selected address, with no caption change.
        if (meetingPointRequired) {
            noMeetingPointLayout.setVisibility(View.GONE);
        } else {
            noMeetingPointTextView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(final View v) {
                    Logger.INSTANCE.d("No meeting point button click");
                    selectMeetingPoint(parentAddress);
                }
            });
        }
        ((BaseFilterAdapter) adapter).setData(meetingPoints);
        searchToolbarView.setFontTextStyle(TypefaceUtils.LIGHT);
        // The toolbar title combines the fixed meeting-points title with the parent address
        // caption, formatted by UiHelper.
        searchToolbarView.setTitle(UiHelper.getParentAddressToolbarTitle(getActivity(),
                getString(R.string.arrivalDetailsActivity_meetingPointsTitle),
                parentAddress.getCaption()));
        searchToolbarView.setOnQueryTextListener(this);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(final View v) {
                Logger.INSTANCE.d("Search toolbar close button click");
                // Closing the search toolbar goes through the activity's back handling, the same
                // path selectMeetingPoint uses after setting a result.
                getActivity().onBackPressed();
            }
        });
        // The opt-out text, the progress wheel and the empty-state image (see setEmptyImage) all
        // take the customer type's primary colour.
        noMeetingPointTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ProgressWheel) view.findViewById(R.id.baseRecyclerFragment_listProgressBar))
                .setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));

        // The search field uses a white colour scheme and cursor, and a white text colour from a
        // separate resource.
        searchToolbarView.setColorScheme(getActivity().getResources().getColor(com.telsaria.china.R.color.white),
                R.drawable.shape__search_view_cursor_white);
        searchToolbarView.setTextColor(getResources().getColor(R.color.white_text));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pan mode moves the window instead of resizing it when the keyboard opens, so the list
        // layout is not squeezed while typing a search.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty back stack means this fragment was the bottom screen, so the activity is
        // finished with it instead of being left with no content.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        // Each row wraps an Address; the listener below decides between returning the address
        // directly and asking to switch customer type first.
        return new AddressAdapter<Address>(customerType, null, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(final WrappedEntity<Address> holder) {
                Logger.INSTANCE.d("Meeting point selected");
                Address address = holder.entity;
                // Only a CustomerAddressDto carries its own customer type. When it differs from
                // this fragment's type, the confirm fragment replaces this one and goes onto the
                // back stack, so back returns to the list. The commit tolerates an already-saved
                // state instead of throwing.
                if(address instanceof CustomerAddressDto){
                    CustomerAddressDto addr = (CustomerAddressDto) address;
                    if (customerType != addr.customerType) {
                        // switch customer type case
                        FragmentManager manager = getFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.
                                setCustomAnimations(
                                    R.anim.animation__slide_in_up,
                                    R.anim.animation__slide_exit_rtl,
                                    R.anim.animation__slide_enter_ltr,
                                    R.anim.animation__slide_out_bottom
                                )
                                .replace(
                                        R.id.baseActionActivity_fragmentContainer,
                                        SwitchCustomerTypeConfirmModalFragment.newInstance(customerType, parentAddress, addr)).
                                addToBackStack(null);
                        transaction.commitAllowingStateLoss();
                        // Returning here leaves the caption unchanged and sets no result; the
                        // confirm fragment does both if the user accepts.
                        return;
                    }
                }
                // The returned caption names the parent too: for example, a meeting point "Gate 3"
                // under parent "Airport" is returned as "Gate 3, Airport". This changes the
                // Address object held in meetingPoints.
                address.caption = address.caption + ", " + parentAddress.getCaption();
                selectMeetingPoint(address);
            }
        });
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    /**
     * Tints the base class's empty-state image with the customer type colour after the base class
     * has set it up.
     */
    @Override
    public void setEmptyImage(final View v) {
        super.setEmptyImage(v);
        ((ImageView) v.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView))
                .setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    /**
     * Submitting and every single keystroke both run the same filtering, so the list updates live
     * while typing.
     */
    @Override
    public void onQueryTextSubmit(final String query) {
        searchByText(query);
    }

    @Override
    public void onQueryTextChange(final String newText) {
        searchByText(newText);
    }

    /**
     * Filters the adapter by the query, then scrolls to the first row so the top of the new result
     * set is visible.
     */
    public void searchByText(String query) {
        ((BaseFilterAdapter) adapter).filter(query);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * The result must be set before back navigation, because the activity's result is delivered
     * when it finishes; this fragment's onDestroy finishes the activity once the back stack is
     * empty.
     */
    public void selectMeetingPoint(final Address address) {
        Logger.INSTANCE.i("selectMeetingPoint: back with result - OK");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ADDRESS", address);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().onBackPressed();
    }

    /**
     * Asks whether to switch to the address's customer type. The inherited customerType holds the
     * list's current type and picks the retail or the corporate message.
     */
    public static class SwitchCustomerTypeConfirmModalFragment extends BaseConfirmModalFragment {

        @Retain
        protected CustomerAddressDto address;

        @Retain
        protected Address parentAddress;


        public static SwitchCustomerTypeConfirmModalFragment newInstance(CustomerType customerType,
                                                                         Address parentAddress,
                                                                         CustomerAddressDto address) {
            SwitchCustomerTypeConfirmModalFragment fragment = new SwitchCustomerTypeConfirmModalFragment();
            fragment.customerType = customerType;
            fragment.parentAddress = parentAddress;
            fragment.address = address;
            return fragment;
        }

        @Override
        public CharSequence getMessageText() {
            return getString(customerType == CustomerType.RETAIL ?
                    R.string.meetingPointListModalFragment_switchCustomerTypeModalFragment_retailMessage :
                    R.string.meetingPointListModalFragment_switchCustomerTypeModalFragment_corporateMessage);
        }

        @Override
        public void onPositiveButtonClick() {
            Logger.INSTANCE.i("selectMeetingPoint: back with result - OK");
            address.caption = address.caption + ", " + parentAddress.getCaption();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ADDRESS", address);
            returnIntent.putExtra("CUSTOMER_TYPE", address.customerType);
            getActivity().setResult(C.results.CUSTOMER_TYPE_CHANGED, returnIntent);
            getActivity().finish();
        }

        @Override
        public String getTitleText() {
            return null;
        }
    }
}
