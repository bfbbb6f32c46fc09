/*
 * Shows PayPal accounts in a recycler list: each row inflates the PayPal account item layout, and
 * binding copies the account's name and email into the row's two text views. Selections go to the
 * listener handed to the base adapter, and the data starts as an empty list that is replaced later
 * through the base class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;

public class PayPalAccountAdapter extends BaseRecyclerAdapter<PayPalAccount> {
    public PayPalAccountAdapter(OnListItemSelectedListener<PayPalAccount> listener) {
        super(new ArrayList<PayPalAccount>(), false, false, listener);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__item_paypal_account, parent, false);
        return new PayPalAccountAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Indexed by position, not adapterPosition; a null entry leaves whatever text a recycled
        // row last showed.
        PayPalAccount account = data.get(position);

        if (account != null) {
            viewHolder.nameTextView.setText(account.name);
            viewHolder.emailTextView.setText(account.email);
        }
    }

    /**
     * Its two text fields are assigned in PayPalAccountAdapter_ViewHolder_Metacode, not in this
     * constructor.
     */
    public static class ViewHolder extends BaseItemViewHolder {
        @FindView
        public TextView nameTextView;
        @FindView
        public TextView emailTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
