/*
 * Fills the four remove-related view fields of a SwipeToRemoveAdapter.ItemViewHolder by looking
 * each one up by id. The lookup runs either under a given root view or across an activity's window
 * decor view, and getMasterClass names the holder type it serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SwipeToRemoveAdapter_ItemViewHolder_Metacode implements Metacode<SwipeToRemoveAdapter.ItemViewHolder>, FindViewMetacode<SwipeToRemoveAdapter.ItemViewHolder> {

    public void applyFindViews(SwipeToRemoveAdapter.ItemViewHolder instance, Activity activity) {
        // The activity form searches the whole window, so a matching id anywhere on screen is
        // accepted.
        applyFindViews(instance, activity.getWindow().getDecorView());
    }

    public void applyFindViews(SwipeToRemoveAdapter.ItemViewHolder instance, View rootView) {
        // findViewById yields null for an id missing under rootView, and that null is stored in
        // the field as is.
        instance.removeCompleteImageView = (ImageView) rootView.findViewById(R.id.itemViewHolder_removeCompleteImageView);
        instance.removeButton = rootView.findViewById(R.id.itemViewHolder_removeButton);
        instance.removeProgressWheel = (ProgressWheel) rootView.findViewById(R.id.itemViewHolder_removeProgressWheel);
        instance.removeImageView = (ImageView) rootView.findViewById(R.id.itemViewHolder_removeImageView);
    }

    @Override
    public Class<SwipeToRemoveAdapter.ItemViewHolder> getMasterClass() {
        return SwipeToRemoveAdapter.ItemViewHolder.class;
    }
}
