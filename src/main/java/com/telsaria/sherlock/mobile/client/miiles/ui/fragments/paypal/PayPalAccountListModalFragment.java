/*
 * A modal list of PayPal accounts that returns the user's choice to its host activity. newInstance
 * stores the customer type, payment type and a copy of the account list, and performLoadData hands
 * that list to the adapter built by initAdapter. Tapping an account and tapping the add button
 * both end in selectPayPalAccount, which sets RESULT_OK with the payment type and account and
 * finishes the activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BaseListWithAddButtonModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.retain.Retain;

public class PayPalAccountListModalFragment extends BaseListWithAddButtonModalFragment {
    /**
     * Both retained fields are written to and read from a Bundle by
     * PayPalAccountListModalFragment_Metacode under fixed keys.
     */
    @Retain
    protected PaymentType paymentType;
    @Retain
    protected ArrayList<PayPalAccount> accounts;

    public static PayPalAccountListModalFragment newInstance(CustomerType customerType, PaymentType paymentType,
                                                             List<PayPalAccount> accountList) {
        PayPalAccountListModalFragment fragment = new PayPalAccountListModalFragment();
        fragment.customerType = customerType;
        fragment.paymentType = paymentType;
        // Copying into an ArrayList keeps later changes to the caller's list out of the fragment
        // and gives a Serializable type to retain; a null accountList throws NullPointerException
        // here.
        fragment.accounts = new ArrayList<>(accountList);
        return fragment;
    }

    @Override
    public void performLoadData() {
        // The cast holds only while adapter is the object returned by initAdapter, which is always
        // a PayPalAccountAdapter.
        PayPalAccountAdapter accountAdapter = (PayPalAccountAdapter) adapter;
        accountAdapter.setData(accounts);
    }

    @Override
    public void onAddButtonClick() {
        Logger.INSTANCE.d("Add PayPal account button click: back with result OK");
        // Passing null makes the PAYPAL_ACCOUNT extra null, which is how the caller can tell the
        // add button from a picked account.
        selectPayPalAccount(null);
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        OnListItemSelectedListener<PayPalAccount> selectedListener = new OnListItemSelectedListener<PayPalAccount>() {
            @Override
            public void onItemSelected(PayPalAccount item) {
                Logger.INSTANCE.d("PayPal account selected");
                selectPayPalAccount(item);
            }
        };
        return new PayPalAccountAdapter(selectedListener);
    }

    private void selectPayPalAccount(@Nullable PayPalAccount item) {
        Logger.INSTANCE.i("selectPayPalAccount: back with result - OK");
        // getActivity() is null once the fragment is detached, so this must run while attached.
        Intent intent = new Intent();
        intent.putExtra("PAYMENT_METHOD", paymentType);
        intent.putExtra("PAYPAL_ACCOUNT", item);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public int getAddButtonTextResId() {
        return R.string.payPalAccountListFragment_addAccountButton;
    }

    @Override
    public int getTitleResId() {
        return R.string.profilePaymentTypeActivity_payPalAccount;
    }
}
