/*
 * Presents a bottom modal menu with one row per payment type, and ends the hosting activity with a
 * RESULT_OK intent that carries the chosen PAYMENT_METHOD, the CREDIT_CARDS list and JOB_CONTEXT.
 * A tap is routed by checks in a set order: an unavailable type opens a message dialog activity, a
 * type with credit cards goes through card settings to either an immediate result or a card list
 * or add-card modal, a PayPal code goes to an account list or an immediate result, and any other
 * type returns at once. The close button also finishes with RESULT_OK, and adds a fallback method
 * only when there are no cards. Fields are filled by newInstance and retained, while
 * actionExecutor and the dialog activity class are injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.GetAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.AddCreditCardModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.CreditCardListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseMenuModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal.PayPalAccountListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class BookingPaymentMethodModalFragment extends BaseMenuModalFragment {

    @FindView
    protected AppCompatImageView closeButtonImageView;
    @FindView
    protected CustomFontTextView addDiscountButton;

    /**
     * paymentTypes must be non-null once the menu is built or closed, because addMenuItems and
     * getFirstNotCreditCardPaymentType both iterate it.
     */
    @Retain
    protected JobContext job;
    @Retain
    protected CustomerType customerType;
    @Retain
    protected ArrayList<PaymentType> paymentTypes;
    @Retain
    protected ArrayList<CreditCardDto> creditCards;
    @Retain
    protected String errorMessage;

    @Inject
    protected ActionExecutor actionExecutor;
    /**
     * Activity class launched to host the unsupported-payment message dialog.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment__payments_list_modal_menu;
    }

    /**
     * Values are put straight into fields instead of an arguments Bundle; the retain mechanism is
     * what carries them across recreation.
     */
    public static BookingPaymentMethodModalFragment newInstance(CustomerType customerType, JobContext job,
                                                                ArrayList<PaymentType> paymentTypes, ArrayList<CreditCardDto> creditCards, String errorMessage) {
        BookingPaymentMethodModalFragment bookingPaymentMethodModalFragment = new BookingPaymentMethodModalFragment();
        bookingPaymentMethodModalFragment.customerType = customerType;
        bookingPaymentMethodModalFragment.job = job;
        bookingPaymentMethodModalFragment.paymentTypes = paymentTypes;
        bookingPaymentMethodModalFragment.creditCards = creditCards;
        bookingPaymentMethodModalFragment.errorMessage = errorMessage;
        return bookingPaymentMethodModalFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                onBackPressed();
            }
        });
        addDiscountButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Add discount button click");
                openDiscountScreen();
            }
        });

        // The dialog opens only for a non-null, non-empty message passed to newInstance.
        if (StringUtils.isNotEmpty(errorMessage)) {
            showPaymentErrorDialog();
        }
    }

    public void onBackPressed() {
        Intent intent = new Intent();
        // Closing still reports RESULT_OK, so the caller tells close apart from a real choice by
        // what extras are present.
        intent.putExtra("JOB_CONTEXT", job);
        intent.putExtra("CREDIT_CARDS", creditCards);
        // With no saved cards, the result falls back to the first non-credit-card type, so the
        // caller is not left with a card method that has no card.
        if(ArrayUtils.isEmpty(creditCards)) {
            intent.putExtra("PAYMENT_METHOD", getFirstNotCreditCardPaymentType());
        }
        // The result must be set before finish() so that it reaches the caller; the exit animation
        // is applied after finish.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        ActivityAnimationUtils.finishActivityOutBottom(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard shows, so that the modal content
        // stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void showPaymentErrorDialog() {
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE_DIALOG_FRAGMENT");
        intent.putExtra("DIALOG_MESSAGE", errorMessage);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // Request code C.requests.PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE is shared with the unsupported-type dialog in addMenuItems, so a result
        // for either arrives under the same code.
        startActivityForResult(intent, C.requests.PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE);
    }

    public void addPaymentItemView(LinearLayout linearLayout, String name, boolean isAvailable, View.OnClickListener onClickListener) {
        // Each row is inflated fresh from the item layout and appended at the end, so rows appear
        // in the order they are added.
        LinearLayout menuModalItemView = (LinearLayout) View.inflate(linearLayout.getContext(), R.layout.layout__booking_payment_item, null);
        TextView nameTextView = (TextView) menuModalItemView.findViewById(R.id.menuModalItem_nameTextView);
        ImageView arrowImageView = (ImageView) menuModalItemView.findViewById(R.id.menuModalItem_arrowImageView);

        // The single-argument setTextSize is in sp units.
        nameTextView.setTextSize(20);
        nameTextView.setText(name);

        // Unavailable rows keep their listener; only their text and arrow are dimmed to 0.2 alpha,
        // and the tap is handled by the unsupported branch.
        menuModalItemView.setOnClickListener(onClickListener);
        nameTextView.setAlpha(isAvailable ? 1f : 0.2f);
        arrowImageView.setAlpha(isAvailable ? 1f : 0.2f);
        linearLayout.addView(menuModalItemView);
    }

    @Override
    public void addMenuItems(LinearLayout linearLayout) {
        // One row per payment type in list order; an empty list builds an empty menu.
        for (final PaymentType paymentType : paymentTypes) {
            OnOneClickAdapter onClickListener = new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    // The order of checks decides the route: availability first, then credit-card
                    // support, which wins over a PayPal code on the same type, and anything else
                    // is treated as a simple type.
                    if (!paymentType.available) {
                        Logger.INSTANCE.d("Payment method selected: unsupported");
                        Intent unsupportedPaymentTypeDialogIntent = new Intent(getActivity(), baseActionActivityClass);
                        unsupportedPaymentTypeDialogIntent.putExtra("FRAGMENT_CONTENT_TAG", "PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE_DIALOG_FRAGMENT");
                        unsupportedPaymentTypeDialogIntent.putExtra("DIALOG_MESSAGE", getString(R.string.selectPaymentFragment_paymentTypeUnsupportedMsg));
                        unsupportedPaymentTypeDialogIntent.putExtra("CUSTOMER_TYPE", customerType);
                        startActivityForResult(unsupportedPaymentTypeDialogIntent, C.requests.PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE);
                    } else if (paymentType.creditCardsAvailable) {
                        onCreditCardAvailablePaymentTypeSelected(paymentType);
                    } else if (AppUtils.isPayPalPayment(paymentType.code)) {
                        onPayPalPaymentTypeSelected(paymentType);
                    } else {
                        onSimplePaymentTypeSelected(paymentType);
                    }
                }
            };
            addPaymentItemView(linearLayout, paymentType.name, paymentType.available, onClickListener);
        }
    }

    private void onCreditCardAvailablePaymentTypeSelected(PaymentType paymentType) {
        // The settings are used without a null check, so the action must return an object.
        CreditCardSettings creditCardSettings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));

        // Returns at once for EPP_ALL, whatever cards exist; with no saved cards it also returns
        // for EPP_NEW, or for CUSTOM when internalPaymentPageUsed is true. For example, CUSTOM
        // with internalPaymentPageUsed false and no cards falls through to the add-card modal.
        if (creditCardSettings.creditCardType == CreditCardType.EPP_ALL ||
                (ArrayUtils.isEmpty(creditCards) &&
                        ((creditCardSettings.creditCardType == CreditCardType.CUSTOM && creditCardSettings.internalPaymentPageUsed)
                                || creditCardSettings.creditCardType == CreditCardType.EPP_NEW))) {
            Logger.INSTANCE.d("Payment method selected: credit card selected: back with result - OK");
            Intent intent = new Intent();
            intent.putExtra("PAYMENT_METHOD", paymentType);
            intent.putExtra("CREDIT_CARDS", creditCards);
            intent.putExtra("JOB_CONTEXT", job);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            ActivityAnimationUtils.finishActivityOutBottom(getActivity());
            return;
        }
        // Otherwise a card modal is added on top of this menu and put on the back stack, so that
        // Back returns here instead of closing the activity.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (ArrayUtils.isNotEmpty(creditCards)) {
            Logger.INSTANCE.d("Payment method selected: show select credit card dialog");
            transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom);
            // Saved cards exist, so the list modal receives them together with the settings
            // already fetched.
            transaction.add(R.id.baseActionActivity_fragmentContainer, CreditCardListModalFragment.newInstance(customerType, paymentType, creditCards, creditCardSettings));

        } else {
            Logger.INSTANCE.d("Payment method selected: show add credit card dialog");
            transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom);
            // No saved cards, so the add-card modal opens, told whether a CVC is needed for new
            // cards.
            transaction.add(R.id.baseActionActivity_fragmentContainer, AddCreditCardModalFragment.newInstance(customerType, paymentType, paymentType.cvcRequiredForNewCreditCards));
        }
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void onPayPalPaymentTypeSelected(PaymentType paymentType) {
        // The raw List from the action is handed unchanged to the account list modal.
        List payPalAccountDtos = actionExecutor.execute(new GetAvailablePayPalAccountListAction(customerType));

        // When there are accounts the user picks one; when the list is null or empty, PayPal is
        // returned directly with no account chosen.
        if (ArrayUtils.isNotEmpty(payPalAccountDtos)) {
            Logger.INSTANCE.d("Payment method selected: show select PayPal account dialog");
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom);
            fragmentTransaction.add(R.id.baseActionActivity_fragmentContainer, PayPalAccountListModalFragment.newInstance(customerType, paymentType, payPalAccountDtos));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            Logger.INSTANCE.d("Payment method selected: PayPal selected; back with result - OK");
            Intent intent = new Intent();
            intent.putExtra("PAYMENT_METHOD", paymentType);
            intent.putExtra("CREDIT_CARDS", creditCards);
            intent.putExtra("JOB_CONTEXT", job);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            ActivityAnimationUtils.finishActivityOutBottom(getActivity());
        }
    }

    private void onSimplePaymentTypeSelected(PaymentType paymentType) {
        // The result intent has the same three extras as the other finishing paths, so the caller
        // can read every path the same way.
        Logger.INSTANCE.d("Payment method selected: back with result - OK (paymentType = %s)", paymentType);
        Intent intent = new Intent();
        intent.putExtra("PAYMENT_METHOD", paymentType);
        intent.putExtra("CREDIT_CARDS", creditCards);
        intent.putExtra("JOB_CONTEXT", job);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        ActivityAnimationUtils.finishActivityOutBottom(getActivity());
    }

    private void openDiscountScreen() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The exit slot is 0, so no exit animation runs when the discounts modal opens; the pop
        // animations still slide.
        fragmentTransaction.setCustomAnimations(R.anim.animation__slide_in_up, 0, R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom);
        fragmentTransaction.add(R.id.baseActionActivity_fragmentContainer, DiscountsModalFragment.newInstance(customerType, job)).addToBackStack(null).commit();
    }

    /**
     * Returns the first type whose code is not "CREDIT_CARD". For [CREDIT_CARD, CASH, ACCOUNT] it
     * returns CASH; if every type is CREDIT_CARD the loop ends on the last one and returns it; an
     * empty list returns null. Each code must be non-null, since equals is called on it.
     */
    private PaymentType getFirstNotCreditCardPaymentType() {
        PaymentType firstNotCreditCardPayment = null;
        for (int i = 0; i < paymentTypes.size(); i++) {
            firstNotCreditCardPayment = paymentTypes.get(i);
            if (!firstNotCreditCardPayment.code.equals("CREDIT_CARD")) {
                break;
            }
        }
        return firstNotCreditCardPayment;
    }
}
