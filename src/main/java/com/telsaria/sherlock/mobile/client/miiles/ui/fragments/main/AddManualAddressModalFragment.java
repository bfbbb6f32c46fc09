/*
 * A modal screen where the user types an address by hand, either for pickup or for drop-off
 * depending on the search type given to newInstance. The search type chooses the message and hint
 * strings. Confirming runs through onPositiveButtonClick, from the positive button or the
 * keyboard's Done action. Non-blank text is handed back to the host activity as a RESULT_OK
 * intent, together with the caller's bundle and the search type, and the screen is then closed
 * with a back press. searchType and data are kept across state save and restore by the matching
 * metacode class. The views are bound there too.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class AddManualAddressModalFragment extends BaseSubmitModalFragment {

    @FindView
    protected CustomFontEditText editText;
    @FindView
    protected CustomFontTextView addressTextView;
    @FindView
    protected CustomFontTextView addressHintTextView;

    @Retain
    protected AddressSearchType searchType;
    @Retain
    protected Bundle data;

    public static AddManualAddressModalFragment newInstance(CustomerType customerType, AddressSearchType searchType, Bundle bundle) {
        final AddManualAddressModalFragment fragment = new AddManualAddressModalFragment();
        fragment.customerType = customerType;
        fragment.searchType = searchType;
        fragment.data = bundle;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both choices treat every search type other than PICKUP as drop-off.
        addressTextView.setText(searchType == AddressSearchType.PICKUP ? R.string.mainActivity_addManualAddressDialog_pickUpMsg : R.string.mainActivity_addManualAddressDialog_dropOffMsg);
        addressHintTextView.setText(searchType == AddressSearchType.PICKUP ? R.string.mainActivity_addManualAddressDialog_pickUpHint : R.string.mainActivity_addManualAddressDialog_dropOffHint);

        editText.setCustomerType(customerType);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the soft keyboard confirms exactly like the positive button; returning
                // true consumes the action, and any other action returns false so default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPositiveButtonClick();
                    return true;
                }

                return false;
            }
        });
        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar button: back click");
                // Routes through this class's onNegativeButtonClick so the keyboard is hidden
                // before the base class handles the close.
                AddManualAddressModalFragment.this.onNegativeButtonClick();
            }
        });
        setToolbarLeftButtonFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting delays focus and the keyboard until the edit text's queued work runs, rather
        // than asking during onResume itself.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                UiHelper.showKeyboard(editText);
            }
        });
    }

    @Override
    public String getTitleText() {
        return getString(R.string.mainActivity_addManualAddressDialog_title);
    }

    @Override
    public void onPositiveButtonClick() {
        String enteredText = editText.getText().toString();
        // Blank input keeps the modal open and only plays the error animation on the edit text;
        // nothing is returned.
        if (StringUtils.isBlank(enteredText)) {
            Logger.INSTANCE.d("Manual address confirmation error");
            UiHelper.startErrorEditTextAnimation(editText, editText);
        } else {
            Logger.INSTANCE.d("Manual address confirmed: back with result - OK");
            UiHelper.hideKeyboard(editText);

            Intent intent = new Intent();
            // The receiver must read these exact keys; the text goes back untrimmed, so "  Main St
            // " arrives with its spaces.
            intent.putExtra("TEXT", enteredText);
            intent.putExtra("data", data);
            intent.putExtra("ADDRESS_TYPE", searchType);
            // The result is set before the back press, so it is already on the activity whatever
            // that press closes.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onNegativeButtonClick() {
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_add_manual_address;
    }
}
