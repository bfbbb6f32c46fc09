/*
 * Modal showing who booked a ride and who rides in it. onViewCreated styles the toolbar, sends its
 * close button to the activity's back handling, then fills the caller block and the passenger
 * list. The caller title comes from booking settings looked up for customerType, and the caller
 * fields come from the booking's contact. Views and the action executor are set by
 * HistoryOptionsModalFragment_Metacode, which also keeps bookingDetails across the saved-state
 * Bundle.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Modal listing the booking's caller contact and passengers. Destroying it, other than for a
 * configuration change, finishes the host activity.
 */
public class HistoryOptionsModalFragment extends BaseModalFragment {

    @Inject
    protected ActionExecutor actionExecutor;

    @FindView
    protected TextView callerTitleTextView;

    @FindView
    protected TextView callerNameTextView;

    @FindView
    protected TextView callerPhoneTextView;

    @FindView
    protected TextView callerEmailTextView;

    @FindView
    protected TextView passengersTextView;

    @FindView
    protected ModalFragmentToolbarView toolbarView;

    @FindView
    protected LinearLayout passengerListLayout;

    /**
     * Read by both update methods without a null check, so newInstance or a restore must set it
     * before onViewCreated.
     */
    @Retain
    public BookingDetails bookingDetails;

    public static HistoryOptionsModalFragment newInstance(CustomerType customerType, BookingDetails bookingDetails) {
        HistoryOptionsModalFragment fragment = new HistoryOptionsModalFragment();
        // customerType is a field of BaseModalFragment and is not among the fields saved by this
        // class's retain code.
        fragment.customerType = customerType;
        fragment.bookingDetails = bookingDetails;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_history_options, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarView.setFontTextStyle(4);
        toolbarView.setTitleTextSize(getResources().getDimension(R.dimen.view_miilesTextBigSize));
        toolbarView.addCloseButton(R.drawable.ic_navigation_back, customerType, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                // Closing goes through the activity's back handling rather than dismissing the
                // fragment directly.
                getActivity().onBackPressed();
            }
        });
        updateCallerView();
        updatePassengerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super. A destroy that is not part of a configuration change finishes its activity.
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    private void updateCallerView() {
        // The settings come back from the executor call for this modal's customerType. If they,
        // their contactSettings or its tag are missing or empty, the title keeps its text from the
        // layout.
        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        if (bookingSettings != null &&
                bookingSettings.contactSettings != null &&
                StringUtils.isNotEmpty(bookingSettings.contactSettings.tag)) {
            callerTitleTextView.setText(bookingSettings.contactSettings.tag);
        }

        // Each contact field shows only when the contact exists and that field is non-empty,
        // otherwise it is GONE, so a null contact hides all three.
        if (bookingDetails.contact != null && StringUtils.isNotEmpty(bookingDetails.contact.name)) {
            callerNameTextView.setVisibility(View.VISIBLE);
            callerNameTextView.setText(bookingDetails.contact.name);
        } else {
            callerNameTextView.setVisibility(View.GONE);
        }

        if (bookingDetails.contact != null && StringUtils.isNotEmpty(bookingDetails.contact.phone)) {
            callerPhoneTextView.setVisibility(View.VISIBLE);
            // The number is formatted first, and the formatted value is then expanded by
            // getFullNumber before display.
            String phone = PhoneNumberUtils.getFormattedValue(bookingDetails.contact.phone);
            phone = PhoneNumberUtils.getFullNumber(phone);
            callerPhoneTextView.setText(phone);
        } else {
            callerPhoneTextView.setVisibility(View.GONE);
        }

        if (bookingDetails.contact != null && StringUtils.isNotEmpty(bookingDetails.contact.email)) {
            callerEmailTextView.setVisibility(View.VISIBLE);
            callerEmailTextView.setText(bookingDetails.contact.email);
        } else {
            callerEmailTextView.setVisibility(View.GONE);
        }
    }

    private void updatePassengerView() {
        // The heading is hidden only when there is neither a non-empty passenger list nor a
        // passenger count. A count with no list shows the heading with no rows under it.
        if (!ArrayUtils.isNotEmpty(bookingDetails.passengers) && bookingDetails.numberOfPassengers == null) {
            passengersTextView.setVisibility(View.GONE);
            return;
        }
        passengersTextView.setVisibility(View.VISIBLE);
        if (ArrayUtils.isNotEmpty(bookingDetails.passengers)) {
            // Rows are appended without clearing passengerListLayout first, so each call adds a
            // full set.
            for (Contact contact : bookingDetails.passengers) {
                TextView passenger = (TextView) View.inflate(getActivity(), R.layout.layout__item_passenger, null);

                passenger.setText(contact.name);
                passengerListLayout.addView(passenger);
                // The row is inflated with no parent and gets its params from addView.
                // LinearLayout's params extend MarginLayoutParams, so the cast holds.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) passenger.getLayoutParams();
                // Adds 4 dp above and below each row, converted to pixels.
                params.topMargin = AppUtils.dpToPx(4);
                params.bottomMargin = AppUtils.dpToPx(4);
                passenger.setLayoutParams(params);
            }
        }
    }
}
