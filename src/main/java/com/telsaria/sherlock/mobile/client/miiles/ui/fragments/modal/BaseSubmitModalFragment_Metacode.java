/*
 * Binds each view field of BaseSubmitModalFragment to the view carrying the matching
 * "baseSubmitModalFragment_" id, for the androjeta view-binding feature. The Activity overload
 * searches the window's whole decor view. The View overload searches only the tree it is given.
 * Both assign all thirteen fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class BaseSubmitModalFragment_Metacode implements Metacode<BaseSubmitModalFragment>, FindViewMetacode<BaseSubmitModalFragment> {
    public void applyFindViews(BaseSubmitModalFragment master, Activity activity) {
        // Delegates to the View overload with the window's decor view as the root, so the search
        // covers the whole window rather than one fragment's tree.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(BaseSubmitModalFragment master, View view) {
        // If an id is absent from the searched tree, findViewById returns null and the cast passes
        // it through. The field stays null with no error here, and the failure appears later,
        // where the field is first used.
        master.titleTextView = (CustomFontTextView) view.findViewById(R.id.baseSubmitModalFragment_titleTextView);
        master.negativeButtonTextView = (TextView) view.findViewById(R.id.baseSubmitModalFragment_negativeButtonTextView);
        master.positiveButton = (RelativeLayout) view.findViewById(R.id.baseSubmitModalFragment_positiveButton);
        master.negativeButtonImageView = (ImageView) view.findViewById(R.id.baseSubmitModalFragment_negativeButtonImageView);
        master.contentLayout = (RelativeLayout) view.findViewById(R.id.baseSubmitModalFragment_contentLayout);
        master.rightButtonImageView = (ImageView) view.findViewById(R.id.baseSubmitModalFragment_rightButtonImageView);
        master.leftButtonImageView = (ImageView) view.findViewById(R.id.baseSubmitModalFragment_leftButtonImageView);
        master.negativeButton = (RelativeLayout) view.findViewById(R.id.baseSubmitModalFragment_negativeButton);
        master.positiveButtonTextView = (TextView) view.findViewById(R.id.baseSubmitModalFragment_positiveButtonTextView);
        master.titleIconImageView = (ImageView) view.findViewById(R.id.baseSubmitModalFragment_titleIconImageView);
        master.progressBar = (ProgressWheel) view.findViewById(R.id.baseSubmitModalFragment_progressBar);
        master.fragmentLayout = (RelativeLayout) view.findViewById(R.id.baseSubmitModalFragment_fragmentLayout);
        master.positiveButtonImageView = (ImageView) view.findViewById(R.id.baseSubmitModalFragment_positiveButtonImageView);
    }

    /**
     * Tells the library which fragment type this binder fills.
     */
    public Class<BaseSubmitModalFragment> getMasterClass() {
        return BaseSubmitModalFragment.class;
    }
}
