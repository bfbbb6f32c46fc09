/*
 * Binds the iconImageView and nameTextView fields of OptionItemViewHolder to the row views with
 * ids optionItem_iconImageView and optionItem_nameTextView, casting each to its field type. The
 * icon id is the same one the caller option row uses. The Activity overload searches the activity
 * window's decor view instead of a row.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.app.Activity;
import android.view.View;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CorporateLoginOptionsAdapter_OptionItemViewHolder_Metacode implements Metacode<CorporateLoginOptionsAdapter.OptionItemViewHolder>, FindViewMetacode<CorporateLoginOptionsAdapter.OptionItemViewHolder> {

    public Class<CorporateLoginOptionsAdapter.OptionItemViewHolder> getMasterClass() {
        return CorporateLoginOptionsAdapter.OptionItemViewHolder.class;
    }

    public void applyFindViews(CorporateLoginOptionsAdapter.OptionItemViewHolder target, View view) {
        target.iconImageView = (android.widget.ImageView) view.findViewById(R.id.optionItem_iconImageView);
        target.nameTextView = (android.widget.TextView) view.findViewById(R.id.optionItem_nameTextView);
    }

    public void applyFindViews(CorporateLoginOptionsAdapter.OptionItemViewHolder target, Activity activity) {
        applyFindViews(target, activity.getWindow().getDecorView());
    }
}
