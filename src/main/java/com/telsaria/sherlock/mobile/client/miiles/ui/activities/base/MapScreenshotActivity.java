/*
 * Shows the map screenshot layout, setting it before the superclass's initViews runs so that call
 * already has the content view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import com.telsaria.taxidroid.client.miiles.R;

public class MapScreenshotActivity
        extends BaseFragmentActivity {

    @Override
    public void initViews() {
        setContentView(R.layout.activity__map_screenshot);
        super.initViews();
    }

}
