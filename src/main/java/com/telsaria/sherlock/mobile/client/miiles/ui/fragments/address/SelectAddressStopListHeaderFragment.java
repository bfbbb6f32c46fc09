/*
 * Shows the search header of an address-selection screen, with an address field whose text drives
 * a search and a note field for the stop. onCreate reads the customer type from the hosting
 * activity's intent, and onCreateView and initViews use it to choose colours and backgrounds.
 * initViews then prefills the fields from whichever intent extras are present. updateViews
 * registers the hosting activity as the search listener, so that activity must implement
 * OnPerformSearchListener or the cast fails. onActivityPostCreate attaches the listeners that turn
 * the search key and every text edit into onPerformSearch calls.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;

public class SelectAddressStopListHeaderFragment extends ChinaFragment {

    @FindView
    protected CustomFontEditText addressEditTextView;
    @FindView
    protected CustomFontEditText stopNoteEditTextView;

    /**
     * Read once in onCreate from the CUSTOMER_TYPE extra, and null when that extra is missing.
     */
    private CustomerType customerType;
    /**
     * Assigned by updateViews; both search listeners skip the call while it is null.
     */
    private SelectAddressStopListHeaderFragment.OnPerformSearchListener onPerformSearchListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment__select_address_stop_list_header, container, false);
        rootView.setBackgroundColor(UiHelper.getCustomerTypePrimaryColor(this.customerType));
        return rootView;
    }

    @Override
    public void initViews() {
        super.initViews();
        UiHelper.changeTextViewCursorColor(addressEditTextView);
        UiHelper.changeTextViewCursorColor(stopNoteEditTextView);
        // Only RETAIL gets the individual background; every other value, null included, gets the
        // corporate one.
        addressEditTextView.setBackgroundResource(this.customerType == CustomerType.RETAIL ?
                R.drawable.shape__search_address_edit_text_individual_bg
                : R.drawable.shape__search_address_edit_text_corporate_bg);
        stopNoteEditTextView.setBackgroundResource(this.customerType == CustomerType.RETAIL ?
                R.drawable.shape__search_address_edit_text_individual_bg
                : R.drawable.shape__search_address_edit_text_corporate_bg);

        Activity activity = getActivity();

        // A job context takes precedence over a stop list, and a stop list over a pickup address.
        // A job context with EDIT_STOP_POSITION shows that stop's address and notes. A job context
        // alone, or a stop list, leaves both fields empty. Otherwise the pickup address is shown,
        // or the field is cleared when that extra is absent.
        if (activity.getIntent().hasExtra("JOB_CONTEXT")) {
            if (activity.getIntent().hasExtra("EDIT_STOP_POSITION")) {
                JobContext jobContext = (JobContext) activity.getIntent().getSerializableExtra("JOB_CONTEXT");
                // The default 0 never applies because the extra was checked above; the position
                // must index into jobContext.stops or get throws.
                int stopPosition = activity.getIntent().getIntExtra("EDIT_STOP_POSITION", 0);
                Stop stop = jobContext.stops.get(stopPosition);
                updateViews(stop.address, stop.notes);
            } else {
                updateViews(null, null);
            }
        } else if (activity.getIntent().hasExtra("JOB_STOP_LIST")) {
            @SuppressWarnings("unchecked")
            ArrayList<Stop> stops = (ArrayList<Stop>) activity.getIntent().getSerializableExtra("JOB_STOP_LIST");
            updateViews(null, null);
        } else {
            Address pickUpAddress = (Address) getActivity().getIntent().getSerializableExtra("PICKUP_ADDRESS");
            updateViews(pickUpAddress, null);
        }
    }

    public void onActivityPostCreate() {
        addressEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true, after searching with the
                // whole field text and hiding the keyboard. Other actions return false, so normal
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (onPerformSearchListener != null) {
                        onPerformSearchListener.onPerformSearch(addressEditTextView.getText().toString());
                    }
                    UiHelper.hideKeyboard(addressEditTextView);
                    return true;
                }
                return false;
            }
        });
        // Every edit searches with the full current text, including text set later by updateViews
        // or pasteTextInSearchView.
        addressEditTextView.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (onPerformSearchListener != null) {
                    onPerformSearchListener.onPerformSearch(addressEditTextView.getText().toString());
                }
            }
        });
    }

    /**
     * A FavouriteAddress with a non-empty favouriteName shows that name, any other address shows
     * its caption, and null clears the field. The note field is written only for a non-empty
     * stopNote, so null keeps any earlier note.
     */
    public void updateViews(@Nullable Address address, String stopNote) {
        if (address == null) {
            addressEditTextView.setText(null);
        } else {
            if (address instanceof FavouriteAddress) {
                FavouriteAddress favouriteAddress = (FavouriteAddress) address;
                if (StringUtils.isNotEmpty(favouriteAddress.favouriteName)) {
                    addressEditTextView.setText(favouriteAddress.favouriteName);
                } else {
                    addressEditTextView.setText(address.getCaption());
                }
            } else {
                addressEditTextView.setText(address.getCaption());
            }
        }

        if (StringUtils.isNotEmpty(stopNote)) {
            stopNoteEditTextView.setText(stopNote);
        }

        // Throws ClassCastException unless the hosting activity implements
        // OnPerformSearchListener.
        setOnPerformSearchListener((OnPerformSearchListener) getActivity());
    }

    public void pasteTextInSearchView(String searchText) {
        addressEditTextView.setText(searchText);
    }

    public String getDriverNotes() {
        return stopNoteEditTextView.getText().toString();
    }

    public void setOnPerformSearchListener(OnPerformSearchListener onPerformSearchListener) {
        this.onPerformSearchListener = onPerformSearchListener;
    }

    public interface OnPerformSearchListener {

        void onPerformSearch(String searchText);
    }
}
