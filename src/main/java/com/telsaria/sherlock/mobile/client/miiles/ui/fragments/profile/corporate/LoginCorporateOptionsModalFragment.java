/*
 * Shows a searchable list of values for one corporate login field and returns the chosen text as
 * the host activity's result. The caller field lists contacts and any other field lists plain
 * option strings; the same key test picks both the adapter and its data. Every change to the typed
 * text filters the adapter, and when free values are allowed a create row for that text is kept at
 * index 2 of baseLayout. A row tap, the done key or the create row returns the choice, and
 * destroying the fragment ends the host activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.LoginField;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class LoginCorporateOptionsModalFragment extends BaseRecyclerFragment implements SearchToolbarView.OnQueryTextListener {

    /**
     * Delay in milliseconds before onResume focuses the search box and shows the keyboard.
     */
    private final long KEYBOARD_DELAY = 300;

    @FindView
    protected LinearLayout baseLayout;

    @FindView
    protected CustomFontEditText searchEditText;

    @FindView
    protected CustomFontTextView cancelButton;

    /**
     * Set by newInstance and dereferenced throughout without null checks. mustBeInList switches
     * between search-only and free entry, and key switches between contacts and option strings.
     */
    @Retain
    protected LoginField loginField;

    /**
     * Fixed to CORPORATE; it colours the search field, the progress wheel and the empty image.
     */
    private CustomerType customerType = CustomerType.CORPORATE;

    public static LoginCorporateOptionsModalFragment newInstance(LoginField loginField) {
        LoginCorporateOptionsModalFragment fragment = new LoginCorporateOptionsModalFragment();
        fragment.loginField = loginField;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_login_corporate_options, container, false);
        // The empty view is set only in strict mode; with free entry a non-blank query shows the
        // create row instead.
        if (loginField.mustBeInList) {
            setEmptyView(inflater, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchEditText.setHint(loginField.label);
        searchEditText.setCustomerType(customerType);
        if (loginField.mustBeInList) {
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Search submits only text whose trimmed length is positive, so all spaces are
                // consumed without filtering. Done returns the raw text, even when empty, as the
                // option. Other actions return false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CharSequence query = searchEditText.getText();
                    if (query != null && TextUtils.getTrimmedLength(query) > 0) {
                        onQueryTextSubmit(query.toString());
                    }
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    selectOption(searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Each keystroke filters already, so a search submit filters again with the same text.
        searchEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onQueryTextChange(s.toString());
            }
        });
        cancelButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Cancel button click: back");
                UiHelper.hideKeyboard(searchEditText);
                getActivity().onBackPressed();
            }
        });

        ProgressWheel listProgressBar = view.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        listProgressBar.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));

        // The data type must match the adapter that initAdapter builds with the same key test:
        // Contact entities for CALLER, strings otherwise.
        if (loginField.key == LoginFieldType.CALLER) {
            ((BaseFilterAdapter) adapter).setData(loginField.contacts);
        } else {
            ((BaseFilterAdapter) adapter).setData(loginField.options);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In touch mode, requestFocus succeeds only on a view that is focusable in touch mode, so
        // the flag is set just long enough to take focus and then cleared.
        searchEditText.postDelayed(() -> {
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                searchEditText.setFocusableInTouchMode(false);
                UiHelper.showKeyboard(searchEditText);
            }, KEYBOARD_DELAY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment finishes the host activity, unless it is recreated for a
        // configuration change.
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        // The caller adapter returns the contact's name, which LoginCorporateCallerFragment
        // matches back to a contact; the other adapter returns the option string itself.
        if (loginField.key == LoginFieldType.CALLER) {
            return new CorporateLoginCallerOptionsAdapter(new OnListItemSelectedListener<WrappedEntity<Contact>>() {
                @Override
                public void onItemSelected(WrappedEntity<Contact> entity) {
                    Logger.INSTANCE.d("Option selected: back with result - OK");
                    selectOption(entity.entity.name);
                }
            });
        } else {
            return new CorporateLoginOptionsAdapter(new OnListItemSelectedListener<WrappedEntity<String>>() {
                @Override
                public void onItemSelected(WrappedEntity<String> entity) {
                    Logger.INSTANCE.d("Option selected: back with result - OK");
                    selectOption(entity.entity);
                }
            });
        }
    }

    /**
     * Every selection path ends here. It sets RESULT_OK with the option under the key that
     * LoginCorporateCallerFragment reads for request code C.requests.LOGIN_OPTIONS, then goes back.
     */
    private void selectOption(String option) {
        Logger.INSTANCE.i("selectOption: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("LOGIN_OPTION", option);
        // The result must be set before leaving so that it is in place when the activity finishes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    public String getEmptyText() {
        // Caller fields get their own empty message, and every other field gets the generic one.
        if (loginField.key == LoginFieldType.CALLER) {
            return getString(R.string.loginCorporateActivity_callerSearchEmptyMessage);
        }
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View emptyContainer) {
        super.setEmptyImage(emptyContainer);
        ImageView addressImageView = emptyContainer.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        addressImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onQueryTextSubmit(String query) {
        searchByText(query);
    }

    @Override
    public void onQueryTextChange(String query) {
        searchByText(query);

        // The create row exists only in free-entry mode.
        if (!loginField.mustBeInList) {
            manageNewOptionCreatedLayout(query);
        }
    }

    /**
     * After filtering, the list scrolls back to its first item so the top matches are in view.
     */
    private void searchByText(String query) {
        ((BaseFilterAdapter) adapter).filter(query);
        recyclerView.smoothScrollToPosition(0);
    }

    private void manageNewOptionCreatedLayout(String query) {
        if (StringUtils.isNotBlank(query)) {
            LinearLayout newOptionLayout;

            // The child count tracks the create row. Three children means there is no row yet, so
            // one is inflated and inserted at index 2; otherwise the row already at index 2 is
            // reused. Example: typing "a" takes 3 to 4, more typing reuses the row, and clearing
            // the text takes 4 back to 3.
            if (baseLayout.getChildCount() == 3) {
                newOptionLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout__create_new_corporate_login_option, null);
                baseLayout.addView(newOptionLayout, 2);
            } else {
                newOptionLayout = (LinearLayout) baseLayout.getChildAt(2);
            }

            TextView newOptionTextView = newOptionLayout.findViewById(R.id.optionItem_nameTextView);
            // The wording depends on how many items remain after filtering: one string offers to
            // create or choose, the other offers only to create. Both are given the lowercased
            // label and the query.
            newOptionTextView.setText(getString(adapter.getItemCount() > 0
                            ? R.string.loginCorporateActivity_tapToCreateNewOptionOrChoose
                            : R.string.loginCorporateActivity_tapToCreateNewOption,
                    loginField.label.toLowerCase(), query));
            // The listener is replaced on every change so that it captures the latest query.
            newOptionLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("New option layout click: back with result - OK");
                    selectOption(query);
                }
            });
        } else if (baseLayout.getChildCount() == 4) {
            baseLayout.removeViewAt(2);
        }
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

}
