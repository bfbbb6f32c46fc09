/*
 * Connects EnterCvcModalFragment's annotations at runtime. It writes the @Retain card type into a
 * Bundle and reads it back, and it binds the @FindView edit text by its resource id. The Activity
 * variant of view binding searches the window's decor view by delegating to the View variant.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.sherlock.mobile.client.miiles.app.enums.CreditCardNumberType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class EnterCvcModalFragment_Metacode implements Metacode<EnterCvcModalFragment>, RetainMetacode<EnterCvcModalFragment>, FindViewMetacode<EnterCvcModalFragment> {


    @Override
    public void applySaveRetains(EnterCvcModalFragment obj, android.os.Bundle bundle) {
        // The key is prefixed with the class name so it cannot collide with other retained fields
        // in the same Bundle; restore must read the identical key, and a missing key yields null.
        bundle.putSerializable("EnterCvcModalFragment_creditCardNumberType", obj.creditCardNumberType);
    }

    @Override
    public void applyRestoreRetains(EnterCvcModalFragment obj, android.os.Bundle bundle) {
        obj.creditCardNumberType = (CreditCardNumberType) bundle.getSerializable("EnterCvcModalFragment_creditCardNumberType");
    }

    @Override
    public void applyFindViews(EnterCvcModalFragment obj, android.app.Activity activity) {
        applyFindViews(obj, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(EnterCvcModalFragment obj, android.view.View view) {
        obj.cvcEditText = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.enterCvcModalFragment_cvcEditText);
    }

    @Override
    public Class<EnterCvcModalFragment> getMasterClass() {
        return EnterCvcModalFragment.class;
    }

}
