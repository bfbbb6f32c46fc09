/*
 * Binds the four @FindView fields of CorporateLoginCallerOptionsAdapter.ViewHolder to views in an
 * inflated row, looking each up by its optionItem_ id and casting it to the field's type.
 * getMasterClass names the holder class this metacode serves. The Activity overload runs the same
 * lookup against the window's decor view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate;

import android.app.Activity;
import android.view.View;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CorporateLoginCallerOptionsAdapter_ViewHolder_Metacode implements Metacode<CorporateLoginCallerOptionsAdapter.ViewHolder>, FindViewMetacode<CorporateLoginCallerOptionsAdapter.ViewHolder> {

    public Class<CorporateLoginCallerOptionsAdapter.ViewHolder> getMasterClass() {
        return CorporateLoginCallerOptionsAdapter.ViewHolder.class;
    }

    public void applyFindViews(CorporateLoginCallerOptionsAdapter.ViewHolder target, View view) {
        // findViewById returns null for an id that is not in the view tree, which leaves the field
        // null; a view of another type makes the cast throw ClassCastException.
        target.callerEmailTextView = (android.widget.TextView) view.findViewById(R.id.optionItem_callerEmailTextView);
        target.iconImageView = (android.widget.ImageView) view.findViewById(R.id.optionItem_iconImageView);
        target.callerPhoneTextView = (android.widget.TextView) view.findViewById(R.id.optionItem_callerPhoneTextView);
        target.callerNameTextView = (android.widget.TextView) view.findViewById(R.id.optionItem_callerNameTextView);
    }

    public void applyFindViews(CorporateLoginCallerOptionsAdapter.ViewHolder target, Activity activity) {
        applyFindViews(target, activity.getWindow().getDecorView());
    }
}
