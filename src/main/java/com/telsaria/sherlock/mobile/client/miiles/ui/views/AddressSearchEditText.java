/*
 * A search bar layout that inflates either an editable field or a read-only text view, tints its
 * background and search icon by customer type, and passes the query to an OnPerformSearchListener.
 * In editable mode the listener fires on every text change and also on the keyboard's search
 * action, which also hides the keyboard. The context-only constructor does not call init, so the
 * child views stay null until init runs, and setText relies on them.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

public class AddressSearchEditText extends LinearLayout {

    protected TextView addressTextView;
    protected ImageView searchImageView;
    protected CustomerType customerType;
    /**
     * Chooses both the inflated layout and whether the search listeners are attached.
     */
    protected boolean editable;

    private OnPerformSearchListener onPerformSearchListener;

    /**
     * Skips init, so customerType stays null; if init is called later, it picks the corporate
     * background.
     */
    public AddressSearchEditText(Context context) {
        super(context);
        this.editable = true;
    }

    public AddressSearchEditText(Context context, CustomerType customerType, boolean editable) {
        super(context);

        this.customerType = customerType;
        this.editable = editable;

        // Not called in the layout editor preview, so nothing is inflated there.
        if (!isInEditMode()) {
            init();
        }

    }

    public void init() {
        View.inflate(getContext(), (editable ? R.layout.layout__address_search_edit_text : R.layout.layout__address_search_text_view), this);
        addressTextView = (TextView) findViewById((editable ? R.id.addressSearchView_addressEditTextView : R.id.addressSearchView_addressTextView));
        searchImageView = (ImageView) findViewById(R.id.addressSearchView_searchImageView);

        UiHelper.changeTextViewCursorColor(addressTextView);

        // Any value other than RETAIL, null included, gets the corporate background.
        setBackgroundResource((customerType == CustomerType.RETAIL ?
                R.drawable.shape__search_address_edit_text_individual_bg
                :
                R.drawable.shape__search_address_edit_text_corporate_bg));

        // findViewById returns null when the inflated layout has no such icon, so the tint is
        // applied only when the icon exists.
        if (searchImageView != null) {
            searchImageView.setColorFilter(UiHelper.getCustomerTypePlainColor(customerType));
        }

        if (editable) {
            addressTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (onPerformSearchListener != null) {
                            onPerformSearchListener.onPerformSearch(addressTextView.getText().toString());
                        }

                        UiHelper.hideKeyboard(addressTextView);

                        // Returning true consumes the search action; any other action returns
                        // false and keeps its default handling.
                        return true;
                    }
                    return false;
                }
            });

            addressTextView.addTextChangedListener(new TextChangedAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Fires on every edit, so a search runs as the user types; an editable setText
                    // also triggers it.
                    if (onPerformSearchListener != null) {
                        onPerformSearchListener.onPerformSearch(addressTextView.getText().toString());
                    }
                }
            });
        }
    }

    public void setText(String text) {
        // Null or empty text leaves the current text as it is.
        if (StringUtils.isNotEmpty(text)) {
            addressTextView.setText(text);

            // Moves the cursor to the end. The cast holds only for the editable layout.
            if (editable) {
                ((EditText)addressTextView).setSelection(text.length());
            }
        }
    }

    /**
     * Passing null stops searches from being reported.
     */
    public void setOnPerformSearchListener(OnPerformSearchListener onPerformSearchListener) {
        this.onPerformSearchListener = onPerformSearchListener;
    }

    public interface OnPerformSearchListener {
        void onPerformSearch(String query);
    }
}
