/*
 * Drives the drawer menu that shows the active customer account (retail or corporate) and opens
 * order history, account info, payment, discounts and customer service, or switches accounts. The
 * chosen account type lives as the tag of profileTypeTextView: selectAccount writes it, and
 * getSelectedAccountType reads it back for every click and for the discounts check. After the
 * first layout, updateLoginIndicators restores the last active account if a login exists. Screens
 * opened for a result go through the overridden startActivityForResult, so their results go to the
 * host activity. That activity must implement OnChangeCustomerTypeListener.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class NavigationMenuFragment extends ChinaFragment {

    /**
     * Implemented by the host activity, which selectAccount casts to this type so it can tell the
     * activity which account became active.
     */
    public interface OnChangeCustomerTypeListener {
        void onChangeCustomerType(CustomerType customerType);
    }

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected SharedPreferences prefs;

    /**
     * The views below are bound by id through the fragment's metacode before initViews uses them.
     */
    @FindView
    protected TextView customerServiceTextView;
    @FindView
    protected TextView myOrdersTextView;
    @FindView
    protected TextView switchAccountTextView;
    @FindView
    protected TextView discountsTextView;
    @FindView
    protected TextView profileTypeTextView;
    @FindView
    protected TextView profileNameTextView;
    @FindView
    protected LinearLayout switchAccountLayout;
    @FindView
    protected TextView paymentTextView;

    /**
     * Injected as classes rather than fixed types, so the scope decides which subclass each menu
     * entry launches.
     */
    @Inject
    protected Class<? extends ProfilePaymentTypeActivity> profilePaymentTypeActivityClass;
    @Inject
    protected Class<? extends ProfileDiscountsActivity> discountsActivityClass;
    @Inject
    protected Class<? extends AccountInfoActivity> accountInfoActivityClass;
    @Inject
    protected Class<? extends LoginIndividualActivity> loginIndividualActivityClass;
    @Inject
    protected Class<? extends LoginCorporateActivity> loginCorporateActivityClass;
    @Inject
    protected Class<? extends CustomerServiceActivity> customerServiceActivityClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__main_navigation_menu, container, false);
    }


    /**
     * Wires every menu entry. Each click handler reads the current account from the profile tag,
     * so the type passed on is the one selected at click time, not at setup time.
     */
    @Override
    public void initViews() {
        super.initViews();

        // The login state is restored only after the first layout, and only once. The listener
        // removes itself so later layout passes don't re-run selectAccount and rewrite the
        // preferences.
        profileTypeTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateLoginIndicators();
                profileTypeTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        profileTypeTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Profile layout button click");

                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                intent.setClass(getActivity(), accountInfoActivityClass);
                // Code C.requests.PROFILE_INFO_ACTIVITY is also used by both login screens in switchAccount, so the host handles
                // their results together. This goes through the override below, so the result
                // reaches the activity, not this fragment.
                NavigationMenuFragment.this.startActivityForResult(intent, C.requests.PROFILE_INFO_ACTIVITY);
            }
        });

        // Started without a request code, so no result comes back. The slide-in-from-left
        // transition is played by hand here, because only the overridden startActivityForResult
        // plays it automatically.
        myOrdersTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar my orders button click");

                Intent intent = new Intent(getActivity(), HistoryListActivity.class);
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(getActivity());
            }
        });

        // Uses a separate request code, so the host can tell a payment result apart from the
        // profile and login results.
        paymentTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                intent.setClass(getActivity(), profilePaymentTypeActivityClass);
                NavigationMenuFragment.this.startActivityForResult(intent, C.requests.PROFILE_PAYMENT_ACTIVITY);
            }
        });

        discountsTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Discounts layout click");

                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                intent.setClass(getActivity(), discountsActivityClass);
                NavigationMenuFragment.this.startActivityForResult(intent, C.requests.PROFILE_DISCOUNT_ACTIVITY);
            }
        });

        customerServiceTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Service time layout click");

                Intent intent = new Intent(getActivity(), customerServiceActivityClass);
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(getActivity());
            }
        });

        // If no account was ever selected, the tag is null. null == RETAIL is false, so the first
        // tap switches to RETAIL and may open the individual login.
        switchAccountLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Switch account button click");

                // switch account to opposite
                CustomerType customerType = getSelectedAccountType() == CustomerType.RETAIL ? CustomerType.CORPORATE : CustomerType.RETAIL;
                switchAccount(customerType);
            }
        });
    }

    /**
     * Does nothing when no one is logged in, so the tag stays null and the switch text keeps its
     * layout default.
     */
    public void updateLoginIndicators() {
        if (ProfileUtils.checkAlreadyLogin()) {
            CustomerType customerType = ProfileUtils.getLastActiveCustomerType();
            selectAccount(customerType, false);
        }
    }

    /**
     * The order matters. The tag must be set before updateDiscountsViewVisibility, because
     * isDiscountAvailable reads the type back from that tag. customerType must not be null, since
     * getId() is called on it at once. If the host activity doesn't implement
     * OnChangeCustomerTypeListener, the cast throws ClassCastException.
     */
    public void selectAccount(final CustomerType customerType, boolean animated) {
        prefs.edit().putString("CURRENT_REALMS_CUSTOMER_TYPE", customerType.getId()).apply();
        ((OnChangeCustomerTypeListener) getActivity()).onChangeCustomerType(customerType);
        prefs.edit().putString("LOGGED_IN_LAST_ACTIVE", customerType.getId()).apply();
        profileTypeTextView.setTag(customerType);
        updateDiscountsViewVisibility();

        // A type that is neither CORPORATE nor RETAIL leaves both the profile label and the
        // greeting unchanged. The greeting falls back to an empty name when the matching
        // preference is missing.
        if (customerType == CustomerType.CORPORATE) {
            profileTypeTextView.setText(R.string.drawerMenuItem_corporateAccount);
            profileNameTextView.setText(getResources().getString(R.string.drawerMenuItem_userGreeting, prefs.getString("PRIORITY_ACCOUNT_NAME", "")));
        } else if (customerType == CustomerType.RETAIL) {
            profileTypeTextView.setText(R.string.drawerMenuItem_individualAccount);
            profileNameTextView.setText(getResources().getString(R.string.drawerMenuItem_userGreeting, prefs.getString("INDIVIDUAL_PROFILE_NAME", "")));
        }

        // The animated path slides the switch label 50dp to the right over 350 ms and swaps its
        // text when that slide ends. It then slides the label back to 0 over another 350 ms, so
        // the text never changes while it is in view.
        if (animated) {
            switchAccountTextView.setTranslationX(0);
            switchAccountTextView.animate()
                    .translationX(AppUtils.dpToPx(50))
                    .setDuration(350)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            switchAccountTextView.setText(customerType == CustomerType.RETAIL ?
                                    R.string.drawerMenuItem_switchCorporateAccount
                                    :
                                    R.string.drawerMenuItem_switchIndividualAccount);
                            // ViewPropertyAnimator keeps its listener for later animations, so the
                            // listener is cleared here. Without that, the return slide would fire
                            // onAnimationEnd again and loop forever.
                            switchAccountTextView
                                    .animate()
                                    .translationX(0)
                                    .setDuration(350)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setListener(null)
                                    .start();
                        }
                    })
                    .start();
        } else {
            // The label always offers the opposite account. For example, RETAIL shows the
            // switch-to-corporate text, and any other type shows the switch-to-individual text.
            switchAccountTextView.setText(customerType == CustomerType.RETAIL ?
                    R.string.drawerMenuItem_switchCorporateAccount
                    :
                    R.string.drawerMenuItem_switchIndividualAccount);

        }
    }

    /**
     * Selects the target account directly when it already has a login. Otherwise it opens the
     * matching login screen, and the host handles that screen's result. The override plays the
     * slide-from-left transition first, and then startActivityInUp is called for these login
     * screens.
     */
    public void switchAccount(CustomerType customerType) {
        if (customerType == CustomerType.RETAIL) {
            if (!ProfileUtils.checkRetailLogin()) {
                Logger.INSTANCE.i("switchAccount: login individual");

                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
                intent.setClass(getActivity(), loginIndividualActivityClass);
                startActivityForResult(intent, C.requests.PROFILE_INFO_ACTIVITY);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            } else {
                selectAccount(CustomerType.RETAIL, true);
            }
        } else {
            if (!ProfileUtils.checkCorporateLogin()) {
                Logger.INSTANCE.i("switchAccount: login corporate");

                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.setClass(getActivity(), loginCorporateActivityClass);
                startActivityForResult(intent, C.requests.PROFILE_INFO_ACTIVITY);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            } else {
                selectAccount(CustomerType.CORPORATE, true);
            }
        }
    }

    /**
     * Sends the request through the host activity rather than the fragment, so onActivityResult
     * arrives at the activity. Every call, including those from switchAccount, also plays the
     * slide-from-left transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
        ActivityAnimationUtils.startActivityInLeft(getActivity());
    }

    /**
     * Returns null until selectAccount has run at least once.
     */
    public CustomerType getSelectedAccountType() {
        return (CustomerType) profileTypeTextView.getTag();
    }

    private void updateDiscountsViewVisibility() {
        if (isDiscountAvailable()) {
            discountsTextView.setVisibility(View.VISIBLE);
        } else {
            discountsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * && binds tighter than ||, so the check reads (RETAIL and referral enabled) or loyalty cards
     * used or vouchers used. For example, a CORPORATE account with vouchersUsed true gets true.
     * RETAIL gets true when the referral preference is absent, because it defaults to true.
     * Missing settings or discount settings give false, which hides the entry.
     */
    private boolean isDiscountAvailable() {
        CustomerType customerType = getSelectedAccountType();
        BookingSettings settings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        if (settings != null && settings.discountSettings != null) {
            DiscountSettings discountSettings = settings.discountSettings;

            return customerType == CustomerType.RETAIL && prefs.getBoolean("REFERRAL_PROGRAM_ENABLED", true) ||
                    discountSettings.loyaltyCardsUsed || discountSettings.vouchersUsed;
        }

        return false;
    }

}
