/*
 * Collects a new card's details in four text fields. Each field is watched, so its box background
 * marks it as empty or filled and its value is copied into newCreditCard on every change. The
 * expiry watcher also rewrites the text as it is typed to keep an MM/YY shape, comparing it with
 * the previous text captured in beforeTextChanged. On confirm, the keyboard is hidden and
 * validateViews runs on the raw field texts rather than on the card's copies. The
 * cvcRequiredForNewCreditCard setting decides both whether the security code box is visible and
 * whether the code is checked.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ui.TextChangedWatcher;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.CreditCard;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientFragment;

import roboguice.inject.InjectView;

/**
 * Form for a new card. Each listener writes into a new card as the user types. The card is put on
 * context.currentJob and the activity finishes with RESULT_OK only after validateViews passes.
 */
public class CreditCardFragment extends BaseClientFragment {

    private static final String LOG_TAG = CreditCardFragment.class.getSimpleName();

    @Inject
    protected ClientContext context;

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    @InjectView(tag = "confirmBooking_creditCard_cardNumberBox")
    private LinearLayout cardNumberBox;
    @InjectView(tag = "confirmBooking_creditCard_holderNameBox")
    private LinearLayout holderNameBox;
    @InjectView(tag = "confirmBooking_creditCard_expireDateBox")
    private LinearLayout expireDateBox;
    @InjectView(tag = "confirmBooking_creditCard_securityNumberBox")
    private LinearLayout securityNumberBox;

    @InjectView(tag = "creditCard_cardNumber")
    private TextView cardNumberTextView;
    @InjectView(tag = "creditCard_holderName")
    private TextView holderNameTextView;
    @InjectView(tag = "creditCard_expiryDate")
    private TextView expiryDateTextView;
    @InjectView(tag = "creditCard_securityCode")
    private TextView securityCodeTextView;

    @InjectView(tag = "confirmBooking_creditCard_numberEdit")
    protected EditText numberEdit;
    @InjectView(tag = "confirmBooking_creditCard_expiryDateEdit")
    protected EditText expiryDateEdit;
    @InjectView(tag = "confirmBooking_creditCard_holderEdit")
    protected EditText holderNameEdit;
    @InjectView(tag = "confirmBooking_creditCard_securityCodeEdit")
    protected EditText securityCodeEdit;

    @InjectView(tag = "confirmBooking_continueButton")
    protected Button confirmButton;

    /**
     * Built fresh in onCreate and filled field by field by the watchers. The job receives this
     * very object, not a copy. Because the instance is retained, a half-typed card survives
     * activity recreation.
     */
    protected CreditCard newCreditCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        // The listeners write into newCreditCard, so it must exist before initListeners runs. A
        // card already on the job is left untouched until the form is confirmed.
        newCreditCard = new CreditCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        return inflater.inflate(R.layout.fragment__credit_card, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        updateViews();
        initListeners();
    }

    protected void updateViews() {
        activityHeaderView.setText(R.string.creditCard_header);
        // When no code is required, the box is hidden with INVISIBLE, so it still takes its space
        // in the layout. The field's current text is copied into the card here because its watcher
        // is attached only afterwards, in initListeners.
        if (!context.settings.cvcRequiredForNewCreditCard){
            securityNumberBox.setVisibility(View.INVISIBLE);
            newCreditCard.securityNumber = securityCodeEdit.getText().toString();
        }
    }

    protected void initListeners() {
        // The job is read once, here. The confirm click stores the card on this job even if
        // context.currentJob is replaced later.
        final Job job = context.currentJob;
        numberEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateBackgroundLayout(numberEdit, cardNumberBox);
                newCreditCard.number = numberEdit.getText().toString();
            }
        });

        holderNameEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateBackgroundLayout(holderNameEdit, holderNameBox);
                // The card keeps the name in upper case, while validateViews checks the text
                // exactly as typed.
                newCreditCard.holderName = holderNameEdit.getText().toString().toUpperCase();
            }
        });

        expiryDateEdit.addTextChangedListener(new TextChangedWatcher() {
            // Holds the text before the current edit. It is set in beforeTextChanged, which the
            // framework calls before each afterTextChanged, so it is filled by the time it is read
            // below.
            String oldValue;
            @Override
            public void afterTextChanged(Editable s) {
                updateBackgroundLayout(expiryDateEdit, expireDateBox);

                String value = expiryDateEdit.getText().toString();

                // Typing the second month digit, e.g. going from "0" to "07", appends the slash to
                // give "07/". The append re-enters this watcher, where "07/" reaches the last
                // branch and splits into one part, so nothing is stored yet.
                if (value.length() == 2 && oldValue.length() == 1){
                    expiryDateEdit.append("/");
                } else if (value.length() == 2 && oldValue.length() == 3) {
                    expiryDateEdit.setText(value.substring(0, 1));
                    expiryDateEdit.setSelection(1);
                } else if (value.length() > 2 && value.charAt(2) != '/') {
                    value = value.replaceAll("/", "");
                    expiryDateEdit.setText(value.substring(0, 2) + "/");
                    if (value.length() > 2){
                        expiryDateEdit.append(value.substring(2, value.length()));
                    }
                } else {

                    // A slash in the fourth place, as in "07//", restores the previous text. The
                    // split below still runs on the rejected value, and "07//" splits into one
                    // part, so the card is unchanged.
                    if (value.length() > 3 && value.charAt(3) == '/'){
                        expiryDateEdit.setText(oldValue);
                    }

                    // Month and year are stored only when the split yields two parts. "07/25"
                    // gives "07" and "25", while "07/" yields a single part because String.split
                    // drops trailing empty strings.
                    String[] expiryDate = value.split("/");
                    if (expiryDate.length == 2){
                        newCreditCard.expiryMonth = expiryDate[0];
                        newCreditCard.expiryYear = expiryDate[1];
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldValue = s.toString();
            }
        });

        securityCodeEdit.addTextChangedListener(new TextChangedWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateBackgroundLayout(securityCodeEdit, securityNumberBox);
                newCreditCard.securityNumber = securityCodeEdit.getText().toString();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                delegator.hideKeyboard(holderNameEdit);
                delegator.hideKeyboard(numberEdit);
                delegator.hideKeyboard(expiryDateEdit);
                delegator.hideKeyboard(securityCodeEdit);

                // On failure, validateViews has already shown its toast; the screen stays open and
                // the job keeps its previous card.
                if (validateViews()){
                    job.creditCard = newCreditCard;
                    // RESULT_OK tells the calling activity that the job now holds the card just
                    // entered.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Called from every watcher after each change, so a box shows the not-filled shape exactly
     * while its field is empty.
     */
    protected void updateBackgroundLayout(EditText editText, LinearLayout layout) {
        if (editText.getText().length() == 0){
            layout.setBackgroundResource(R.drawable.shape_base_group_layout_no_filled);
        } else {
            layout.setBackgroundResource(R.drawable.shape_base_group_layout);
        }
    }

    /**
     * Checks run in field order, and only the first failure is shown as a toast. The card number,
     * and the security code when required, must be digits only and non-empty, with no length
     * limit. The holder name must have at least 3 characters and contain a space. The expiry must
     * be MM/YY with a month digit of 0-2 and a year digit of 1-3: "07/25" passes, "07/45" fails.
     */
    protected boolean validateViews() {
        String cardNumber = numberEdit.getText().toString();
        // matches requires the whole string to fit the pattern, so an empty number, or one with
        // spaces such as "4111 1111", fails.
        if (!cardNumber.matches("\\d+")){
            Toast.makeText(getActivity(), R.string.creditCard_toast_incorrectNumber_msg, Toast.LENGTH_LONG).show();
        } else {
            String name = holderNameEdit.getText().toString();
            // A name is rejected if it is shorter than 3 characters or has no space: "Al B"
            // passes, "Alice" fails.
            if (name.length() < 3 || name.indexOf(' ') == -1){
                Toast.makeText(getActivity(), R.string.creditCard_toast_incorrectHolderName_msg, Toast.LENGTH_LONG).show();
            } else {
                String expiryDate = expiryDateEdit.getText().toString();
                if (expiryDate.length() != 5 || !expiryDate.matches("^[012][0-9][/][123][0-9]")){
                    Toast.makeText(getActivity(), R.string.creditCard_toast_incorrectExpiryDate_msg, Toast.LENGTH_LONG).show();
                } else {
                    String securityCode = securityCodeEdit.getText().toString();
                    // When the code is not required, any text passes this check, including an
                    // empty one.
                    if (context.settings.cvcRequiredForNewCreditCard && !securityCode.matches("\\d+")){
                        Toast.makeText(getActivity(), R.string.creditCard_toast_incorrectSecurityCode_msg, Toast.LENGTH_LONG).show();
                    } else {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
