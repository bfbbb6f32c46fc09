/*
 * Collects a card's number, holder name, MM/YY expiry and, when asked, its security code, formats
 * the number and expiry as the user types, and submits the card through a CreditCardModel. The
 * fragment registers as the model's observer in onCreate and unregisters in onDestroy.
 * saveCreditCard validates the fields, builds a CreditCardDto and calls the model, whose task
 * callbacks then finish the activity with a result, open a redirect screen or show an error. A
 * redirect comes back through onActivityResult, which asks the model to complete the save.
 * Scanning asks for camera permission when needed, then starts a card.io activity whose result
 * fills the fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.HashMap;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class AddCreditCardModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    /**
     * Compared against the displayed text, which still contains the grouping spaces, so "1234 5678
     * 90" (12 characters, 10 digits) passes this check.
     */
    private static final int CREDIT_CARD_NUMBER_MIN_LENGTH = 12;

    @Inject
    protected Class<? extends RedirectActivity> redirectActivityClass;
    @Inject
    protected AnalyticsManager analyticsManager;

    // region Views
    @FindView
    protected TextInputLayout holderNameLayout;

    @FindView
    protected LinearLayout cvcBaseLayout;

    @FindView
    protected CustomFontEditText holderNameEditText;
    @FindView
    protected TextInputLayout expiryDateLayout;
    @FindView
    protected CustomFontEditText expiryDateEditText;
    @FindView
    protected CustomFontEditText securityCodeEditText;
    @FindView
    protected ImageView creditCardScanImageView;
    @FindView
    protected TextInputLayout cardNumberLayout;
    @FindView
    protected TextInputLayout securityCodeLayout;
    @FindView
    protected CustomFontEditText cardNumberEditText;
    //endregion
    //region Fields
    @Retain
    protected boolean isCvcRequired = true;

    /**
     * True only when newInstance got a null paymentType. It is passed on to
     * CreditCardModel.saveCreditCard.
     */
    @Retain
    protected boolean addingFromProfile;
    @Retain
    protected PaymentType paymentType;

    /**
     * Not retained and starts at DEFAULT, so the security code length filter is only replaced once
     * the typed number maps to a different type.
     */
    protected CreditCardNumberType currentCreditCardType = CreditCardNumberType.DEFAULT;

    /**
     * Assigned in onViewCreated and shared by the back button, the delayed close button and no
     * other path.
     */
    OnOneClickAdapter closeAction;
    //endregion


    private int SKIP_BUTTON_HANDLER_MESSAGE_DELAY = 3000;

    /**
     * Fires once, after the delay set in onViewCreated in the skippable flow, and puts the close
     * button on the right of the toolbar. The message content is ignored.
     */
    private Handler skipButtonAppearanceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            addToolbarRightButton(R.drawable.ic_close, closeAction);
            setToolbarRightButtonFilter(getContext().getResources().getColor(R.color.primary_red_color_pressed));
            return true;
        }
    });

    /**
     * Attached to the last visible field: the expiry field when no CVC is needed, otherwise the
     * security code field. It returns true to consume Done and lets every other IME action
     * through.
     */
    TextView.OnEditorActionListener editorDoneActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveCreditCard();
                return true;
            }
            return false;
        }
    };

    /**
     * One model per fragment instance. It is released only when the hosting activity is finishing.
     */
    private CreditCardModel creditCardModel = new CreditCardModel();


    /**
     * @param paymentType Pass payment type which method you choose on profile screen. From profile screen pass null.
     */
    public static AddCreditCardModalFragment newInstance(CustomerType customerType, PaymentType paymentType, boolean isCvcRequired) {
        AddCreditCardModalFragment fragment = new AddCreditCardModalFragment();
        fragment.customerType = customerType;
        fragment.paymentType = paymentType;
        fragment.isCvcRequired = isCvcRequired;
        // A null payment type marks the profile flow, so the flag is derived from it instead of
        // being passed in.
        fragment.addingFromProfile = paymentType == null;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregisterObserver in onDestroy, so task callbacks arrive only between these
        // two calls.
        creditCardModel.registerObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting defers focus and the soft keyboard until the field is attached and laid out.
        // Called directly in onResume, the keyboard request can be ignored.
        cardNumberEditText.post(new Runnable() {
            @Override
            public void run() {
                cardNumberEditText.requestFocus();
                UiHelper.showKeyboard(cardNumberEditText);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops a pending skip-button message. Its callback dereferences getContext(), which must
        // not run after the fragment is gone.
        skipButtonAppearanceHandler.removeCallbacksAndMessages(null);
        creditCardModel.unregisterObserver(this);
        // The model is released only when the whole activity is finishing, not when just this
        // fragment is destroyed.
        if(getActivity().isFinishing()) creditCardModel.release();

        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fullscreen
        FrameLayout.LayoutParams lpf = (FrameLayout.LayoutParams) fragmentLayout.getLayoutParams();
        // Stretches the base modal's layouts to fill the screen. The casts assume the parents are
        // a FrameLayout and a RelativeLayout.
        lpf.height = FrameLayout.LayoutParams.MATCH_PARENT;
        fragmentLayout.setLayoutParams(lpf);
        fragmentLayout.setClickable(true);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(lp);
        contentLayout.setClickable(true);

        // Read from the hosting activity's intent, defaulting to false when the extra is absent.
        final boolean canSkipAddCardDialog = getActivity().getIntent().getBooleanExtra("IS_CAN_SKIP", false);

        closeAction = new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar button: back click");
                // The drop analytics event is sent only in the skippable flow.
                if (canSkipAddCardDialog) {
                    analyticsManager.creditCardDrop();
                }
                onNegativeButtonClick();
            }
        };

        // A skippable dialog shows no back button. Its close button appears on the right only
        // after SKIP_BUTTON_HANDLER_MESSAGE_DELAY ms (3000). Otherwise the back button appears at
        // once on the left.
        if (getActivity().getIntent().getBooleanExtra("IS_CAN_SKIP", false)) {
            skipButtonAppearanceHandler.sendMessageDelayed(Message.obtain(), SKIP_BUTTON_HANDLER_MESSAGE_DELAY);

        } else {
            addToolbarLeftButton(R.drawable.ic_navigation_back, closeAction);
            setToolbarLeftButtonFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }


        creditCardScanImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Button: scan credit card click");
                scanCreditCard();
            }
        });


        cardNumberEditText.setCustomerType(customerType);
        holderNameEditText.setCustomerType(customerType);
        expiryDateEditText.setCustomerType(customerType);
        securityCodeEditText.setCustomerType(customerType);
        securityCodeEditText.setFontTextStyle(TypefaceUtils.LIGHT);

        // Without a CVC, Done on the expiry field submits the form. With a CVC, Next on expiry
        // moves focus to the security code, and Done there submits.
        if (!isCvcRequired) {
            cvcBaseLayout.setVisibility(View.GONE);

            expiryDateEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            expiryDateEditText.setOnEditorActionListener(editorDoneActionListener);
        } else {

            expiryDateEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        securityCodeEditText.requestFocus();
                        return true;
                    }
                    return false;
                }
            });

            securityCodeEditText.setOnEditorActionListener(editorDoneActionListener);
        }

        // Groups the number in blocks of four, so a space belongs at indices 4, 9, 14 and 19. Each
        // edit made here re-enters afterTextChanged with a new length, and that length is no
        // longer a multiple of 5, so the recursion stops.
        cardNumberEditText.addTextChangedListener(new TextChangedAdapter() {

            private final char space = ' ';

            @Override
            public void afterTextChanged(Editable s) {
                // Remove spacing char
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    final char c = s.charAt(s.length() - 1);
                    if (space == c) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
                // Insert char where needed.
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    char c = s.charAt(s.length() - 1);
                    // Only if its a digit where there should be a space we insert a space
                    if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(space)).length <= 4) {
                        s.insert(s.length() - 1, String.valueOf(space));
                    }
                }

                // Re-evaluated on every change, with the spaced text, which also updates the CVC
                // length filter.
                setCreditCardType(cardNumberEditText.getText().toString());
            }
        });

        // oldValue is always set by beforeTextChanged before afterTextChanged runs. The setText
        // and append calls re-enter this listener, but the resulting text matches none of the
        // branches.
        expiryDateEditText.addTextChangedListener(new TextChangedAdapter() {

            String oldValue;

            @Override
            public void afterTextChanged(Editable s) {

                String newValue = expiryDateEditText.getText().toString();
                // Typing "1" then "2" gives "12", which becomes "12/".
                if (newValue.length() == 2 && oldValue.length() == 1) {
                    //month has just been typed
                    expiryDateEditText.append("/");
                } else if (newValue.length() == 2 && oldValue.length() == 3) {
                    // Deleting the slash from "12/" leaves "12"; the second digit is dropped too,
                    // giving "1", so the slash can be re-added automatically.
                    expiryDateEditText.setText(newValue.substring(0, 1));
                    expiryDateEditText.setSelection(1);
                } else if (newValue.length() > 2 && newValue.charAt(2) != '/') {
                    newValue = newValue.replaceAll("/", "");
                    expiryDateEditText.setText(newValue.substring(0, 2) + "/");
                    if (newValue.length() > 2) {
                        expiryDateEditText.append(newValue.substring(2, newValue.length()));
                    }
                } else if (newValue.length() > 3 && newValue.charAt(3) == '/') {
                    // A second slash at index 3, as in "12//", is undone by restoring the previous
                    // text.
                    expiryDateEditText.setText(oldValue);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldValue = s.toString();
            }
        });


    }

    //region Request permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled. A granted permission retries the scan, and a denial
        // is silently ignored.
        switch (requestCode) {
            case C.requests.PERMISSION_CAMERA: {

                if (PermissionsUtils.isPermissionGranted(grantResults)) {
                    Logger.INSTANCE.i("Permissions for camera granted: scan credit card");
                    scanCreditCard();
                }
                return;
            }
        }
    }
    //endregion

    //region Save credit card logic
    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Save credit card click");
        saveCreditCard();
    }

    @Override
    public void onNegativeButtonClick() {
        // The keyboard is hidden before the base class closes the modal.
        UiHelper.hideKeyboard(cardNumberEditText);

        super.onNegativeButtonClick();
    }

    private void saveCreditCard() {
        if (validateInformation()) {
            CreditCardDto creditCard = new CreditCardDto();
            // Only digits are sent, so "4111 1111 1111 1111" becomes "4111111111111111".
            creditCard.number = cardNumberEditText.getText().toString().replaceAll("\\D", "");
            creditCard.holderName = holderNameEditText.getText().toString();

            // Without a required CVC, the DTO's securityNumber is left unset.
            if (isCvcRequired) {
                creditCard.securityNumber = securityCodeEditText.getText().toString();
            }

            // validateInformation has already enforced MM/YY, so "05/27" splits into month "05"
            // and year "27".
            String[] expiredParts = expiryDateEditText.getText().toString().split("/");
            if (expiredParts.length == 2) {
                creditCard.expiryMonth = expiredParts[0];
                creditCard.expiryYear = expiredParts[1];
            }

            UiHelper.hideKeyboard(cardNumberEditText);

            creditCardModel.saveCreditCard(customerType, creditCard, addingFromProfile);
        }
    }

    /**
     * setFilters replaces the whole filter array, so any filter set earlier on the security code
     * field is dropped. Already typed text is not trimmed.
     */
    private void setCreditCardType(String cardNumber) {
        CreditCardNumberType cardType = CreditCardUtils.getCreditCardTypeByNumber(cardNumber);
        if (currentCreditCardType != cardType) { // Only if card type changed

            currentCreditCardType = cardType;

            // AMEX card has 4 digits code, other card type has 3 digits code
            int securityCodeFieldMaxLength = currentCreditCardType == CreditCardNumberType.AMEX ? C.AMEX_CVC_LENGTH : C.DEFAULT_CVC_LENGTH;
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(securityCodeFieldMaxLength);

            securityCodeEditText.setFilters(filterArray);
        }
    }

    private void scanCreditCard() {
        boolean isPermissionGranted = PermissionsUtils.isPermissionGranted(getContext(), Manifest.permission.CAMERA);
        if (!isPermissionGranted) {
            // The result arrives in onRequestPermissionsResult under code C.requests.PERMISSION_CAMERA, which retries the
            // scan.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, C.requests.PERMISSION_CAMERA);

        } else {

            // Without camera support, the keyboard is hidden and a message is shown instead.
            if (CardIOActivity.canReadCardWithCamera()) {
                Logger.INSTANCE.i("Scan credit card");

                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

                // Skips manual entry and the confirmation screen and also reads the expiry. The
                // result comes back under request code C.requests.SCAN_CREDIT_CARD.
                scanIntent.putExtra("io.card.payment.suppressManual", true);
                scanIntent.putExtra("io.card.payment.useCardIOLogo", true);
                scanIntent.putExtra("io.card.payment.suppressConfirmation", true);
                scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
                scanIntent.putExtra("io.card.payment.scanExpiry", true);

                startActivityForResult(scanIntent, C.requests.SCAN_CREDIT_CARD);

            } else {
                UiHelper.hideKeyboard(cardNumberEditText);
                ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.addCreditCardFragment_deviceNotSupportedScan);
            }
        }
    }

    /**
     * Setting the number fires the number watcher, which reformats the text and updates the card
     * type. The cursor is then moved to the end.
     */
    public void refreshCreditCardInfo(CreditCard creditCard) {
        cardNumberEditText.setText(creditCard.getFormattedCardNumber());
        cardNumberEditText.setSelection(cardNumberEditText.getText().length());

        // A blank scanned name keeps whatever the user already typed.
        if (StringUtils.isNotBlank(creditCard.cardholderName)) {
            holderNameEditText.setText(creditCard.cardholderName);
        }

        // A zero month or year means the expiry was not read. Month 5 and year 2027 give "05/27".
        if (creditCard.expiryMonth != 0 && creditCard.expiryYear != 0) {
            // MM/YY, as expected by the expiry date validation
            expiryDateEditText.setText(String.format(Locale.US, "%02d/%02d",
                    creditCard.expiryMonth, creditCard.expiryYear % 100));
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, so only that field shows the
     * error animation.
     */
    private boolean validateInformation() {
        String cardNumber = cardNumberEditText.getText().toString();
        if (StringUtils.isBlank(cardNumber) || cardNumber.length() < CREDIT_CARD_NUMBER_MIN_LENGTH) {
            UiHelper.startErrorEditTextAnimation(cardNumberLayout, cardNumberEditText);
            return false;
        }

        String name = holderNameEditText.getText().toString();

        // Check the name
        if (StringUtils.isBlank(name) || name.length() < 3 || !name.contains(" ")) {
            UiHelper.startErrorEditTextAnimation(holderNameLayout, holderNameEditText);
            return false;
        }

        // Check the expiry date
        String expiryDate = expiryDateEditText.getText().toString();
        // The pattern accepts months 01 to 12 and years 10 to 99.
        if (StringUtils.isBlank(expiryDate) || expiryDate.length() != 5
                || !expiryDate.matches("^(0[1-9]|1[0-2])[/][1-9][0-9]")) {
            UiHelper.startErrorEditTextAnimation(expiryDateLayout, expiryDateEditText);
            return false;
        }

        // Check the security code
        if (isCvcRequired) {
            String securityCode = securityCodeEditText.getText().toString();
            // Only the minimum length is checked here. The InputFilter set by setCreditCardType
            // caps the maximum.
            if (StringUtils.isBlank(securityCode)
                    || (currentCreditCardType == CreditCardNumberType.AMEX && securityCode.length() < C.AMEX_CVC_LENGTH)
                    || currentCreditCardType != CreditCardNumberType.AMEX && securityCode.length() < C.DEFAULT_CVC_LENGTH) {
                UiHelper.startErrorEditTextAnimation(securityCodeLayout, securityCodeEditText);
                return false;
            }
        }

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        switch (requestCode) {
            // The scan result is read as a card.io CreditCard and copied into the form.
            case C.requests.SCAN_CREDIT_CARD:
                // scan credit card
                if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                    Logger.INSTANCE.i("On scar credit card result: refresh credit card info");
                    refreshCreditCardInfo((CreditCard)data.getParcelableExtra("io.card.payment.scanResult"));
                }
                break;

            case C.requests.REDIRECT:
                // Only a successful redirect that carries its parameter map completes the save.
                // Cancelling the redirect leaves the form as it is.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("REDIRECT_RESPONSE_PARAMS")) {
                    Logger.INSTANCE.i("On redirect result: complete save credit card");
                    HashMap<String, String> redirectParams = (HashMap<String, String>) data.getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
                    creditCardModel.completeSaveCreditCard(customerType, redirectParams, null);
                }
                break;
        }
    }
    //endregion

    //region Model listener

    @Override
    public void onTaskStarted(int taskId) {
        // Progress is shown for every task the model starts.
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult restActionResult, int taskId) {
        // Progress is stopped before dispatching. Only the save and complete-save tasks are
        // handled, and both share the same response handling.
        stopProgress();
        switch (taskId) {
            case C.tasks.SAVE_CREDIT_CARD:
            case C.tasks.COMPLETE_SAVE_CREDIT_CARD: {
                // The cast assumes both save tasks deliver a SaveCreditCardResponse.
                SaveCreditCardResponse response = (SaveCreditCardResponse) restActionResult.value;
                if (response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On save credit card result: back");
                    // Result C.results.ADD_CREDIT_CARD carries the saved card only when the response includes one, but
                    // the activity finishes either way.
                    if (response.creditCard != null) {
                        Intent intent = new Intent();
                        intent.putExtra("CREDIT_CARD", response.creditCard);
                        intent.putExtra("PAYMENT_METHOD", paymentType);
                        getActivity().setResult(C.results.ADD_CREDIT_CARD, intent);
                    }

                    // The activity finishes on OK even without a result intent. The exit animation
                    // is applied after finish().
                    getActivity().finish();
                    ActivityAnimationUtils.finishActivityOutBottom(getActivity());

                } else if (response.status == ResponseStatus.REDIRECT_REQUIRED) {
                    // The redirect screen's outcome returns under C.requests.REDIRECT to
                    // onActivityResult, which calls completeSaveCreditCard.
                    if (response.redirectInfo != null) {
                        Logger.INSTANCE.i("On save credit card result: redirect");
                        Intent intent = new Intent(getActivity(), redirectActivityClass);
                        intent.putExtra("CUSTOMER_TYPE", customerType);
                        intent.putExtra("REDIRECT_INFO", response.redirectInfo);
                        startActivityForResult(intent, C.requests.REDIRECT);
                        ActivityAnimationUtils.startActivityInUp(getActivity());
                    }

                } else {
                    // Any other status shows the server message only when it is not blank, and the
                    // form stays open for correction.
                    if (StringUtils.isNotBlank(response.errorMessage)) {
                        ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult restActionResult, int taskId) {
        stopProgress();
        // Failure handling is left to the base class's connection check.
        onCheckWsConnectionProblem(restActionResult);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_add_credit_card;
    }

    @Override
    public String getTitleText() {
        // The modal shows no title.
        return "";
    }
}
