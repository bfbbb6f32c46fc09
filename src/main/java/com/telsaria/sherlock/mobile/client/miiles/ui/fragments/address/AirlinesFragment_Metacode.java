/*
 * Wires AirlinesFragment's annotated members to androjeta. customerType is written to and read
 * back from a Bundle for @Retain, and searchToolbarView is looked up by id for @FindView. Save and
 * restore must use the same key, or the restored customerType comes back null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AirlinesFragment_Metacode
implements
        Metacode<AirlinesFragment>
        , RetainMetacode<AirlinesFragment>
        , FindViewMetacode<AirlinesFragment>
{
    @Override
    public void applySaveRetains(AirlinesFragment fragment, Bundle bundle) {
        // CustomerType is stored as a Serializable, and applyRestoreRetains casts it back.
        bundle.putSerializable("AirlinesFragment_customerType", fragment.customerType);
    }

    @Override
    public void applyRestoreRetains(AirlinesFragment fragment, Bundle bundle) {
        fragment.customerType = (CustomerType) bundle.getSerializable("AirlinesFragment_customerType");
    }

    @Override
    public void applyFindViews(AirlinesFragment fragment, Activity activity) {
        // The activity variant searches the whole decor view, so the toolbar is found anywhere in
        // the window.
        applyFindViews(fragment, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AirlinesFragment fragment, View view) {
        fragment.searchToolbarView = (SearchToolbarView) view.findViewById(R.id.search_toolbar);
    }

    public Class<AirlinesFragment> getMasterClass() {
        return AirlinesFragment.class;
    }

}
