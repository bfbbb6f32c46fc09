package com.telsaria.taxi.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;

import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.CreditCardFragment;

public class MiilesCreditCardFragment extends CreditCardFragment {

    @Override
    public void initListeners() {
        super.initListeners();

        final Job job = context.currentJob;

        // A view keeps one click listener, so this replaces the one set by super.initListeners()
        // and must be set after it.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegator.hideKeyboard(holderNameEdit);
                delegator.hideKeyboard(numberEdit);
                delegator.hideKeyboard(expiryDateEdit);
                delegator.hideKeyboard(securityCodeEdit);

                // The holder name is trimmed in both the field and the new card before validation.
                // The card is put on the job and the activity closes with RESULT_OK only when
                // validation passes.
                holderNameEdit.setText(newCreditCard.holderName.trim());
                newCreditCard.holderName = newCreditCard.holderName.trim();

                if (validateViews()) {
                    job.creditCard = newCreditCard;
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }
}
