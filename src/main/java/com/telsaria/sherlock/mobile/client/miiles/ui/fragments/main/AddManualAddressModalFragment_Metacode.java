/*
 * Implements state saving and view binding for AddManualAddressModalFragment's @Retain and
 * @FindView fields. searchType is stored as a Serializable and data as a Parcelable, each under a
 * key prefixed with the class name. Restore reads the same keys back, so a key changed on one side
 * only would silently give null. View binding looks up three ids inside a given view. The Activity
 * overload searches the whole window.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AddManualAddressModalFragment_Metacode
        implements Metacode<AddManualAddressModalFragment>,
                   RetainMetacode<AddManualAddressModalFragment>,
                   FindViewMetacode<AddManualAddressModalFragment> {

    @Override
    public void applySaveRetains(AddManualAddressModalFragment object, Bundle outState) {
        // The class-name prefix keeps these keys distinct from other entries written to the same
        // outState.
        outState.putSerializable("AddManualAddressModalFragment_searchType", object.searchType);
        outState.putParcelable("AddManualAddressModalFragment_data", object.data);
    }
    
    @Override
    public void applyRestoreRetains(AddManualAddressModalFragment object, Bundle inState) {
        // A missing key yields null from both getters, so the fields become null rather than
        // keeping their old values.
        object.searchType = (AddressSearchType) inState.getSerializable("AddManualAddressModalFragment_searchType");
        object.data = (Bundle) inState.getParcelable("AddManualAddressModalFragment_data");
    }
    
    @Override
    public void applyFindViews(AddManualAddressModalFragment object,
            Activity activity) {
        // Delegates with the window's decor view, so the ids are searched across the whole
        // activity layout.
        applyFindViews(object, activity.getWindow().getDecorView());
    }
    
    @Override
    public void applyFindViews(AddManualAddressModalFragment object,
            View view) {
        // findViewById returns null for an id absent from the layout, leaving that field null
        // until it is first used.
        object.addressHintTextView = (CustomFontTextView) view.findViewById(R.id.addManualAddressModalFragment_addressHintTextView);
        object.editText = (CustomFontEditText) view.findViewById(R.id.addManualAddressModalFragment_editText);
        object.addressTextView = (CustomFontTextView) view.findViewById(R.id.addManualAddressModalFragment_addressTextView);
    }
    
    
    public Class<AddManualAddressModalFragment> getMasterClass() {
        return AddManualAddressModalFragment.class;
    }
}
