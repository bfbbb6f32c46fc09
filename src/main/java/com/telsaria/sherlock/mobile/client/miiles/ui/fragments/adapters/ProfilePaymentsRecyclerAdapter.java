/*
 * Shows a profile's payment types as list rows and keeps the chosen payment in SharedPreferences.
 * The stored values are a payment type code, a credit card id and a PayPal account id, each under
 * a key tied to the customer type. A row is bound in one of three ways: a plain row with its own
 * radio button, or a credit card or PayPal group that lists the saved cards or accounts, each with
 * a radio button, a swipe-out remove button and an add link. Every selection goes through
 * checkRadioButton, which keeps one checked radio across the whole list, stores the code and tells
 * the listener. Add and remove clicks record the touched payment type in
 * currentChangedProfilePayment, which the public update and on-delete methods later read, so those
 * calls must follow such a click.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BaseCustomerEntity;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.UUID;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class ProfilePaymentsRecyclerAdapter extends BaseRecyclerAdapter<ProfilePayment> {

    /**
     * Set, together with prefs, by the inject method of ProfilePaymentsRecyclerAdapter_Metacode;
     * used for strings, colors and inflating the nested item views.
     */
    @Inject
    protected Context context;

    /**
     * Holds the remembered selection; every read and write goes through the private prefs helpers
     * below, keyed by customerType.
     */
    @Inject
    protected SharedPreferences prefs;

    /**
     * Callbacks to the hosting screen: the two add clicks, every selection made through
     * checkRadioButton, and remove clicks carrying the card or account to delete.
     */
    public interface OnPaymentItemChangeListener {
        void onAddCreditCardClick();
        void onAddPayPalAccountClick();
        void onPaymentTypeSelected(String paymentTypeCode);
        void onPaymentTypeDeleted(BaseCustomerEntity baseCustomerEntity);
    }

    /**
     * Holds the views of one payment type row; the annotated fields are filled by
     * ProfilePaymentsRecyclerAdapter_ProfilePaymentViewHolder_Metacode from the row layout.
     */
    public static class ProfilePaymentViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {
        @FindView
        RelativeLayout addPaymentLayout;

        @FindView
        CustomFontTextView addPaymentTextView;

        @FindView
        CustomFontTextView paymentTitleTextView;

        @FindView
        LinearLayout paymentItemsLayout;

        @FindView
        CustomFontRadioButton paymentRadioButton;


        public ProfilePaymentViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnPaymentItemChangeListener onPaymentItemChangeListener;
    private CustomerType customerType;
    /**
     * The one radio button currently checked across all rows and nested items; checkRadioButton
     * unchecks it before checking another.
     */
    private CustomFontRadioButton currentRadioButton;

    private SwipeLayout currentOpenedSwipeLayout;
    /**
     * Shared by every nested item's SwipeLayout, so opening one closes the one left open before
     * and at most one remove button shows at a time.
     */
    private SimpleSwipeListener swipeListener = new SimpleSwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {
            // Starting to open the layout that is already open does not close it.
            if (currentOpenedSwipeLayout != null && !currentOpenedSwipeLayout.equals(swipeLayout)) {
                currentOpenedSwipeLayout.close(true);
            }
            currentOpenedSwipeLayout = swipeLayout;
        }
    };

    /**
     * Payment type whose add or remove link was last clicked; null until then, and read by
     * updateCreditCardPrefs, updatePayPalAccountPrefs and both on-delete checks.
     */
    private ProfilePayment currentChangedProfilePayment;
    /**
     * Null until setCreditCardSettings is called.
     */
    private CreditCardSettings creditCardSettings;

    public ProfilePaymentsRecyclerAdapter(CustomerType customerType, OnPaymentItemChangeListener listener) {
        // Starts with an empty list; rows appear once the base adapter's data is filled.
        super(new ArrayList<ProfilePayment>(), false, false);
        this.customerType = customerType;
        this.onPaymentItemChangeListener = listener;
    }

    @Override
    public ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the layout params fit the list while
        // the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_payment_type, parent, false);
        return new ProfilePaymentViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder holder, int position, int adapterPosition) {
        UiHelper.getCustomerTypePrimaryColor(customerType);

        final ProfilePaymentViewHolder itemViewHolder = (ProfilePaymentViewHolder) holder;
        final ProfilePayment profilePayment = data.get(position);

        // The CREDIT_CARD code gets a localized title; any other code shows the name carried by
        // its payment type.
        switch (profilePayment.paymentType.code) {
            case "CREDIT_CARD":
                itemViewHolder.paymentTitleTextView
                        .setText(context.getResources().getText(R.string.ProfilePaymentTypeActivity_creditCard));
                break;
            default:
                itemViewHolder.paymentTitleTextView.setText(profilePayment.paymentType.name);
        }

        // creditCardSettings is read only when the type offers cards. With EPP_ALL a card type is
        // bound as a PayPal row if its code is a PayPal code, otherwise as a plain radio row.
        if (profilePayment.paymentType.creditCardsAvailable
                && creditCardSettings.creditCardType != CreditCardType.EPP_ALL) {
            bindCreditCardPayment(itemViewHolder, profilePayment);

        } else if (AppUtils.isPayPalPayment(profilePayment.paymentType.code)) {
            bindPayPalPayment(itemViewHolder, profilePayment);

        } else {
            bindSimplePayment(itemViewHolder, profilePayment);
        }
    }

    private void bindSimplePayment(final ProfilePaymentViewHolder itemViewHolder, final ProfilePayment profilePayment) {
        // Holders are recycled between row kinds, so this resets what a card or PayPal binding may
        // have left: background, add link, nested items and radio visibility.
        itemViewHolder.itemView.setBackgroundResource(R.drawable.selector__clickable_layout);

        itemViewHolder.addPaymentLayout.setVisibility(View.GONE);
        itemViewHolder.paymentItemsLayout.removeAllViews();

        itemViewHolder.paymentRadioButton.setCustomerType(customerType);
        itemViewHolder.paymentRadioButton.setVisibility(View.VISIBLE);

        // Checks the radio only when the remembered code equals this type's code; otherwise a
        // recycled radio is explicitly unchecked.
        if (StringUtils.isNotEmpty(getPrefsPaymentCode())
                && getPrefsPaymentCode().equals(profilePayment.paymentType.code)) {
            checkRadioButton(profilePayment, itemViewHolder.paymentRadioButton);
        } else {
            itemViewHolder.paymentRadioButton.setChecked(false);
        }

        OnOneClickAdapter listener = new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                // Picking a plain type also forgets any remembered card and PayPal account, since
                // this type uses neither.
                checkRadioButton(profilePayment, itemViewHolder.paymentRadioButton);
                removePrefsCreditCard();
                removePrefsPayPalAccount();
            }
        };

        itemViewHolder.paymentRadioButton.setOnClickListener(listener);
        itemViewHolder.itemView.setOnClickListener(listener);
    }

    private void bindCreditCardPayment(final ProfilePaymentViewHolder itemViewHolder, final ProfilePayment profilePayment) {
        // The group header itself is not selectable: its radio is hidden and its click cleared, so
        // selection happens only on the nested items.
        itemViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.clickable_layout_bg));

        itemViewHolder.addPaymentLayout.setVisibility(View.VISIBLE);
        itemViewHolder.paymentRadioButton.setVisibility(View.GONE);
        itemViewHolder.itemView.setOnClickListener(null);

        itemViewHolder.addPaymentTextView.setText(context.getString(R.string.creditCardListFragment_addCreditCardButton));
        itemViewHolder.addPaymentTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                // Recorded before the callback so that updateCreditCardPrefs, called once the card
                // is added, knows which type to remember.
                currentChangedProfilePayment = profilePayment;
                onPaymentItemChangeListener.onAddCreditCardClick();
            }
        });

        // Emptied first because the holder may still hold items from an earlier binding; with no
        // cards only the add link stays.
        itemViewHolder.paymentItemsLayout.removeAllViews();

        if (ArrayUtils.isNotEmpty(profilePayment.creditCards)) {
            for (final ShortCreditCard creditCard : profilePayment.creditCards) {
                itemViewHolder.paymentItemsLayout.addView(createCreditCardView(profilePayment, creditCard));
            }
        }
    }

    private void bindPayPalPayment(final ProfilePaymentViewHolder itemViewHolder, final ProfilePayment profilePayment) {
        itemViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.clickable_layout_bg));

        itemViewHolder.addPaymentLayout.setVisibility(View.VISIBLE);
        itemViewHolder.paymentRadioButton.setVisibility(View.GONE);
        itemViewHolder.itemView.setOnClickListener(null);

        itemViewHolder.addPaymentTextView.setText(context.getString(R.string.payPalAccountListFragment_addAccountButton));
        itemViewHolder.addPaymentTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                // Recorded so that updatePayPalAccountPrefs, called once the account is added,
                // knows which type to remember.
                currentChangedProfilePayment = profilePayment;
                onPaymentItemChangeListener.onAddPayPalAccountClick();
            }
        });

        itemViewHolder.paymentItemsLayout.removeAllViews();

        if (ArrayUtils.isNotEmpty(profilePayment.payPalAccounts)) {
            for (final PayPalAccount payPalAccount : profilePayment.payPalAccounts) {
                itemViewHolder.paymentItemsLayout.addView(createPayPalView(profilePayment, payPalAccount));
            }
        }
    }

    /**
     * Builds one card item; binding it may already write prefs and check it, which also fires
     * onPaymentTypeSelected.
     */
    private View createCreditCardView(final ProfilePayment profilePayment, final ShortCreditCard creditCard) {
        View view = View.inflate(context, R.layout.layout__item_profile_payment, null);

        CustomFontTextView nameTextView = (CustomFontTextView) view.findViewById(R.id.profilePaymentItem_nameTextView);
        nameTextView.setText(creditCard.number);

        final CustomFontRadioButton selectedRadioButton = (CustomFontRadioButton) view.findViewById(R.id.profilePaymentItem_selectedRadioButton);
        selectedRadioButton.setCustomerType(customerType);

        // With a card remembered, only that card under the remembered type is checked. With no
        // card but this type remembered, the first card built is saved and checked; apply updates
        // the in-memory prefs at once, so for cards A and B, A is saved and checked and B then
        // finds A's id and stays unchecked.
        if (getPrefsCreditCardId() != null) {
            if (getPrefsCreditCardId().equals(creditCard.serverEntityId)
                    && getPrefsPaymentCode().equals(profilePayment.paymentType.code)) {
                checkRadioButton(profilePayment, selectedRadioButton);
            }

        } else if (StringUtils.isNotEmpty(getPrefsPaymentCode())
                && getPrefsPaymentCode().equals(profilePayment.paymentType.code)) {
            setPrefsCreditCard(creditCard.serverEntityId);
            checkRadioButton(profilePayment, selectedRadioButton);
        }

        OnOneClickAdapter listener = new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                setPrefsCreditCard(creditCard.serverEntityId);
                // Clearing the PayPal id keeps only one account kind remembered at a time.
                removePrefsPayPalAccount();
                checkRadioButton(profilePayment, selectedRadioButton);
            }
        };

        selectedRadioButton.setOnClickListener(listener);

        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.profilePaymentItem_contentLayout);
        contentLayout.setOnClickListener(listener);

        LinearLayout removeButton = (LinearLayout) view.findViewById(R.id.profilePaymentItem_removeButton);
        removeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                currentChangedProfilePayment = profilePayment;
                // Passes the card itself as the entity to delete; the remembered card id is
                // handled afterwards by checkPrefsCreditCardOnDelete.
                onPaymentItemChangeListener.onPaymentTypeDeleted(creditCard);
            }
        });

        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.viewHolder_swipeLayout);
        // Joins the shared listener so this item follows the one-open-at-a-time rule.
        swipeLayout.addSwipeListener(swipeListener);

        return view;
    }

    /**
     * Mirrors createCreditCardView for a PayPal account, shown by its name and remembered under
     * the PayPal key.
     */
    private LinearLayout createPayPalView(final ProfilePayment profilePayment, final PayPalAccount payPalAccount) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout__item_profile_payment, null);

        CustomFontTextView nameTextView = (CustomFontTextView) view.findViewById(R.id.profilePaymentItem_nameTextView);
        nameTextView.setText(payPalAccount.name);

        final CustomFontRadioButton selectedRadioButton = (CustomFontRadioButton) view.findViewById(R.id.profilePaymentItem_selectedRadioButton);
        selectedRadioButton.setCustomerType(customerType);

        // Same rule as for cards: a remembered account must match both id and type, and without
        // one the first account of the remembered type is saved and checked.
        if (getPrefsPayPalAccountId() != null) {
            if (getPrefsPayPalAccountId().equals(payPalAccount.serverEntityId)
                    && getPrefsPaymentCode().equals(profilePayment.paymentType.code)) {
                checkRadioButton(profilePayment, selectedRadioButton);
            }

        } else if (StringUtils.isNotEmpty(getPrefsPaymentCode())
                && getPrefsPaymentCode().equals(profilePayment.paymentType.code)) {
            setPrefsPayPalAccount(payPalAccount.serverEntityId);
            checkRadioButton(profilePayment, selectedRadioButton);
        }

        OnOneClickAdapter listener = new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                setPrefsPayPalAccount(payPalAccount.serverEntityId);
                // Clearing the card id keeps only one account kind remembered at a time.
                removePrefsCreditCard();
                checkRadioButton(profilePayment, selectedRadioButton);
            }
        };

        selectedRadioButton.setOnClickListener(listener);

        LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.profilePaymentItem_contentLayout);
        itemLayout.setOnClickListener(listener);

        LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.profilePaymentItem_removeButton);
        imageLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                currentChangedProfilePayment = profilePayment;
                onPaymentItemChangeListener.onPaymentTypeDeleted(payPalAccount);
            }
        });

        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.viewHolder_swipeLayout);
        swipeLayout.addSwipeListener(swipeListener);

        return view;
    }

    /**
     * Stores the type code, moves the single check mark from the previous radio to this one and
     * notifies the listener; runs on every click and also during binding when an item matches the
     * remembered selection.
     */
    private void checkRadioButton(ProfilePayment profilePayment, CustomFontRadioButton selectedRadioButton) {
        setPrefsPaymentCode(profilePayment.paymentType.code);

        if (currentRadioButton != null) {
            currentRadioButton.setChecked(false);
        }
        selectedRadioButton.setChecked(true);
        currentRadioButton = selectedRadioButton;

        onPaymentItemChangeListener.onPaymentTypeSelected(profilePayment.paymentType.code);
    }

    /**
     * Call after a card is added under the type whose add link was clicked; makes the new card and
     * that type the remembered selection. Requires an earlier add or remove click to have set
     * currentChangedProfilePayment.
     */
    public void updateCreditCardPrefs(UUID id) {
        setPrefsCreditCard(id);
        setPrefsPaymentCode(currentChangedProfilePayment.paymentType.code);
    }

    /**
     * PayPal counterpart of updateCreditCardPrefs, with the same requirement on
     * currentChangedProfilePayment.
     */
    public void updatePayPalAccountPrefs(UUID id) {
        setPrefsPayPalAccount(id);
        setPrefsPaymentCode(currentChangedProfilePayment.paymentType.code);
    }

    private String getPrefsPaymentCode() {
        // Returns an empty string, not null, when nothing is stored, so callers may call equals on
        // it directly.
        return prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), "");
    }

    private UUID getPrefsCreditCardId() {
        String uuidString = prefs.getString(ProfileUtils.getPrefsDefaultCreditCard(customerType), "");
        // A missing or empty value means no card is remembered; a stored string that is not a UUID
        // makes UUID.fromString throw IllegalArgumentException.
        return StringUtils.isEmpty(uuidString) ? null : UUID.fromString(uuidString);
    }

    private UUID getPrefsPayPalAccountId() {
        String uuidString = prefs.getString(ProfileUtils.getPrefsDefaultPayPalAccount(customerType), "");
        return StringUtils.isEmpty(uuidString) ? null : UUID.fromString(uuidString);
    }

    private void setPrefsPaymentCode(String paymentType) {
        // apply changes the in-memory values at once and writes to disk in the background, so
        // later reads during the same binding already see the new value.
        prefs.edit().putString(ProfileUtils.getPrefsDefaultPaymentType(customerType), paymentType).apply();
    }

    private void setPrefsCreditCard(UUID serverEntityId) {
        prefs.edit().putString(ProfileUtils.getPrefsDefaultCreditCard(customerType), serverEntityId.toString()).apply();
    }

    private void setPrefsPayPalAccount(UUID serverEntityId) {
        prefs.edit().putString(ProfileUtils.getPrefsDefaultPayPalAccount(customerType), serverEntityId.toString()).apply();
    }

    private void removePrefsCreditCard() {
        prefs.edit().remove(ProfileUtils.getPrefsDefaultCreditCard(customerType)).apply();
    }

    private void removePrefsPayPalAccount() {
        prefs.edit().remove(ProfileUtils.getPrefsDefaultPayPalAccount(customerType)).apply();
    }

    /**
     * Fallback after the last card or account of a type is deleted; stores only the code, and
     * writes nothing when the list is empty or no type qualifies.
     */
    private void selectDefaultOrFirstPaymentType() {
        if (ArrayUtils.isEmpty(data)) {
            return;
        }

        // first payment type that is the default one or needs no card or account
        ProfilePayment profilePayment = null;
        for (ProfilePayment payment : data) {
            if (payment.paymentType.defaultType
                    || !(payment.paymentType.creditCardsAvailable || AppUtils.isPayPalPayment(payment.paymentType.code))) {
                profilePayment = payment;
                break;
            }
        }

        if (profilePayment != null) {
            setPrefsPaymentCode(profilePayment.paymentType.code);
        }
    }

    /**
     * Call after a card is removed: forgets it if it was the remembered card, then falls back to
     * selectDefaultOrFirstPaymentType when the touched type's card list is empty at call time and
     * either no type or that type is remembered. For example, with CREDIT_CARD remembered and its
     * list emptied, the first default or plain type's code is stored instead.
     */
    public void checkPrefsCreditCardOnDelete(ShortCreditCard deletedCard) {
        if (deletedCard.serverEntityId.equals(getPrefsCreditCardId())) {
            removePrefsCreditCard();
        }
        if (ArrayUtils.isEmpty(currentChangedProfilePayment.creditCards) && isRememberedPaymentTypeNoneOrChanged()) {
            selectDefaultOrFirstPaymentType();
        }
    }

    /**
     * PayPal counterpart of checkPrefsCreditCardOnDelete, testing the touched type's
     * payPalAccounts list.
     */
    public void checkPrefsPayPalAccountOnDelete(PayPalAccount deletedAccount) {
        if (deletedAccount.serverEntityId.equals(getPrefsPayPalAccountId())) {
            removePrefsPayPalAccount();
        }
        if (ArrayUtils.isEmpty(currentChangedProfilePayment.payPalAccounts) && isRememberedPaymentTypeNoneOrChanged()) {
            selectDefaultOrFirstPaymentType();
        }
    }

    /**
     * True when no payment type is remembered, or the remembered one is the changed type.
     */
    private boolean isRememberedPaymentTypeNoneOrChanged() {
        String prefsPaymentCode = getPrefsPaymentCode();
        return StringUtils.isEmpty(prefsPaymentCode)
                || prefsPaymentCode.equals(currentChangedProfilePayment.paymentType.code);
    }

    /**
     * Searches every type's PayPal accounts and returns true at the first one equal to newAccount
     * by PayPalAccount.equals; types without accounts are skipped.
     */
    public boolean checkPayPalAccountExists(PayPalAccount newAccount) {
        // The loop variable shadows the data field, hence this.data for the list being searched.
        for (ProfilePayment data : this.data) {
            if (ArrayUtils.isEmpty(data.payPalAccounts)) {
                continue;
            }
            for (PayPalAccount payPalAccount : data.payPalAccounts) {
                if (payPalAccount.equals(newAccount)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Must be set before any type that offers credit cards is bound, since onBindItemViewHolder
     * reads its card type for such rows.
     */
    public void setCreditCardSettings(CreditCardSettings creditCardSettings) {
        this.creditCardSettings = creditCardSettings;
    }

}
