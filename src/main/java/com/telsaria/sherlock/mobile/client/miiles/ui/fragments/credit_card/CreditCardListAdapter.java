/*
 * Shows a list of credit cards as swipe-to-remove rows, each with an icon for the card type and
 * the card number in masked form. The constructor starts with an empty list, so the owner must
 * fill it later through replaceData, and the owner also supplies the click listener. Row views
 * come from layout__item_credit_card, and the holder's two view fields are assigned by
 * CreditCardListAdapter_CreditCardViewHolder_Metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;

public class CreditCardListAdapter extends SwipeToRemoveAdapter<CreditCardDto> {

    public CreditCardListAdapter(OnListItemSelectedListener<CreditCardDto> itemClickListener) {
        super(new ArrayList<CreditCardDto>(), false, false, itemClickListener);
    }

    @Override
    public BaseSwipeAdapter.SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout__item_credit_card, parent, false);
        return new CreditCardViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseSwipeAdapter.SwipeItemViewHolder holder, int position, int adapterPosition) {
        // The base binding runs first, even for a null entry, which then stops before the type
        // icon and number are set.
        super.onBindItemViewHolder(holder, position, adapterPosition);

        CreditCardViewHolder cardHolder = (CreditCardViewHolder) holder;
        CreditCardDto creditCard = data.get(position);
        if (creditCard == null) {
            return;
        }

        cardHolder.typeImageView.setImageResource(CreditCardUtils.getCreditCardNumberTypeResourceId(creditCard.type));

        // A number that CreditCardUtils already reports as masked is shown unchanged, so masking
        // is never applied twice; any other number is masked before display.
        String creditCardNumber =
                CreditCardUtils.isMaskedCreditCardNumber(creditCard.number) ?
                        creditCard.number :
                        CreditCardUtils.maskedCreditCardNumber(creditCard.number);
        cardHolder.numberTextView.setText(creditCardNumber);
    }

    @Override
    public void onItemRemoved() {

    }

    @Nullable
    @Override
    public String getIntroductionPrefsKey() {
        return "CREDIT_CARD_LIST_OPENED";
    }

    /**
     * typeImageView and numberTextView stay null until the metacode class's applyFindViews assigns
     * them from the row view.
     */
    public static class CreditCardViewHolder extends ItemViewHolder {
        @FindView
        ImageView typeImageView;

        @FindView
        TextView numberTextView;

        public CreditCardViewHolder(View view) {
            super(view);
        }
    }
}
