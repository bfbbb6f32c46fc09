/*
 * Fills the two @FindView fields of a CreditCardViewHolder by looking up their ids in a given
 * view, or in an activity's decor view. The Activity overload only resolves the decor view and
 * delegates, so both paths share one id mapping. An id missing from the searched tree leaves the
 * matching field null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CreditCardListAdapter_CreditCardViewHolder_Metacode
    implements Metacode<CreditCardListAdapter.CreditCardViewHolder>, FindViewMetacode<CreditCardListAdapter.CreditCardViewHolder> {

    public Class<CreditCardListAdapter.CreditCardViewHolder> getMasterClass() {
        return CreditCardListAdapter.CreditCardViewHolder.class;
    }

    @Override
    public void applyFindViews(CreditCardListAdapter.CreditCardViewHolder instance, Activity activity) {
        applyFindViews(instance, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(CreditCardListAdapter.CreditCardViewHolder instance, View parent) {
        instance.typeImageView = (ImageView)parent.findViewById(R.id.creditCardItem_typeImageView);
        instance.numberTextView = (TextView)parent.findViewById(R.id.creditCardItem_numberTextView);
    }
}
