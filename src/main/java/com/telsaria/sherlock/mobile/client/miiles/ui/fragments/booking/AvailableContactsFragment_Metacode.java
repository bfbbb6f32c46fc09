/*
 * Generated companion that handles the fragment's @Retain and @FindView fields. Saving writes
 * contact and customerType into a Bundle under class-prefixed keys, and restoring reads them back
 * with casts, so the keys in both methods must match. View binding assigns the six toolbar, search
 * and confirm views by id. The Activity overload delegates to the View overload using the window's
 * decor view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AvailableContactsFragment_Metacode implements
    Metacode<AvailableContactsFragment>,
    RetainMetacode<AvailableContactsFragment>,
    FindViewMetacode<AvailableContactsFragment> {

    @Override
    public void applySaveRetains(AvailableContactsFragment master, Bundle out) {
        // Both values go through putSerializable, so Contact and CustomerType must be
        // Serializable.
        out.putSerializable("AvailableContactsFragment_contact", master.contact);
        out.putSerializable("AvailableContactsFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(AvailableContactsFragment master, Bundle in) {
        // A key missing from the bundle yields null, which the casts pass through, so either
        // restored field can be null.
        master.contact = (Contact) in.getSerializable("AvailableContactsFragment_contact");
        master.customerType = (CustomerType) in.getSerializable("AvailableContactsFragment_customerType");
    }

    @Override
    public void applyFindViews(AvailableContactsFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AvailableContactsFragment master, View view) {

        // Each id must exist in the inflated fragment layout; a missing id leaves its field null.
        // The casts require the declared view types, and the fragment's onViewCreated uses these
        // fields right away.
        master.toolbarBackButton = (AppCompatImageView)view.findViewById(R.id.availableContactsFragment_toolbarBackButton);
        master.toolbarTitle = (CustomFontTextView)view.findViewById(R.id.availableContactsFragment_toolbarTitle);
        master.searchEditText = (CustomFontEditText)view.findViewById(R.id.availableContactsFragment_searchEditText);
        master.searchClearButton = (AppCompatImageView)view.findViewById(R.id.availableContactsFragment_searchClearButton);
        master.confirmDesc = (CustomFontTextView)view.findViewById(R.id.availableContactsFragment_confirmDesc);
        master.confirmButton = (RelativeLayout)view.findViewById(R.id.availableContactsFragment_confirmButton);
    }

    public Class<AvailableContactsFragment> getMasterClass() {
        return AvailableContactsFragment.class;
    }
}
